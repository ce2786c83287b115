/*
 * Screen that collects a PIN for a trading allowance application: on creation it requests the
 * allowance fee, shows progress until the fee event arrives, then shows the fee disclaimer and
 * starts validating the PIN as it is typed. Submitting sends the PIN through the service, and the
 * answering event opens a dialog whose accept button moves on only after success. The shared flag
 * isTradeFlow, read from the launching intent, decides whether moving on or going back returns to
 * BuyForexActivity or opens AllowancesActivity.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.TradeAllowanceRequestResponse;
import za.co.melmevel.melmevel.domain.TradingAllowanceFee;
import za.co.melmevel.melmevel.domain.TradingAllowancePin;
import za.co.melmevel.melmevel.service.event.CreateTradingAllowanceEvent;
import za.co.melmevel.melmevel.service.event.GetTradingAllowanceFeeEvent;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class TradingAllowancePinActivity extends BaseActivity
        implements Validator.ValidationListener {
    // region VALIDATORS
    private Validator   validator;
    // endregion

    private TradingAllowanceFee tradingAllowanceFee;
    /**
     * True when the launching intent set TRADE_FLOW_INIT; both openNextScreen and onBackPressed
     * branch on it.
     */
    private boolean isTradeFlow;

    @OnClick(R.id.submit_btn)
    public void submitButtonClick() {
        // No validation runs here; submit is only reachable while the button is enabled, which
        // onValidationSucceeded controls.
        submitPin();
    }

    // region VIEW INJECTION
    @BindView(R.id.submit_btn)
    Button submitButton;

    @BindView(R.id.progressLayout)
    RelativeLayout progressBarLayout;

    @BindView(R.id.content)
    RelativeLayout contentView;

    @BindView(R.id.pin_editttext)
    @NotEmpty
    ActivatableEditText pinEditText;

    @BindView(R.id.pin_disclaimer)
    TextView pinDisclaimerTextView;

    @BindView(R.id.allowance_fee_disclaimer)
    TextView allowanceFeeDisclaimerTextView;

    @BindView(R.id.pin_icon_imageview)
    ImageView pinIconImageView;
    // endregion

    // region PRIVATE HELPERS
    private void disableSubmitButton() {
        submitButton.setEnabled(false);
        // The grey background is only a visual cue; setEnabled(false) is what blocks clicks.
        submitButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
    }

    private void enableSubmitButton() {
        submitButton.setEnabled(true);
        submitButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
    }

    /**
     * The content and progress layouts are swapped so that exactly one of them is visible at a
     * time.
     */
    public void showProgress() {
        contentView.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBarLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows progress before the request so the form cannot be resubmitted;
     * RequestAllowanceInvestment hides it again.
     */
    private void submitPin() {
        TradingAllowancePin pin = new TradingAllowancePin();
        pin.setSarbPin(pinEditText.getText().toString());
        showProgress();
        service.createTradingInvestmentAllowance(pin);
    }

    private void setupPinDisclaimer() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.fia_allowances_application_disclaimer));
        // The underline, colour and click spans all cover the same range, from index 113 to the
        // end of the disclaimer text, so the string must be at least 113 characters long or
        // setSpan throws.
        spannableString.setSpan(new UnderlineSpan(), 113, getString(R.string.fia_allowances_application_disclaimer).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 113, getString(R.string.fia_allowances_application_disclaimer).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Opens the configured info URL in whatever app handles ACTION_VIEW for it.
                String url = getString(R.string.sars_pin_more_info);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }, 113, getString(R.string.fia_allowances_application_disclaimer).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        pinDisclaimerTextView.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the
        // text only looks like a link.
        pinDisclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showMessageDialog(String message, boolean isError) {
        DialogBuilder dialog = DialogBuilder.create(this);
        dialog.setMessage(message);
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                // Only a success dialog navigates on accept; error dialogs just close, leaving the
                // user on the form.
                if (!isError) {
                    openNextScreen();
                }
            }
            @Override
            public void onDismiss() { }
            @Override
            public void onExtra() { }
        });

        dialog.show();
    }

    private void openNextScreen() {
        // In the trade flow this screen finishes and returns to BuyForexActivity preset to USD;
        // otherwise AllowancesActivity is opened with DISPLAY_FIA and this screen stays on the
        // back stack.
        if (isTradeFlow) {
            Intent intent = new Intent(TradingAllowancePinActivity.this, BuyForexActivity.class);
            intent.putExtra("selected_currency", "USD");
            intent.putExtra("basic", true);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(TradingAllowancePinActivity.this, AllowancesActivity.class);
            intent.putExtra("DISPLAY_FIA", true);
            startActivity(intent);
        }
    }

    private void setupFeeDisclaimer() {
        // Every text change re-runs the validator, so the icon and submit button track the
        // @NotEmpty rule keystroke by keystroke, for example clearing the last character disables
        // submit.
        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validator.validate();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Reads the fee from the model set just before this call; the fee string must parse as a
        // double, for example "150.00" becomes 150.0 and is formatted as ZAR into the disclaimer.
        String message = String.format(getResources().getString(R.string.fia_allowances_application_fee_disclaimer),formatCurrency("ZAR", Double.parseDouble(model.getTradingAllowanceFee().getFiaFee())));
        allowanceFeeDisclaimerTextView.setText(message);
    }
    // endregion


    // region EVENT BUS
    @Subscribe
    public void GetAllowanceFee(GetTradingAllowanceFeeEvent event) {
        // Progress is hidden on both success and failure, because onCreate showed it while the fee
        // request ran.
        hideProgress();
        if (!event.isError()) {
            tradingAllowanceFee = (TradingAllowanceFee) event.getData();
            // Stored in the model as well as in the field because setupFeeDisclaimer reads the fee
            // back from the model.
            model.setTradingAllowanceFee(tradingAllowanceFee);
            setupFeeDisclaimer();
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                String message;

                // Falls back to the generic error string when the server sent no message.
                if (event.getError().getMessage() != null) {
                    message = event.getError().getMessage();
                } else {
                    message = getResources().getString(R.string.error_occurred);
                }

                showMessageDialog(message, true);
            }
        }
    }

    @Subscribe
    public void RequestAllowanceInvestment(CreateTradingAllowanceEvent event) {
        // Undoes the showProgress from submitPin regardless of outcome.
        hideProgress();
        if (!event.isError()) {
            TradeAllowanceRequestResponse response = (TradeAllowanceRequestResponse) event.getData();
            String message;

            // A server-supplied message takes precedence; otherwise the default success text is
            // shown.
            if (response.getMessage() != null) {
                message = response.getMessage();
            } else {
                message = getResources().getString(R.string.fia_allowances_modal);
            }

            showMessageDialog(message, false);
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showMessageDialog(getErrorMessage(event), true);
            }
        }
    }
    // endregion

    // region LIFECYCLE
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, the trade flow additionally starts BuyForexActivity
        // preset to USD and finishes this screen.
        if (isTradeFlow) {
            Intent intent = new Intent(TradingAllowancePinActivity.this, BuyForexActivity.class);
            intent.putExtra("selected_currency", "USD");
            intent.putExtra("basic", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, setup stops here, so no validator is created and no
        // fee request is made.
        if (setContentLayout(R.layout.activity_fia_allowance_pin_capture)) {
            return;
        }

        setToolbarTitle(getString(R.string.fia_allowances_title));
        setupPinDisclaimer();

        // Set up validation
        validator = new Validator(this);
        validator.setValidationListener(this);

        // The fee request is sent before the flag is read from the intent; the result comes back
        // through GetAllowanceFee.
        service.getTradingAllowanceFee();
        showProgress();

        isTradeFlow = getIntent().getBooleanExtra("TRADE_FLOW_INIT", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        // Returning true makes the help menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // On API 15 and above the help item opens the Intercom messenger; on older versions it
        // composes an email to the configured support address.
        if (id == R.id.wallet_details_menu_help) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intercom.client().displayMessenger();
            } else {
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)},
                        getString(R.string.config_intercom_support_email_subject));
            }
        }

        // Always defers to the base class, even after handling the help item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is routed through onBackPressed so it takes the same trade-flow handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    // endregion

    // region VALIDATION
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (int index = 0; index < errors.size(); index++) {
            // Errors are matched by view tag, so each failing view must carry a tag; only the tag
            // pin_edittext produces a reaction.
            String viewTag = errors.get(index).getView().getTag().toString();

            switch (viewTag) {
                case "pin_edittext":
                    pinIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    pinIconImageView.setVisibility(View.VISIBLE);
                    disableSubmitButton();
                    break;
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Shows the success icon and enables submit, reversing what onValidationFailed did for the
        // PIN field.
        pinIconImageView.setVisibility(View.VISIBLE);
        pinIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        enableSubmitButton();
    }
    // endregion
}
