/*
 * Copies views from an inflated layout into VirtualCardSetCodeFragment's fields and sends action
 * button taps to its handler. Everything happens inside the constructor, so the fragment's fields
 * are filled before any click can arrive.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigbangbutton.editcodeview.EditCodeView;

import za.co.melmevel.melmevel.R;

/**
 * Binds VirtualCardSetCodeFragment's two PIN entry views, the card display views and the action button. Each id must
 * exist with the stated type, or construction fails naming the field.
 */
public class VirtualCardSetCodeFragment_ViewBinding implements Unbinder {
    public VirtualCardSetCodeFragment_ViewBinding(VirtualCardSetCodeFragment target, View source) {
        // Two separate code entry views, one for the PIN and one for its confirmation, each
        // required to be an EditCodeView.
        target.edt3dPin = Utils.findRequiredViewAsType(source, R.id.pin_3d_virtual_card_change, "field 'edt3dPin'", EditCodeView.class);
        target.edtConfirm3dPin = Utils.findRequiredViewAsType(source, R.id.confirm_3d_pin_change, "field 'edtConfirm3dPin'", EditCodeView.class);
        target.cardDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardDescriptionTextView'", TextView.class);
        target.cardCVVTextView = Utils.findRequiredViewAsType(source, R.id.card_cvv, "field 'cardCVVTextView'", TextView.class);
        target.cardExpiryDateTextView = Utils.findRequiredViewAsType(source, R.id.card_date, "field 'cardExpiryDateTextView'", TextView.class);
        target.cardCardNumberTextView = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardCardNumberTextView'", TextView.class);
        target.cardCurrencyFlagImageView = Utils.findRequiredViewAsType(source, R.id.flag_image_holder, "field 'cardCurrencyFlagImageView'", ImageView.class);
        // Looked up once as a plain View so that the same instance is cast into the field and
        // given the click listener; an error message names both uses.
        View actionButtonView = Utils.findRequiredView(source, R.id.virtual_card_action_button, "field 'actionButton' and method 'onActionButtonClickHandler'");
        target.actionButton = Utils.castView(actionButtonView, R.id.virtual_card_action_button, "field 'actionButton'", Button.class);
        // Repeat taps arriving right after an accepted one are dropped, so
        // onActionButtonClickHandler runs once per burst.
        actionButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionButtonClickHandler();
            }
        });
        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
        target.changePintText = Utils.findRequiredViewAsType(source, R.id.changePinText, "field 'changePintText'", TextView.class);
        // Label for the confirmation entry, bound alongside the label for the first PIN entry.
        target.confirmPinText = Utils.findRequiredViewAsType(source, R.id.changeConfirmPinText, "field 'confirmPinText'", TextView.class);
        // Bound without a cast, so the view with this id may be of any widget type.
        target.imageViewLayout = Utils.findRequiredView(source, R.id.imageView, "field 'imageViewLayout'");
    }

    @Override
    public void unbind() {
    }
}
