/*
 * Connects FragWorkPermit's view fields and its five click handlers to the inflated layout, and
 * undoes both in unbind. The three views that are both a field and a click target are found once
 * and then cast. The two attach buttons only get listeners. Every clickable view is also kept
 * here, because unbind needs it to remove the listener.
 */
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

public class FragWorkPermit_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind returns at once.
   */
  private FragWorkPermit target;

  private View dateOfIssueView;

  private View dateOfExpiryView;

  private View nextView;

  private View attachDocumentView;

  private View attachWorkPermitView;

  public FragWorkPermit_ViewBinding(final FragWorkPermit target, View view) {
    this.target = target;

    // The lookup throws if the id is missing, and castView then throws if the view is not an
    // EditText. The description string names both bindings for those messages.
    View view2 = Utils.findRequiredView(view, R.id.date_of_issue_text, "field 'dateOfIssueText' and method 'selectDateOfIssue'");
    dateOfIssueView = view2;
    target.dateOfIssueText = Utils.castView(view2, R.id.date_of_issue_text, "field 'dateOfIssueText'", EditText.class);
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap runs the handler once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectDateOfIssue();
      }
    });

    view2 = Utils.findRequiredView(view, R.id.date_of_expiry_text, "field 'dateOfExpiryText' and method 'selectDateOfExpiry'");
    dateOfExpiryView = view2;
    target.dateOfExpiryText = Utils.castView(view2, R.id.date_of_expiry_text, "field 'dateOfExpiryText'", EditText.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectDateOfExpiry();
      }
    });

    view2 = Utils.findRequiredView(view, R.id.work_permit_next, "field 'nextButton' and method 'next'");
    nextView = view2;
    target.nextButton = Utils.castView(view2, R.id.work_permit_next, "field 'nextButton'", Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.next();
      }
    });

    // These are plain fields with no listener, so no view needs to be kept for them.
    target.dateOfIssueError = Utils.findRequiredViewAsType(view, R.id.date_issue_error, "field 'dateOfIssueError'", TextView.class);
    target.dateOfExpiryError = Utils.findRequiredViewAsType(view, R.id.date_expiry_error, "field 'dateOfExpiryError'", TextView.class);
    target.scrollContent = Utils.findRequiredViewAsType(view, R.id.scroll_content, "field 'scrollContent'", ScrollView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(view, R.id.progress_bar_layout, "field 'progressBarLayout'", RelativeLayout.class);
    // The attach buttons have no field; only their views are kept, for unbind.
    view2 = Utils.findRequiredView(view, R.id.attach_document, "method 'attachDocumentImageButton'");
    attachDocumentView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.attachDocumentImageButton();
      }
    });

    view2 = Utils.findRequiredView(view, R.id.attach_work_permit, "method 'attachDocument'");
    attachWorkPermitView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.attachDocument();
      }
    });

  }

  @Override
  public void unbind() {
    FragWorkPermit target = this.target;
    if (target == null) return;
    this.target = null;

    // Clearing the fields stops the fragment from referring to these views after unbind.
    target.dateOfIssueText = null;
    target.dateOfExpiryText = null;
    target.nextButton = null;
    target.dateOfIssueError = null;
    target.dateOfExpiryError = null;
    target.scrollContent = null;
    target.progressBarLayout = null;

    // Each listener captures the fragment, so removing it drops the views' references back to the
    // fragment.
    dateOfIssueView.setOnClickListener(null);
    dateOfIssueView = null;
    dateOfExpiryView.setOnClickListener(null);
    dateOfExpiryView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    attachDocumentView.setOnClickListener(null);
    attachDocumentView = null;
    attachWorkPermitView.setOnClickListener(null);
    attachWorkPermitView = null;
  }
}
