/*
 * Wires a ProfileFragment to its inflated layout in one pass in the constructor. Eight display
 * views go straight into fields. Three RelativeLayout rows become both fields and click targets,
 * and three more rows only forward taps. Each click listener calls one ProfileFragment method, so
 * the fragment gets its actions without registering listeners itself. The fields are written
 * directly, so they must be reachable from this package.
 */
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
    /**
     * The lookups run in source order. The first missing or mistyped id throws, and the fields
     * after it stay unassigned.
     */
    public ProfileFragment_ViewBinding(ProfileFragment profileFragment, View view) {
        profileFragment.balanceTextView = Utils.findRequiredViewAsType(view, R.id.profile_balance, "field 'balanceTextView'", TextView.class);
        profileFragment.referenceNumberTextView = Utils.findRequiredViewAsType(view, R.id.profile_reference_number, "field 'referenceNumberTextView'", TextView.class);
        profileFragment.profileImageTextView = Utils.findRequiredViewAsType(view, R.id.profile_initials, "field 'profileImageTextView'", TextView.class);
        profileFragment.profileEmailTextView = Utils.findRequiredViewAsType(view, R.id.profile_email_address_textView, "field 'profileEmailTextView'", TextView.class);
        profileFragment.profileNameTextView = Utils.findRequiredViewAsType(view, R.id.profile_details_name, "field 'profileNameTextView'", TextView.class);
        // The status shown in the menu uses an image and two text views that are bound separately,
        // so each needs its own id in the layout.
        profileFragment.kycStatusImageView = Utils.findRequiredViewAsType(view, R.id.prolfile_status_menu_image, "field 'kycStatusImageView'", ImageView.class);
        profileFragment.kycStatusTextView = Utils.findRequiredViewAsType(view, R.id.prolfile_status_menu_textview, "field 'kycStatusTextView'", TextView.class);
        profileFragment.kycStatusHeadingTetxtView = Utils.findRequiredViewAsType(view, R.id.profile_status_heading, "field 'kycStatusHeadingTetxtView'", TextView.class);
        // One view is both the statusButton field and the activateProfile click target. It is
        // looked up once and then cast, and the description names both for the failure message.
        View findViewById = Utils.findRequiredView(view, R.id.profile_personal_status_button, "field 'statusButton' and method 'activateProfile'");
        // castView checks the found view against RelativeLayout. The listener below is set on the
        // uncast reference, which is the same object.
        profileFragment.statusButton = Utils.castView(findViewById, R.id.profile_personal_status_button, "field 'statusButton'", RelativeLayout.class);
        // DebouncingOnClickListener turns rapid repeated taps into a single activateProfile call.
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The anonymous listener holds the constructor's profileFragment, so the fragment
                // stays reachable from this view while the listener is attached.
                profileFragment.activateProfile();
            }
        });
        // This follows the status button pattern: one lookup, a cast into the field, and a
        // debounced listener that calls bankingDetailsButtonClick.
        View findViewById2 = Utils.findRequiredView(view, R.id.profile_banking_details_button, "field 'bankingDetailsButton' and method 'bankingDetailsButtonClick'");
        profileFragment.bankingDetailsButton = Utils.castView(findViewById2, R.id.profile_banking_details_button, "field 'bankingDetailsButton'", RelativeLayout.class);
        findViewById2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                profileFragment.bankingDetailsButtonClick();
            }
        });
        // This is the same pattern again, for the allowances row and allowancesDetailsButtonClick.
        View findViewById3 = Utils.findRequiredView(view, R.id.profile_allowances_details_button, "field 'allowancesDetailsButton' and method 'allowancesDetailsButtonClick'");
        profileFragment.allowancesDetailsButton = Utils.castView(findViewById3, R.id.profile_allowances_details_button, "field 'allowancesDetailsButton'", RelativeLayout.class);
        findViewById3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                profileFragment.allowancesDetailsButtonClick();
            }
        });
        // These containers are only click targets, so no ProfileFragment field keeps a reference to them.
        Utils.findRequiredView(view, R.id.copy_reference_number_container, "method 'copyReferenceNumberHandler'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                profileFragment.copyReferenceNumberHandler();
            }
        });
        // The description names only the method, and that name is what the failure message reports
        // when this id is absent.
        Utils.findRequiredView(view, R.id.profile_personal_detail_button, "method 'personalDetailsButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                profileFragment.personalDetailsButton();
            }
        });
        Utils.findRequiredView(view, R.id.profile_personal_address_button, "method 'personalAddressDetailsButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                profileFragment.personalAddressDetailsButton();
            }
        });
    }

    /**
     * No field is cleared and no listener is detached, so the views and click handlers stay in
     * place after unbinding.
     */
    @Override
    public void unbind() {
    }
}
