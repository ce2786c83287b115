/*
 * Shows bank-transfer top-up instructions for one of the user's wallets and lets the user share
 * those details as plain text. When the view is created, it renders at once from profiles already
 * held in the model, or it asks gwService for both profiles. Each EventBus reply stores its
 * profile and calls loadWallet. loadWallet picks the wallet, sets the header and sends each
 * currency to a show*Details method. That method fills the bound TextViews from string resources
 * and builds the styled description. shareDetails rebuilds the same bank details through
 * buildAccountDetails and reuses the wallet, referenceCode and topUpFee fields that loadWallet
 * last set.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.WebViewActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;

public class TopUpReceivePaymentFragment extends BaseFragment {

    /**
     * Set by loadWallet; shareDetails returns without sharing while it is still null.
     */
    Wallet wallet;
    @BindView(R.id.receive_payment_follow) TextView instructions;
    @BindView(R.id.receive_payment_shyft_reference_number) TextView shyftReferenceNumber;
    @BindView(R.id.btn_share_details) Button btnShareDetails;
    @BindView(R.id.receive_payment_faq_link) TextView paymentFAQ;
    @BindView(R.id.receive_payment_shyft_account_name) TextView shyftAccountName;
    @BindView(R.id.receive_payment_shyft_branch_code) TextView txtReceivePaymentBranchCode;

    @BindView(R.id.receive_payment_shyft_bank_name2) TextView shyftBankName;
    @BindView(R.id.receive_payment_shyft_bank_address) TextView shyftAddress;
    @BindView(R.id.receive_payment_shyft_account_number) TextView shyftAccountNumber;
    @BindView(R.id.top_up_description_textview) TextView topUpDescriptionTextView;
    @BindView(R.id.receive_payment_shyft_branch_code_title) TextView txtBranchCodeTitle;
    /**
     * Written only by showReferenceCode, which runs once both profiles are in the model;
     * buildAccountDetails appends it to the shared text.
     */
    private String referenceCode;
    /**
     * Assigned the fixed "100.00" on every loadWallet call and passed to applyDescriptionText as
     * the minimum amount.
     */
    private String minimumPayment;
    /**
     * Copied from the model in loadWallet and may be null, in which case applyDescriptionText
     * leaves its format string unformatted.
     */
    private Double topUpFee;

    /**
     * Both profile replies call loadWallet, so the view is filled once per reply; the first reply
     * may find the other profile still missing and skip the reference code.
     */
    @Subscribe
    public void GetUserProfile(GetUserProfileEvent event) {
        if(!event.isError())
        {
            model.setUser((User) event.getData());
            loadWallet();
        } else {
            // On any error a modal dialog is shown whose only working button closes the app; the
            // extra and dismiss callbacks do nothing.
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(getResources().getString(R.string.error_crash));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));

            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getBaseActivity().dismissApp();
                }

                @Override
                public void onExtra() {

                }

                @Override
                public void onDismiss() {

                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Mirrors GetUserProfile for the global profile, whose first and last name also head the
     * shared text.
     */
    @Subscribe
    public void GetGlobalUserProfile(GetGlobalDKYCUserEvent event) {
        if(!event.isError())
        {
            model.setGlobalDKYCUser((GlobalDKYCUser) event.getData());
            loadWallet();
        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(getResources().getString(R.string.error_crash));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));

            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    getBaseActivity().dismissApp();
                }

                @Override
                public void onExtra() {

                }

                @Override
                public void onDismiss() {

                }
            });
            dialogBuilder.show();
        }
    }
    /**
     * Opens the payment FAQ in WebViewActivity, which reads the "urlString" extra.
     */
    @OnClick(R.id.receive_payment_faq_link) public void navigatePaymentFaq(){
        Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
        // WebViewActivity also receives this title alongside the URL.
        webIntent.putExtra("title", "Payment FAQ");
        webIntent.putExtra("urlString", "https://pocketa.example/faq/");
        startActivity(webIntent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_top_up_receive_payment, container, false);
        // Every @BindView field is null until this bind, so no view may be touched before it.
        ButterKnife.bind(this, view);

        // Placeholder shown until showReferenceCode has both profiles to choose from.
        shyftReferenceNumber.setText("xxxx");
        // If either profile is missing both are requested, so two replies follow and each one
        // reruns loadWallet.
        if(model.getUser() == null || model.getGlobalDKYCUser() == null){
            gwService.getGlobalUserProfile();
            gwService.getUserProfile();
        }else {
            loadWallet();
        }


        return view;
    }

    /**
     * Prefers the global profile's EFT code, then the user's, then the placeholder "xxxxx"; an
     * empty string counts as absent. The caller must make sure both profiles are non-null.
     */
    private void showReferenceCode() {
        String refCode = "xxxxx";
        if (!"".equals(model.getGlobalDKYCUser().getEftReferenceCode())) {
            refCode = model.getGlobalDKYCUser().getEftReferenceCode();
        } else if (!"".equals(model.getUser().getEftReferenceCode())) {
            refCode = model.getUser().getEftReferenceCode();
        }
        referenceCode = refCode;
        shyftReferenceNumber.setText(referenceCode);
    }

    /**
     * Safe to call repeatedly: each call recomputes the wallet and fee and rewrites every label,
     * so the second profile reply simply refreshes the screen.
     */
    private void loadWallet() {
        getArguments();
        // The reference code needs both profiles, but the bank details below need neither, so they
        // are shown even after only one reply.
        if (model.getUser() != null && model.getGlobalDKYCUser() != null) {
            showReferenceCode();
        }

        // The transactional wallet comes first; the base-currency wallet is used only when there
        // is none.
        wallet = model.getTransactionalWallet();
        minimumPayment = "100.00";
        topUpFee = model.getWalletTopUpFee();

        // Instructions and the branch/swift title are set only for a transactional wallet; a
        // fallback wallet keeps the layout's defaults for both.
        if (wallet != null) {
            // BWP skips the instructions, so showBwpDetails sets the FAQ link's visibility itself.
            if (!"BWP".equals(wallet.getCurrency())) {
                showWalletInstructions(wallet);
            }
            // ZAR and BWP accounts use a branch code; every other currency is labelled with a
            // swift code.
            if (wallet.getCurrency().equals("ZAR") || wallet.getCurrency().equals("BWP")) {
                txtBranchCodeTitle.setText("Branch Code");
            } else {
                txtBranchCodeTitle.setText("Swift Code");
            }
        } else {
            wallet = model.getWalletByCurrency(model.getBaseCurrency());
        }

        // For a EUR wallet the header reads "EUR Wallet " followed by the top_up_header string.
        getBaseActivity().setHeaderTitle(wallet.getCurrency() + " Wallet " + getString(R.string.top_up_header));
        // Any currency not listed here, ZAR included, falls to showZarDetails and gets the ZAR
        // account details.
        switch (wallet.getCurrency()) {
            case "AUD":
                showAudDetails();
                break;
            case "BWP":
                showBwpDetails();
                break;
            case "EUR":
                showEurDetails();
                break;
            case "GBP":
                showGbpDetails();
                break;
            case "USD":
                showUsdDetails();
                break;
            default:
                showZarDetails();
                break;
        }
    }

    

    @OnClick(R.id.btn_share_details)
    public void shareDetails() {
        // The shared text needs the wallet and the global profile's names, so sharing is skipped
        // until both are loaded.
        if (wallet == null || model.getGlobalDKYCUser() == null) {
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // The amount is written here as a literal and matches the minimumPayment that loadWallet
        // sets.
        String minimumAmountText = "Kindly note only payments of " + getCurrencySymbol2(wallet.getCurrency()) + "100.00 or above will be accepted.";
        String shyftFeeText = "";

        // The fee sentence is added for every currency except BWP and ZAR; a USD wallet, for
        // example, gets a line giving the formatted topUpFee.
        if (! (wallet.getCurrency().equals("BWP") || wallet.getCurrency().equals("ZAR")) ) {
            shyftFeeText = "Please note that Pocketa will deduct a " + formatCurrency(wallet.getCurrency(), topUpFee )+ " fee from the amount received in your " + wallet.getCurrency() + " Pocketa wallet.\n";
        }
        // Built in the order: sharer's name, account details, proof-of-payment address, minimum
        // amount plus any fee line, and a link for more information.
        String dataToShare = model.getGlobalDKYCUser().getFirstName() + " " + model.getGlobalDKYCUser().getLastName() + " has shared instructions for paying " + wallet.getCurrency() + " into their Pocketa " + wallet.getCurrency() + " wallet.\n\n" +
                buildAccountDetails(wallet.getCurrency()) +
                "\n\nProof of payment to be emailed to: InwardPayments@finance.example" +
                "\n\n" + minimumAmountText + shyftFeeText +
                "\n\nFor more info: https://pocketa.example/#item6";

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, dataToShare);
        // The chooser lets the user pick any app that accepts text/plain.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Uses the resources without a currency suffix and the ZAR-style description, and shows the
     * FAQ link.
     */
    private void showZarDetails() {
        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text));
        txtReceivePaymentBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text));
        applyDescriptionText(getResources().getString(R.string.receive_payment_zar_update), "ZAR", minimumPayment);
        paymentFAQ.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the USD resources and the shared non-ZAR description; the FAQ link's visibility is set
     * earlier by showWalletInstructions.
     */
    private void showUsdDetails() {
        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_usd));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_usd));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_usd));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_usd));
        txtReceivePaymentBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_usd));
        applyDescriptionText(getResources().getString(R.string.top_up_description_non_zar_update), "USD", minimumPayment);
    }

    private void showGbpDetails() {
        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_gbp));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_gbp));
        txtReceivePaymentBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_gbp));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_gbp));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_gbp));
        applyDescriptionText(getResources().getString(R.string.top_up_description_non_zar_update), "GBP", minimumPayment);
    }

    private void showEurDetails() {
        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_eur));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_eur));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_eur));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_eur));
        txtReceivePaymentBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_eur));
        applyDescriptionText(getResources().getString(R.string.top_up_description_non_zar_update), "EUR", minimumPayment);
    }

    private void showAudDetails() {
        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_aud));
        txtReceivePaymentBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_aud));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_aud));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_aud));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_aud));
        applyDescriptionText(getResources().getString(R.string.top_up_description_non_zar_update), "AUD", minimumPayment);
    }

    /**
     * Shares the ZAR description format but uses the BWP account resources. The FAQ link is made
     * visible here because loadWallet never calls showWalletInstructions for BWP.
     */
    private void showBwpDetails() {
        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_bwp));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_bwp));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_bwp));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_bwp));
        txtReceivePaymentBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_bwp));
        applyDescriptionText(getResources().getString(R.string.receive_payment_zar_update), "BWP", minimumPayment);
        paymentFAQ.setVisibility(View.VISIBLE);
    }

    /**
     * Underlines the whole "Payment FAQ" label so that it reads as a link; its click is handled by
     * navigatePaymentFaq.
     */
    private void showWalletInstructions(Wallet wallet) {
        SpannableString paymentFaqButton = new SpannableString("Payment FAQ");
        paymentFaqButton.setSpan(new UnderlineSpan(), 0,
                paymentFaqButton.length(), 0);
        paymentFAQ.setText(paymentFaqButton);

        if (wallet.getCurrency() != "BWP") {
            paymentFAQ.setVisibility(View.VISIBLE);
        }
        instructions.setText("Follow these steps to receive a payment into your Pocketa " + wallet.getCurrency() + " wallet.");
        // Shrinks the instruction text to 10sp.
        instructions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * The format string takes three arguments in this order: the currency symbol joined to the
     * amount, the formatted fee, and the currency code. For example, ("USD", "100.00") passes
     * getCurrencySymbol2("USD") + "100.00" as the first argument.
     */
    private void applyDescriptionText( String formatString, String currency_slug, String amount ) {

        if ( topUpFee != null){
            formatString = String.format(formatString, getCurrencySymbol2(currency_slug) + amount, formatCurrency(currency_slug, topUpFee), currency_slug);
        }

        SpannableString descriptionText = new SpannableString(formatString);
        // A 12 dip size applied across the whole description; true marks the value as
        // density-independent.
        descriptionText.setSpan(new AbsoluteSizeSpan(12, true), 0, formatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Highlight fixed character ranges of the formatted description
        if (wallet.getCurrency().equals("ZAR") || wallet.getCurrency().equals("BWP")) {
            // The offsets are absolute character positions in the formatted text, with exclusive
            // ends. So 140 to 147 styles seven characters, and the text must be at least 147
            // characters long or setSpan throws. The branch reads the wallet field, not
            // currency_slug.
            descriptionText.setSpan(new ForegroundColorSpan(Color.parseColor("#0097C6")), 140, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionText.setSpan(new StyleSpan(Typeface.BOLD), 140, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            // The non-ZAR text gets two highlighted runs, at 139 to 147 and 211 to 218, so it must
            // be at least 218 characters long.
            descriptionText.setSpan(new ForegroundColorSpan(Color.parseColor("#0097C6")), 139, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionText.setSpan(new ForegroundColorSpan(Color.parseColor("#0097C6")), 211, 218, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionText.setSpan(new StyleSpan(Typeface.BOLD), 139, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionText.setSpan(new StyleSpan(Typeface.BOLD), 211, 218, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        topUpDescriptionTextView.setText(descriptionText);
    }

    /**
     * Starts from the ZAR resources and overrides them per currency, so any currency the switch
     * does not list is shared with the ZAR account details.
     */
    private String buildAccountDetails(String currency) {
        String refCode = referenceCode;
        String heading = "Account Details:\n";
        String shyftAccountName = getResources().getString(R.string.top_up_accocunt_name_text);
        String shyftAccountNumber = getResources().getString(R.string.top_up_account_number_text);
        String shyftAddress = getResources().getString(R.string.top_up_address_text);
        // The leading space separates the bank-name label from the name that follows it.
        String shyftBankName = " " + getResources().getString(R.string.standard_bank);
        String shyftBranchSwiftNumber = getResources().getString(R.string.top_up_branch_code_text);
        String swiftCode = "Swift Code: ";
        String branchCode = "Branch Code: ";
        String bankName = getString(R.string.bank_name_label);
        String paymentReference = "\nBeneficiary Reference: ";
        // Takes whatever referenceCode holds at share time, which is the code last shown on
        // screen.
        paymentReference += refCode;


        switch (currency) {
            case "BWP":
            {
                shyftAccountName = getResources().getString(R.string.top_up_accocunt_name_text_bwp);
                shyftAccountNumber = getResources().getString(R.string.top_up_account_number_text_bwp);
                shyftAddress = getResources().getString(R.string.top_up_address_text_bwp);
                // BWP keeps the bank-name line but swaps in its own bank name.
                shyftBankName = " " + getString(R.string.standbic_bank_botswana);
                shyftBranchSwiftNumber = getResources().getString(R.string.top_up_branch_code_text_bwp);
                break;
            }
            case "EUR":
            {
                shyftAccountName = getResources().getString(R.string.top_up_accocunt_name_text_eur);
                shyftAccountNumber = getResources().getString(R.string.top_up_account_number_text_eur);
                shyftAddress = getResources().getString(R.string.top_up_address_text_eur);
                // EUR, GBP, USD and AUD clear both the label and the name, so the bank-name line
                // becomes empty and a blank line follows the heading.
                bankName = "";
                shyftBankName = "";
                shyftBranchSwiftNumber = getResources().getString(R.string.top_up_branch_code_text_eur);
                break;
            }
            case "GBP":
            {
                shyftAccountName = getResources().getString(R.string.top_up_accocunt_name_text_gbp);
                shyftAccountNumber = getResources().getString(R.string.top_up_account_number_text_gbp);
                shyftAddress = getResources().getString(R.string.top_up_address_text_gbp);
                bankName = "";
                shyftBankName = "";
                shyftBranchSwiftNumber = getResources().getString(R.string.top_up_branch_code_text_gbp);
                break;
            }
            case "USD":
            {
                shyftAccountName = getResources().getString(R.string.top_up_accocunt_name_text_usd);
                shyftAccountNumber = getResources().getString(R.string.top_up_account_number_text_usd);
                shyftAddress = getResources().getString(R.string.top_up_address_text_usd);
                bankName = "";
                shyftBankName = "";
                shyftBranchSwiftNumber = getResources().getString(R.string.top_up_branch_code_text_usd);
                break;
            }

            case "AUD":
            {
                shyftAccountName = getResources().getString(R.string.top_up_accocunt_name_text_aud);
                shyftAccountNumber = getResources().getString(R.string.top_up_account_number_text_aud);
                shyftAddress = getResources().getString(R.string.top_up_address_text_aud);
                bankName = "";
                shyftBankName = "";
                shyftBranchSwiftNumber = getResources().getString(R.string.top_up_branch_code_text_aud);
                break;
            }
            // Deliberately empty, leaving the ZAR values set above.
            default:
        }

        String branchSwiftText ;
        // The same choice as the title in loadWallet: a branch code for ZAR and BWP, a swift code
        // for every other currency.
        if (currency.equals("ZAR") || currency.equals("BWP")) {
            branchSwiftText = branchCode + shyftBranchSwiftNumber;
        }
        else {
            branchSwiftText = swiftCode + shyftBranchSwiftNumber;
        }


        // The lines appear in this order: bank, holder, account number, branch or swift code,
        // address, then the beneficiary reference, which starts on its own line.
        return heading +
                bankName + shyftBankName +
                "\nAccount Holder Name: " + shyftAccountName +
                "\nAccount Number: " + shyftAccountNumber +
                "\n" + branchSwiftText +
                "\nBank Address: " + shyftAddress +
                paymentReference;
    }

}
