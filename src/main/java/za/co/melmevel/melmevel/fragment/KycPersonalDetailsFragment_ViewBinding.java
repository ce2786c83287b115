/*
 * Binds the personal details form of KycPersonalDetailsFragment: the ID, first and last names,
 * email, contact number, a seek bar and a gender spinner. It also binds the submit view, whose
 * debounced clicks call onKycUserClicked. Every view is required, so a missing id or a wrong type
 * throws while binding.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class KycPersonalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The target is not stored, so unbind below has nothing to clear; the fields and the submit
   * listener stay in place for as long as the views live.
   */
  public KycPersonalDetailsFragment_ViewBinding(final KycPersonalDetailsFragment target, View source) {
    target.kycId = (android.widget.EditText) Utils.findRequiredViewAsType(source, R.id.kyc_id, "field 'kycId'", EditText.class);
    target.kycName = (android.widget.EditText) Utils.findRequiredViewAsType(source, R.id.kyc_name, "field 'kycName'", EditText.class);
    target.kycLastName = (android.widget.EditText) Utils.findRequiredViewAsType(source, R.id.kyc_last_name, "field 'kycLastName'", EditText.class);
    target.kycEmail = (android.widget.EditText) Utils.findRequiredViewAsType(source, R.id.kyc_email, "field 'kycEmail'", EditText.class);
    target.kycContactNumber = (android.widget.EditText) Utils.findRequiredViewAsType(source, R.id.kyc_contact_number, "field 'kycContactNumber'", EditText.class);
    target.seekBar = (android.widget.SeekBar) Utils.findRequiredViewAsType(source, R.id.kyc_seek, "field 'seekBar'", SeekBar.class);
    target.genderSpinner = (android.widget.Spinner) Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
    // Only the method is bound here; the submit view gets no field on the fragment.
    View view = Utils.findRequiredView(source, R.id.kyc_user_details_submit, "method 'onKycUserClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKycUserClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
