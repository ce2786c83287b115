/*
 * Binds the declaration screen. The constructor finds the seek bar, the submit button, a question
 * layout, two radio groups with their yes and no buttons, and the association spinner by id, and
 * assigns each to the fragment. Taps on the submit button and on the open control go to the
 * fragment's handlers through debounced listeners. unbind clears nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class KycPipDeclarationFragment_ViewBinding implements Unbinder {
  public KycPipDeclarationFragment_ViewBinding(final KycPipDeclarationFragment target, View view) {
    target.seekBar = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // The submit button is both stored and clickable, so it is fetched once as a View, cast into
    // kycFull, and then given the listener.
    View view2 = Utils.findRequiredView(view, R.id.submit_kyc_full, "field 'kycFull' and method 'onKycCompleteClicked'");
    target.kycFull = Utils.castView(view2, R.id.submit_kyc_full, "field 'kycFull'", Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKycCompleteClicked();
      }
    });
    target.questionThreeLinear = Utils.findRequiredViewAsType(view, R.id.question_three_linear, "field 'questionThreeLinear'", LinearLayout.class);
    // Each lookup throws if its id is absent from the layout or refers to a view of a different
    // class.
    target.radioGroup1 = Utils.findRequiredViewAsType(view, R.id.radio_group_1, "field 'radioGroup1'", RadioGroup.class);
    target.questionOneYes = Utils.findRequiredViewAsType(view, R.id.question_1_yes, "field 'questionOneYes'", RadioButton.class);
    target.questionOneNo = Utils.findRequiredViewAsType(view, R.id.question_1_no, "field 'questionOneNo'", RadioButton.class);
    target.radioGroup2 = Utils.findRequiredViewAsType(view, R.id.radio_group_2, "field 'radioGroup2'", RadioGroup.class);
    target.questionTwoYes = Utils.findRequiredViewAsType(view, R.id.question_2_yes, "field 'questionTwoYes'", RadioButton.class);
    target.questionTwoNo = Utils.findRequiredViewAsType(view, R.id.question_2_no, "field 'questionTwoNo'", RadioButton.class);
    target.associationSpinner = Utils.findRequiredViewAsType(view, R.id.association_spinner, "field 'associationSpinner'", Spinner.class);
    // Only a click handler is bound for this id, and no field keeps the view.
    Utils.findRequiredView(view, R.id.open_pip, "method 'onPipClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPipClicked();
      }
    });

  }

  @Override
  public void unbind() {
  }
}
