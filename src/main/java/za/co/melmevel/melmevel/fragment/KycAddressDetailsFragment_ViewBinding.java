/*
 * Fills KycAddressDetailsFragment's fields by id and attaches its click handlers. The suburb and
 * postal views both call onPostalClicked, so tapping either opens the postal selector. The submit
 * and skip buttons are bound only for their clicks and get no field. Debouncing listeners ignore
 * repeat clicks fired in quick succession, which keeps a double tap from pushing the same fragment
 * twice.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class KycAddressDetailsFragment_ViewBinding implements Unbinder {
    public KycAddressDetailsFragment_ViewBinding(final KycAddressDetailsFragment target, View source) {
        target.addressLine1 = Utils.findRequiredViewAsType(source, R.id.kyc_address_line_1, "field 'addressLine1'", EditText.class);
        target.addressLine2 = Utils.findRequiredViewAsType(source, R.id.kyc_address_line_2, "field 'addressLine2'", EditText.class);
        // The lookup is split into findRequiredView and castView so the same view can receive both
        // a field assignment and a click listener.
        View suburbView = Utils.findRequiredView(source, R.id.kyc_suburb, "field 'suburb' and method 'onPostalClicked'");
        target.suburb = Utils.castView(suburbView, R.id.kyc_suburb, "field 'suburb'", EditText.class);
        suburbView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View source) {
                target.onPostalClicked();
            }
        });
        // Same pattern as the suburb view, calling the same handler.
        View postalView = Utils.findRequiredView(source, R.id.kyc_postal, "field 'postal' and method 'onPostalClicked'");
        target.postal = Utils.castView(postalView, R.id.kyc_postal, "field 'postal'", EditText.class);
        postalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View source) {
                target.onPostalClicked();
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        // No field is kept for this button; the view is found only to attach the listener.
        Utils.findRequiredView(source, R.id.address_submit, "method 'onSubmitClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View source) {
                target.onSubmitClicked();
            }
        });
        Utils.findRequiredView(source, R.id.address_skip, "method 'onSkipClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View source) {
                target.onSkipClicked();
            }
        });
    }
    @Override @CallSuper public void unbind() {
    }
}
