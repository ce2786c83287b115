/*
 * Runs a wallet refund request. The user enters an amount, sees the fee and total, confirms, and
 * passes a step-up identity check, and only then is the refund sent. The fee is fetched twice
 * through the same event handler. The first fetch, when the view is created, fills walletRefund
 * and the fee texts. The second, after a successful identity check with feeRequested true,
 * compares the new fee with the shown one, and the refund is requested only if the fee is
 * unchanged. After Saripaar validation the amount must be at least 10 and at most the refund's
 * maximum amount.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.IdentityVerificationActivity;
import za.co.melmevel.melmevel.domain.WalletRefund;
import za.co.melmevel.melmevel.service.event.GetZarRefundFeeEvent;
import za.co.melmevel.melmevel.service.event.RequestWalletRefundEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class RequestRefundFragment extends BaseFragment implements Validator.ValidationListener {

    @BindView(R.id.refund_amount_edit_text)
    @NotEmpty
    NumberFormattedEditText refundAmountEditText;
    @BindView(R.id.request_refund)
    Button requestRefundButton;
    @BindView(R.id.zar_refund_total)
    NumberFormattedEditText refundCostTextView;
    @BindView(R.id.zar_refund_balance)
    TextView balanceTextView;
    @BindView(R.id.zar_refund_fee)
    TextView feeTextView;
    @BindView(R.id.zar_refund_fee_note)
    TextView feeNoteTextView;
    @BindView(R.id.refund_amount_currency_symbol_text)
    TextView currencySymbolTextView;
    @BindView(R.id.refund_amount_currency_symbol_text_02)
    TextView currencySymbol2;

    /**
     * Currency code from the arguments. ZAR picks the ZAR texts, and any other value picks the BWP
     * texts.
     */
    String currency;
    /**
     * Fee data from the latest accepted fee response. It is null until the first response arrives,
     * yet getTotalCost and the limit checks read it.
     */
    public WalletRefund walletRefund;
    /**
     * False during the initial fee load. It becomes true once the identity check passes and is
     * never reset, so every later fee response is treated as a recheck.
     */
    private boolean feeRequested = false;

    private Validator validator;

    /**
     * Re-requests the fee after the step-up check. The response reaches getZarRefundFeeEvent with
     * feeRequested already true.
     */
    private void fetchRefundFee() {
        feeRequested = true;
        setActivityFlag(true);
        gwService.getWalletRefundfee();
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. RESULT_OK leads to the fee recheck, code -2 shows
     * the error extra from the result intent, and RESULT_CANCELED shows a cancel message. Any
     * other code does nothing.
     */
    ActivityResultLauncher<Intent> stepUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult resultWalletRefunding) {
            if (resultWalletRefunding.getResultCode() == Activity.RESULT_OK) {
                Log.d("RequestRefundFragment", "onActivityResult: ikhom [debug] step up auth result");
                // Handle successful result
                fetchRefundFee();
            } else if (resultWalletRefunding.getResultCode() == -2) {
                Log.d("RequestRefundFragment", "onActivityResult: ikhom [debug]  Something went wrong trying to process withdrawal");
                Intent data = resultWalletRefunding.getData();
                String error = data.getStringExtra("error");
                showErrorDialog(error);
            } else if (resultWalletRefunding.getResultCode() == Activity.RESULT_CANCELED) {
                Log.d("RequestRefundFragment", "onActivityResult: ikhom [debug] user cancelled action");
                showErrorDialog("User cancelled the action");
            }
        }
    });


    /**
     * Offers only an OK button and leaves every callback empty, so closing it leaves the screen as
     * it is.
     */
    private void showErrorDialog(String s) {
        // Showing an error message that the transaction verification didn't succeed
        DialogBuilder dialog = DialogBuilder.create(getContext());
        dialog.setTitle("Error");
        dialog.setMessage(s);
        dialog.setAcceptText(R.string.ok);
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onExtra() {

            }
        });
        dialog.show();
    }

    private void showRefundSuccessDialog() {
        // Showing a successful refund message; accepting it closes the screen
        DialogBuilder dialog = DialogBuilder.create(getContext());
        dialog.setTitle(R.string.wallet_refund_success);
        dialog.setMessage(R.string.wallet_refund_request_complete);
        dialog.setAcceptText(R.string.ok);
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                getBaseActivity().finish();
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onExtra() {

            }
        });

        dialog.show();
    }

    /**
     * Example: an amount of 100.0 and a fee string of "15.00" give 115.0. The fee arrives as a
     * string and is parsed on every call, so walletRefund must already be set.
     */
    public Double getTotalCost() { // The cost of the transaction should be equal amount of money + fee
        Double refundAmount = refundAmountEditText.getValue();
        Double fee = Double.parseDouble(walletRefund.getFee());
        return refundAmount + fee;
    }

    public void updateFeeDisplay() {
        // Both branches display getZarWalletBalance. Only the currency label and the note and fee
        // string resources differ.
        if (currency.equals("ZAR")) {
            balanceTextView.setText("Wallet Balance " + formatCurrency("ZAR", walletRefund.getZarWalletBalance()));
            feeNoteTextView.setText(String.format(getResources().getString(R.string.wallet_refund_new_note_zar), walletRefund.getFee()));
            feeTextView.setText(getString(R.string.wallet_refund_fee_zar, walletRefund.getFee()));
        } else {
            balanceTextView.setText("Wallet Balance " + formatCurrency("BWP", walletRefund.getZarWalletBalance()));
            feeNoteTextView.setText(String.format(getResources().getString(R.string.wallet_refund_new_note_bots), walletRefund.getFee()));
            feeTextView.setText(getString(R.string.wallet_refund_fee_bot, walletRefund.getFee()));
        }
        // Focusing the amount field and raising the keyboard lets the user type as soon as the fee
        // is shown.
        onTopUpLayoutClick();
    }

    @Subscribe
    public void getZarRefundFeeEvent(final GetZarRefundFeeEvent event) {
        // The loading flag is cleared for both the initial load and the recheck, on success and on
        // error.
        setActivityFlag(false);
        if (!event.isError()) {
            if (!feeRequested) {
                // First load: the response is taken as is, with no comparison.
                walletRefund = (WalletRefund) event.getData();
                updateFeeDisplay();
            } else {
                final WalletRefund newRefund = (WalletRefund) event.getData();
                // Fees are compared as strings, so "15" and "15.00" count as different. If the fee
                // changed, accepting the dialog adopts the new fee and refreshes the display but
                // sends no refund. The user must tap request again and pass the identity check
                // again.
                if (!newRefund.getFee().equals(walletRefund.getFee())) {
                    DialogBuilder dialog = DialogBuilder.create(getContext());
                    dialog.setTitle(R.string.error);
                    dialog.setMessage(R.string.wallet_refund_fee_changed);
                    dialog.setAcceptText(R.string.ok);
                    dialog.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            walletRefund = newRefund;
                            updateFeeDisplay();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    });
                    dialog.show();
                } else {
                    // Init refund
                    gwService.requestWalletRefund(refundAmountEditText.getValue());
                }
            }
        } else {
            // A failed fee request offers no retry, and accepting the dialog closes the activity.
            DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setTitle(R.string.error);
            dialog.setMessage(R.string.wallet_refund_api_fee_error);
            dialog.setAcceptText(R.string.ok);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getBaseActivity().finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With empty arguments, currency is left null.
        if (!bundle.isEmpty()) {
            // Currency to select the values from the api
            currency = bundle.getString("currency");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_request_refund, container, false);
        ButterKnife.bind(this, view);

        // The title currency follows the user's residency: ZA gives ZAR, and anything else,
        // including a missing status, gives BWP. This is independent of the currency argument.
        if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency() != null && model.getGlobalUserStatus().getResidency().equals("ZA")) {
            getBaseActivity().setToolbarTitle(String.format(getString(R.string.wallet_refund_title), "ZAR"));
        } else {
            getBaseActivity().setToolbarTitle(String.format(getString(R.string.wallet_refund_title), "BWP"));
        }

        // Validate if the withdraw amount is within valid range
        validator = new Validator(this);
        validator.setValidationListener(this);

        refundAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on each keystroke. Locale.US keeps a dot as the decimal separator, so
                // 115.0 shows as 115.00.
                refundCostTextView.setText(String.format(Locale.US, "%.2f", getTotalCost()));

                // The button turns blue once the value text is non-empty, and nothing in this
                // fragment sets it back.
                if (!refundAmountEditText.getValue().toString().isEmpty())
                    requestRefundButton.setBackground(getResources().getDrawable(R.drawable.blue_background)); // Changing the submit button colour when the value is input
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Include the currency symbol
        currencySymbolTextView.setText(getCurrencySymbol2(currency));
        currencySymbol2.setText(getCurrencySymbol2(currency));

        // Show loading icon
        setActivityFlag(true);
        // First fee load, handled by getZarRefundFeeEvent while feeRequested is still false.
        gwService.getWalletRefundfee();

        setHasOptionsMenu(true);
        return view;
    }

    @OnClick(R.id.request_refund)
    public void onRequestRefundClick() {
        validator.validate();
    }

    /**
     * Also called from updateFeeDisplay. Focus is requested first so that showSoftInput targets
     * the amount field.
     */
    @OnClick(R.id.refund_amount_layout)
    public void onTopUpLayoutClick() {
        refundAmountEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(refundAmountEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        // Making sure the transaction can proceed
        if (refundAmountEditText.getValue() > walletRefund.getMaxRefundAmount() || refundAmountEditText.getValue() < 10) {
            String message = refundAmountEditText.getValue() < 10 ? String.format(getString(R.string.wallet_refund_amount_to_low), getCurrencySymbol2(currency)) : getString(R.string.wallet_refund_not_enough_balance);
            DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setTitle(R.string.error);
            dialog.setMessage(message);
            dialog.setAcceptText(R.string.ok);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog.show();
        } else {
            // Confirm that the user wants to proceed
            DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setTitle(R.string.wallet_refund_confirm_request);
            // The confirmation text shows the amount formatted in the argument currency.
            dialog.setMessage(getString(R.string.wallet_refund_confirm_message, formatCurrency(currency, Double.valueOf(Double.parseDouble(refundAmountEditText.getValue().toString())))));
            dialog.setAcceptText(R.string.confirm);
            dialog.setDismissText(R.string.cancel);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // Launch the authentication service activity to confirm withdrawal
                    Intent intent = new Intent(getContext(), IdentityVerificationActivity.class);
                    // The WITHDRAWAL extra selects the identity check flow, and its result comes
                    // back to stepUpLauncher.
                    intent.putExtra("identity_manager", "WITHDRAWAL");
                    stepUpLauncher.launch(intent);
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog.show();
        }
    }

    @Subscribe
    public void requestZARRefundEvent(RequestWalletRefundEvent event) {
        // Success shows a dialog whose accept closes the screen. An error shows the activity's
        // message for the event and also closes the screen on accept.
        if (!event.isError()) {
            showRefundSuccessDialog();
        } else {
            String errorMessage = getBaseActivity().getErrorMessage(event);
            DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setTitle(R.string.error);
            dialog.setMessage(errorMessage);
            dialog.setAcceptText(R.string.ok);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getBaseActivity().finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog.show();
        }
    }
}
