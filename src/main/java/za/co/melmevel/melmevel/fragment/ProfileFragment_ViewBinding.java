package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds ProfileFragment's views and click handlers to an inflated layout. Every lookup is "required", so a
 * layout missing any of these ids fails here instead of leaving a field null.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
    public ProfileFragment_ViewBinding(ProfileFragment fragHH, View view) {
        fragHH.balanceTextView = Utils.findRequiredViewAsType(view, R.id.profile_balance, "field 'balanceTextView'", TextView.class);
        fragHH.referenceNumberTextView = Utils.findRequiredViewAsType(view, R.id.profile_reference_number, "field 'referenceNumberTextView'", TextView.class);
        fragHH.profileImageTextView = Utils.findRequiredViewAsType(view, R.id.profile_initials, "field 'profileImageTextView'", TextView.class);
        fragHH.profileEmailTextView = Utils.findRequiredViewAsType(view, R.id.profile_email_address_textView, "field 'profileEmailTextView'", TextView.class);
        fragHH.profileNameTextView = Utils.findRequiredViewAsType(view, R.id.profile_details_name, "field 'profileNameTextView'", TextView.class);
        fragHH.kycStatusImageView = Utils.findRequiredViewAsType(view, R.id.prolfile_status_menu_image, "field 'kycStatusImageView'", ImageView.class);
        fragHH.kycStatusTextView = Utils.findRequiredViewAsType(view, R.id.prolfile_status_menu_textview, "field 'kycStatusTextView'", TextView.class);
        fragHH.kycStatusHeadingTetxtView = Utils.findRequiredViewAsType(view, R.id.profile_status_heading, "field 'kycStatusHeadingTetxtView'", TextView.class);
        // One view is both the statusButton field and the activateProfile click target. It is
        // looked up once and then cast, and the description names both for the failure message.
        View findViewById = Utils.findRequiredView(view, R.id.profile_personal_status_button, "field 'statusButton' and method 'activateProfile'");
        fragHH.statusButton = Utils.castView(findViewById, R.id.profile_personal_status_button, "field 'statusButton'", RelativeLayout.class);
        // DebouncingOnClickListener turns rapid repeated taps into a single activateProfile call.
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragHH.activateProfile();
            }
        });
        View findViewById2 = Utils.findRequiredView(view, R.id.profile_banking_details_button, "field 'bankingDetailsButton' and method 'bankingDetailsButtonClick'");
        fragHH.bankingDetailsButton = Utils.castView(findViewById2, R.id.profile_banking_details_button, "field 'bankingDetailsButton'", RelativeLayout.class);
        findViewById2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragHH.bankingDetailsButtonClick();
            }
        });
        View findViewById3 = Utils.findRequiredView(view, R.id.profile_allowances_details_button, "field 'allowancesDetailsButton' and method 'allowancesDetailsButtonClick'");
        fragHH.allowancesDetailsButton = Utils.castView(findViewById3, R.id.profile_allowances_details_button, "field 'allowancesDetailsButton'", RelativeLayout.class);
        findViewById3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragHH.allowancesDetailsButtonClick();
            }
        });
        // These containers are only click targets, so no ProfileFragment field keeps a reference to them.
        Utils.findRequiredView(view, R.id.copy_reference_number_container, "method 'copyReferenceNumberHandler'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragHH.copyReferenceNumberHandler();
            }
        });
        Utils.findRequiredView(view, R.id.profile_personal_detail_button, "method 'personalDetailsButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragHH.personalDetailsButton();
            }
        });
        Utils.findRequiredView(view, R.id.profile_personal_address_button, "method 'personalAddressDetailsButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fragHH.personalAddressDetailsButton();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
