package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import za.co.melmevel.melmevel.util.TooltipDialog;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.StrategicPartnerPaymentFeeEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnerPaymentFeeResult;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.ReviewPaymentBottomSheet;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Payment details screen for a strategic partner beneficiary. It shows the source wallet and the
 * fee, validates the entered amount, and passes amount, fee and balance to the confirmation bottom
 * sheet.
 */
public class StrategicPartnerPaymentDetailsActivity extends BaseActivity
        implements ReviewPaymentBottomSheet.BottomSheetListener, Validator.ValidationListener {

    BeneficiaryDetails clickedDetails;
    StrategicPartnerPaymentFeeResult[] feeResults;
    Double amount;
    Wallet wallet;
    public Beneficiary clickedBeneficiary;


    @BindView(R.id.txtPlanName)
    TextView txtPartnerName;
    @BindView(R.id.edtSpBeneficiaryName)
    TextView txtBeneficiaryName;
    @BindView(R.id.edtSpBeneficiaryRef)
    TextView txtBeneficiaryRef;
    @BindView(R.id.walletBalanceAmountTextView)
    TextView txtWalletBalance;
    @BindView(R.id.txtSPCurrencySymbol)
    TextView txtWalletCurrency;
    @BindView(R.id.txtSPCurrencySymbol2)
    TextView txtFeeCurrency;
    @BindView(R.id.currencyIconImageView)
    ImageView imgWalletCurrency;
    @BindView(R.id.txtAmtTotalFees)
    TextView txtTotalFees;
    /**
     * Saripaar treats the formatted placeholder "0.00" as empty, so an untouched amount field
     * fails with "Amount required".
     */
    @BindView(R.id.edtSPAmount)
    @NotEmpty(emptyText = "0.00", sequence = 1, message = "Amount required")
    NumberFormattedEditText edtAmount;
    @BindView(R.id.imgSPInfo)
    ImageView tooltipMessage;

    String[] currencySymbols;
    public Validator validator;


    /**
     * Get the appropriate currency symbol.
     *
     * @param currency
     * @return The symbol that represents the currency.
     */
    public String getCurrencySymbol(String currency) {
        // The currency_symbols resource array is read by position. This mapping assumes positions
        // 0 to 5 hold AUD, GBP, EUR, USD, ZAR and BWP, so reordering the array changes every symbol.
        // Any other code gets position 0.
        switch (currency) {
            case "ZAR":
                return currencySymbols[4];
            case "BWP":
                return currencySymbols[5];
            case "USD":
                return currencySymbols[3];
            case "GBP":
                return currencySymbols[1];
            case "AUD":
                return currencySymbols[0];
            case "EUR":
                return currencySymbols[2];
            default:
                return currencySymbols[0];
        }
    }

    /**
     * Returns the rectangular shaped flag
     * for each defined currency.
     *
     * @param currency
     * @return An object of the Drawable flag class.
     */
    private Drawable getCurrencyFlag(String currency) {
        Drawable flag;

        // Unknown codes get the ZAR flag.
        switch (currency) {
            case "ZAR":
                flag = ContextCompat.getDrawable(this, R.drawable.flag_zar);
                break;
            case "USD":
                flag = ContextCompat.getDrawable(this, R.drawable.flag_usd);
                break;
            case "GBP":
                flag = ContextCompat.getDrawable(this, R.drawable.flad_gbp);
                break;
            case "AUD":
                flag = ContextCompat.getDrawable(this, R.drawable.flag_aud);
                break;
            case "EUR":
                flag = ContextCompat.getDrawable(this, R.drawable.flag_eur);
                break;
            case "BWP":
                flag = ContextCompat.getDrawable(this, R.drawable.flag_bots);
                break;
            default:
                flag = ContextCompat.getDrawable(this, R.drawable.flag_zar);
        }

        return flag;
    }


    /**
     * EventBus delivers the reply to the fee request sent at the end of onCreate. Loading is
     * cleared first so it ends on both success and error.
     */
    @Subscribe
    public void getPaymentFee(StrategicPartnerPaymentFeeEvent event) {
        showLoading(false);

        if (!event.isError()) {
            //Store the data locally
            feeResults = (StrategicPartnerPaymentFeeResult[]) event.getData();
            // Only the first fee result is shown. Its currency replaces the wallet symbol that
            // onCreate put in txtFeeCurrency.
            if (feeResults != null) {
                //Set the object to textviews
                txtTotalFees.setText(feeResults[0].getFixedAmount());
                txtFeeCurrency.setText(getCurrencySymbol(feeResults[0].getCurrency()));
            }
        } else {
            //Check if it's a network error
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                //Get the message we need to present to the user
                String title = getErrorMessage(event);

                //Inflate the dialog and set the message
                DialogBuilder dialog = DialogBuilder.create(this);
                dialog.setTitle(R.string.error_occurred);
                dialog.setMessage(title);
                dialog.setAcceptText(R.string.ok);
                dialog.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                //Show the dialog
                dialog.show();
            }
        }
    }

    @OnClick(R.id.imgSPInfo)
    public void infoTipClicked() {
        TooltipDialog tooltip = TooltipDialog.create(this);
        tooltip.setHeading(getString(R.string.total_fees));
        tooltip.setTitle(getString(R.string.total_fee_strategic_partners));
        tooltip.show();
    }

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);

        //Initialize our layout
        if (setContentLayout(R.layout.activity_sp_payment_details)) {
            return;
        }

        setTitle(R.string.payment_details_toolbar);
        setToolbarTitle(getString(R.string.payment_details_toolbar));

        //Inject the views for this activity
        ButterKnife.bind(this);

        //Create an instance of the validator class
        validator = new Validator(this);
        validator.setValidationListener(this);

        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        clickedBeneficiary = (Beneficiary) getIntent().getSerializableExtra("clickedBeneficiary");
        clickedDetails = (BeneficiaryDetails) getIntent().getSerializableExtra("clickedBeneficiaryDetails");

        // Either a Beneficiary or a BeneficiaryDetails extra may be passed. If both arrive, the
        // details block runs second, so its text and wallet win.
        if (clickedBeneficiary != null) {
            txtPartnerName.setText(clickedBeneficiary.meta.getCurrencyCloud().getName());
            txtBeneficiaryName.setText(clickedBeneficiary.meta.getCurrencyCloud().getAccountHolderName());
            txtBeneficiaryRef.setText(clickedBeneficiary.getReference());
            wallet = model.getWalletByCurrency(clickedBeneficiary.getCurrency());
        }

        if (clickedDetails != null) {
            txtPartnerName.setText(clickedDetails.getMeta().getCurrencyCloud().getName());
            txtBeneficiaryName.setText(clickedDetails.getMeta().getCurrencyCloud().getAccountHolderName());
            txtBeneficiaryRef.setText(clickedDetails.getReference());
            wallet = model.getWalletByCurrency(clickedDetails.getCurrency());
        }

        // The balance is held as a string and parsed before formatting, e.g. "1250.5" becomes
        // 1250.5.
        txtWalletBalance.setText(BaseActivity.formatCurrency(wallet.getCurrency(),
                Double.parseDouble(wallet.getBalance())));
        txtWalletCurrency.setText(getCurrencySymbol(wallet.getCurrency()));
        txtFeeCurrency.setText(getCurrencySymbol(wallet.getCurrency()));
        imgWalletCurrency.setImageDrawable(getCurrencyFlag(wallet.getCurrency()));

        // The fee is requested for the wallet currency and the current strategic partner id. The
        // reply arrives in getPaymentFee.
        showLoading(true);
        service.getStrategicPartnerPaymentFee(wallet.getCurrency(),
                model.getStrategicPartnersResult().getId());
    }

    @Override
    public void onActionSelected(String label) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.chat_message_menu, menu);
        return true;
    }

    /**
     * The keyboard is hidden first. The validation result then comes back through
     * onValidationSucceeded or onValidationFailed.
     */
    @OnClick(R.id.btnSpPaymentDetailsNext)
    public void onNextButtonClicked() {
        //Hide the keyboard
        hideKeyboard();

        //Fetch and validate the data
        validator.validate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Home goes back and returns true. The chat item opens the chat messenger and then
            // reaches the final return false.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
        }
        return false;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {

        // The bottom sheet needs the fee, so nothing opens until the fee reply has arrived.
        if (feeResults == null) {
            return;
        }

        // Grouping commas are removed before parsing, so "1,250.00" becomes 1250.0.
        amount = Double.valueOf(String.valueOf(edtAmount.getText()
        ).replace(",", ""));

        // The chosen wallet is stored on the shared model before the bottom sheet opens.
        model.setTransactionalWallet(wallet);

        // When only BeneficiaryDetails was passed, a Beneficiary is built from its meta, id and
        // currency. This way the bottom sheet always receives one under "selectedBeneficiary".
        if (clickedBeneficiary == null) {
            clickedBeneficiary = new Beneficiary();
            clickedBeneficiary.setMetaList(clickedDetails.getMeta());
            clickedBeneficiary.setId(clickedDetails.getId());
            clickedBeneficiary.setCurrency(clickedDetails.getCurrency());
        }

        //Create an instance of the confirm payment bottom sheet
        ReviewPaymentBottomSheet bottomSheet = new ReviewPaymentBottomSheet();

        //Bind data to the fragment
        Bundle args = new Bundle();
        // The bottom sheet reads all three figures as doubles. The fee and balance strings are
        // parsed here, e.g. a fixed amount of "15.00" becomes 15.0.
        args.putDouble("amount", amount);
        args.putDouble("fee", Double.parseDouble(feeResults[0].getFixedAmount()));
        args.putDouble("balance", Double.parseDouble(wallet.getBalance()));
        args.putSerializable("selectedBeneficiary", clickedBeneficiary);
        bottomSheet.setArguments(args);

        //Show the bottom sheet
        bottomSheet.show(getSupportFragmentManager(), "paymentBottomSheet");

    }
}
