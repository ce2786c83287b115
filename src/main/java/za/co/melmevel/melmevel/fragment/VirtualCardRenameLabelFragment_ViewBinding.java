/*
 * Copies views from an inflated layout into VirtualCardRenameLabelFragment's fields and routes
 * action button taps to its handler, all in one pass inside the constructor.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds VirtualCardRenameLabelFragment's card views and its action button. All lookups are required, so each id must
 * exist in the inflated layout with the stated widget type.
 */
public class VirtualCardRenameLabelFragment_ViewBinding implements Unbinder {
    public VirtualCardRenameLabelFragment_ViewBinding(VirtualCardRenameLabelFragment target, View source) {
        // Finds the view by id and casts it, throwing an error whose message carries the quoted
        // field name when the id is absent or the type differs.
        target.cardLabelEditttext = Utils.findRequiredViewAsType(source, R.id.card_label_edittext, "field 'cardLabelEditttext'", EditText.class);
        target.cardDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardDescriptionTextView'", TextView.class);
        target.cardCVVTextView = Utils.findRequiredViewAsType(source, R.id.card_cvv, "field 'cardCVVTextView'", TextView.class);
        target.cardExpiryDateTextView = Utils.findRequiredViewAsType(source, R.id.card_date, "field 'cardExpiryDateTextView'", TextView.class);
        target.cardCardNumberTextView = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardCardNumberTextView'", TextView.class);
        target.cardCurrencyFlagImageView = Utils.findRequiredViewAsType(source, R.id.flag_image_holder, "field 'cardCurrencyFlagImageView'", ImageView.class);
        // The button is found once as a plain View and then cast, so one view receives both the
        // field and the click listener; the description names both uses for error messages.
        View actionButtonView = Utils.findRequiredView(source, R.id.virtual_card_action_button, "field 'actionButton' and method 'onActionButtonClickHandler'");
        target.actionButton = Utils.castView(actionButtonView, R.id.virtual_card_action_button, "field 'actionButton'", Button.class);
        // The debouncing listener ignores further clicks that arrive right after an accepted one,
        // so a quick burst of taps calls onActionButtonClickHandler once.
        actionButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionButtonClickHandler();
            }
        });
        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
        target.changePintText = Utils.findRequiredViewAsType(source, R.id.changePinText, "field 'changePintText'", TextView.class);
        // Kept as a plain View with no cast, so any widget type carrying this id is accepted.
        target.imageViewLayout = Utils.findRequiredView(source, R.id.imageView, "field 'imageViewLayout'");
    }

    @Override
    public void unbind() {
    }
}
