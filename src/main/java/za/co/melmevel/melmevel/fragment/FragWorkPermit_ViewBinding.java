package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Wires FragWorkPermit's fields and click handlers to the inflated view; it runs from
 * ButterKnife.bind in onCreateView.
 */
public class FragWorkPermit_ViewBinding implements Unbinder {
  public FragWorkPermit_ViewBinding(final FragWorkPermit target, View view) {
    // Each date field is both a bound field and a click target that opens its date picker.
    View view2 = Utils.findRequiredView(view, R.id.date_of_issue_text, "field 'dateOfIssueText' and method 'selectDateOfIssue'");
    target.dateOfIssueText = Utils.castView(view2, R.id.date_of_issue_text, "field 'dateOfIssueText'", EditText.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectDateOfIssue();
      }
    });

    view2 = Utils.findRequiredView(view, R.id.date_of_expiry_text, "field 'dateOfExpiryText' and method 'selectDateOfExpiry'");
    target.dateOfExpiryText = Utils.castView(view2, R.id.date_of_expiry_text, "field 'dateOfExpiryText'", EditText.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectDateOfExpiry();
      }
    });

    // The Next button is kept as a field so validation can enable it, grey it out and hide it.
    view2 = Utils.findRequiredView(view, R.id.work_permit_next, "field 'nextButton' and method 'next'");
    target.nextButton = Utils.castView(view2, R.id.work_permit_next, "field 'nextButton'", Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.next();
      }
    });

    // Every lookup is required: a missing id or a view of the wrong type throws here, at bind
    // time.
    target.dateOfIssueError = Utils.findRequiredViewAsType(view, R.id.date_issue_error, "field 'dateOfIssueError'", TextView.class);
    target.dateOfExpiryError = Utils.findRequiredViewAsType(view, R.id.date_expiry_error, "field 'dateOfExpiryError'", TextView.class);
    target.scrollContent = Utils.findRequiredViewAsType(view, R.id.scroll_content, "field 'scrollContent'", ScrollView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(view, R.id.progress_bar_layout, "field 'progressBarLayout'", RelativeLayout.class);
    // attach_document and attach_work_permit are separate views that start the same upload screen.
    view2 = Utils.findRequiredView(view, R.id.attach_document, "method 'attachDocumentImageButton'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.attachDocumentImageButton();
      }
    });

    view2 = Utils.findRequiredView(view, R.id.attach_work_permit, "method 'attachDocument'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.attachDocument();
      }
    });

  }

  @Override
  public void unbind() {
  }
}
