/*
 * Shows a virtual card passed in the intent, with a grouped card number, expiry and CVV, and lets
 * the user swap which fields are masked and copy the number. onCreate reads the card before the
 * layout is set, so a missing card ends the screen with a toast and no views are touched. The two
 * show/hide links both call toggleFieldsVisibility, which flips fieldsMasked and switches input
 * types and link labels together.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.VirtualCard;

public class VirtualCardDetailActivity extends BaseActivity {

    @BindView(R.id.virtual_card_detail_card_number)
    TextView cardNumberTextView;

    @BindView(R.id.virtual_card_detail_valid_date)
    TextView validDateTextView;

    @BindView(R.id.virtual_card_detail_cvc)
    TextView cvcTextView;

    @BindView(R.id.hide_show_cvc)
    TextView showCVCTextView;

    @BindView(R.id.hide_show_dates)
    TextView showDateTextView;

    VirtualCard card;
    SimpleDateFormat dateFormat;

    /**
     * Starts true while no input types have been applied, so the first tap on either link runs the
     * branch that hides the card number and shows the date and CVC.
     */
    boolean fieldsMasked = true;

    ClipboardManager clipboardManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Two-digit month and two-digit year separated by " / ", formatted in the device's default
        // locale.
        dateFormat = new SimpleDateFormat("MM / yy");

        card = (VirtualCard) getIntent().getSerializableExtra("EXTRA_VIRTUAL_CARD");

        if (card == null) {
            Toast.makeText(this, R.string.error_virtual_card_detail, Toast.LENGTH_LONG).show();
            // Returns before setContentLayout, so populateCardFields never runs without a card.
            finish();
            return;
        }

        if (setContentLayout(R.layout.activity_virtual_card_detail_activity)) return;

        populateCardFields();

    }

    private String formatCardNumber() {
        // Numbers that are null, empty or at most 12 characters come back unchanged.
        if (TextUtils.isEmpty(card.getCardNumber()) || card.getCardNumber().length() <= 12) {
            return card.getCardNumber();
        }

        // Groups of four with the rest in the last group: 16 digits become 4-4-4-4, and 19 digits
        // become 4-4-4-7.
        return card.getCardNumber().substring(0, 4)
                + " "
                + card.getCardNumber().substring(4, 8)
                + " "
                + card.getCardNumber().substring(8, 12)
                + " "
                + card.getCardNumber().substring(12, card.getCardNumber().length());
    }

    private void populateCardFields() {
        cardNumberTextView.setText(formatCardNumber());

        // A missing expiry or CVV leaves that view with null text, which a TextView shows as
        // empty.
        String date = card.getExpiryDate() != null ? dateFormat.format(card.getExpiryDate()) : null;
        validDateTextView.setText(date);

        String cvc = card.getCvv2() != null ? card.getCvv2() : null;
        cvcTextView.setText(cvc);
    }

    // Switches between a masked card number with visible date and CVC, and the reverse
    public void toggleFieldsVisibility() {
        fieldsMasked = !fieldsMasked;

        if (!fieldsMasked) {
            cardNumberTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            validDateTextView.setInputType(InputType.TYPE_CLASS_TEXT);
            cvcTextView.setInputType(InputType.TYPE_CLASS_TEXT);

            showCVCTextView.setText(getString(R.string.hide));
            showDateTextView.setText(getString(R.string.hide));
        } else {
            cardNumberTextView.setInputType(InputType.TYPE_CLASS_TEXT);
            validDateTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            cvcTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            showCVCTextView.setText(getString(R.string.show));
            showDateTextView.setText(getString(R.string.show));
        }
    }

    @OnClick(R.id.close_button)
    public void closeButtonClickHandler() {
        finish();
    }

    @OnClick(R.id.hide_show_dates)
    public void showHideFieldsFromDate() {
        toggleFieldsVisibility();
    }

    @OnClick(R.id.hide_show_cvc)
    public void showHideFieldsFromCVC() {
        toggleFieldsVisibility();
    }

    @OnClick(R.id.copy_card_number)
    public void copyCardNumberClicked() {
        // Copies the view's current text, so the spaces added by formatCardNumber are included.
        clipboardManager.setText(cardNumberTextView.getText());
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
    }

}
