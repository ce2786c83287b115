/*
 * Wires the three-question form of ProminentPersonQuestionsFragment. It finds each view by id,
 * stores it in the fragment's fields, and routes clicks and check changes to the fragment's
 * methods. Every view that gets a listener is also kept in this object's fields, so unbind can
 * detach exactly those listeners. The constructor needs a root that contains every id, or a lookup
 * throws. unbind clears the fragment fields and listeners, and repeat calls do nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class ProminentPersonQuestionsFragment_ViewBinding implements Unbinder {
  private ProminentPersonQuestionsFragment target;

  /**
   * These views are held here only so unbind can remove their listeners; pipInfo and next have no
   * field on the fragment.
   */
  private View q3NameView;
  private View prominentRelatedPositiveView;
  private View prominentRelatedNegativeView;
  private View prominentPositiveView;
  private View prominentNegativeView;
  private View pipInfoView;
  private View nextView;

  public ProminentPersonQuestionsFragment_ViewBinding(final ProminentPersonQuestionsFragment target, View source) {
    this.target = target;
    View view;
    // The description string only feeds the error message thrown when the id is missing; castView
    // then checks the type.
    view = Utils.findRequiredView(source, R.id.questionThreeNameTextView, "field 'q3NametextView' and method 'relationshipSelection'");
    target.q3NametextView = Utils.castView(view, R.id.questionThreeNameTextView, "field 'q3NametextView'", TextView.class);
    q3NameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relationshipSelection();
      }
    });
    target.q3DropdownImageView = Utils.findRequiredViewAsType(source, R.id.questionThreeDropDownImageView, "field 'q3DropdownImageView'", ImageView.class);
    // Both related-group radio buttons call isProminentRelatedGroup with the button itself, which
    // is how the fragment tells them apart. The call also fires on unchecking, with isChecked
    // false.
    view = Utils.findRequiredView(source, R.id.prominent_related_positive, "field 'prominentRelatedPositive' and method 'isProminentRelatedGroup'");
    target.prominentRelatedPositive = Utils.castView(view, R.id.prominent_related_positive, "field 'prominentRelatedPositive'", RadioButton.class);
    prominentRelatedPositiveView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.isProminentRelatedGroup(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prominent_related_negaitive, "field 'prominentRelatedNegative' and method 'isProminentRelatedGroup'");
    target.prominentRelatedNegative = Utils.castView(view, R.id.prominent_related_negaitive, "field 'prominentRelatedNegative'", RadioButton.class);
    prominentRelatedNegativeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.isProminentRelatedGroup(buttonView, isChecked);
      }
    });
    // The second radio pair reports through isProminentGroup in the same way.
    view = Utils.findRequiredView(source, R.id.prominent_positive, "field 'prominentPositive' and method 'isProminentGroup'");
    target.prominentPositive = Utils.castView(view, R.id.prominent_positive, "field 'prominentPositive'", RadioButton.class);
    prominentPositiveView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.isProminentGroup(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prominent_negative, "field 'prominentNegative' and method 'isProminentGroup'");
    target.prominentNegative = Utils.castView(view, R.id.prominent_negative, "field 'prominentNegative'", RadioButton.class);
    prominentNegativeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.isProminentGroup(buttonView, isChecked);
      }
    });
    // The error labels and the question-three layout get no listeners, so unbind only clears their
    // fragment fields.
    target.q3Error = Utils.findRequiredViewAsType(source, R.id.question_3_error, "field 'q3Error'", TextView.class);
    target.q2Error = Utils.findRequiredViewAsType(source, R.id.question_2_error, "field 'q2Error'", TextView.class);
    target.q1Error = Utils.findRequiredViewAsType(source, R.id.question_1_error, "field 'q1Error'", TextView.class);
    target.questionThreeLinearLayout = Utils.findRequiredViewAsType(source, R.id.question_3_linearlayout, "field 'questionThreeLinearLayout'", LinearLayout.class);
    // Bound only for its click, with no fragment field.
    view = Utils.findRequiredView(source, R.id.pipInfo, "method 'pipInfoClick'");
    pipInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pipInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'goToNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToNext();
      }
    });
  }

  @Override
  public void unbind() {
    ProminentPersonQuestionsFragment target = this.target;
    // A repeat call returns quietly.
    if (target == null) return;
    this.target = null;

    target.q3NametextView = null;
    target.q3DropdownImageView = null;
    target.prominentRelatedPositive = null;
    target.prominentRelatedNegative = null;
    target.prominentPositive = null;
    target.prominentNegative = null;
    target.q3Error = null;
    target.q2Error = null;
    target.q1Error = null;
    target.questionThreeLinearLayout = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the fragment.
    q3NameView.setOnClickListener(null);
    q3NameView = null;
    ((CompoundButton) prominentRelatedPositiveView).setOnCheckedChangeListener(null);
    prominentRelatedPositiveView = null;
    ((CompoundButton) prominentRelatedNegativeView).setOnCheckedChangeListener(null);
    prominentRelatedNegativeView = null;
    ((CompoundButton) prominentPositiveView).setOnCheckedChangeListener(null);
    prominentPositiveView = null;
    ((CompoundButton) prominentNegativeView).setOnCheckedChangeListener(null);
    prominentNegativeView = null;
    pipInfoView.setOnClickListener(null);
    pipInfoView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
