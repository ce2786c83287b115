/*
 * Shows the bank transfer details a user needs to top up a wallet: the transactional wallet from
 * the shared model or, without one, the wallet in the residency's base currency. Rendering needs
 * both the user profile and the global DKYC profile in the model. If either is missing, both are
 * requested through the gateway, and each event handler stores its profile, refreshes the
 * reference number and reloads the wallet details. loadWalletDetails sets the wallet, fee and
 * example amount, then dispatches on currency to a method that fills the bank fields from
 * per-currency string resources and formats the description.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.WebViewActivity;
import za.co.melmevel.melmevel.domain.GlobalDKYCUser;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetGlobalDKYCUserEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class TopUpInformationFragment extends BaseFragment {
    @BindView(R.id.top_up_description_textview)
    TextView topUpDescriptionTextView;
    @BindView(R.id.top_up_shyft_bank_address)
    TextView shyftAddress;
    @BindView(R.id.top_up_shyft_account_number)
    TextView shyftAccountNumber;
    @BindView(R.id.top_up_shyft_account_name)
    TextView shyftAccountName;
    @BindView(R.id.top_up_shyft_bank_name)
    TextView shyftBankName;
    @BindView(R.id.top_up_shyft_branch_code)
    TextView shyftBranchCode;
    @BindView(R.id.top_up_shyft_reference_number)
    TextView shyftReferenceNumber;
    @BindView(R.id.payment_faq_link)
    TextView paymentFAQ;
    @BindView(R.id.top_up_follow)
    TextView instructions;
    @BindView(R.id.top_up_shyft_branch_code_title)
    TextView txtBranchCodeTitle;
    @BindView(R.id.branch_code_linearlayout)
    LinearLayout branchCodeLinearLayout;

    /**
     * Example amount used in the AUD, EUR, GBP and USD descriptions; set to 100.00 by
     * loadWalletDetails.
     */
    private String defaultAmount;
    /**
     * Top-up fee from the model; while it is null the description resource is shown unformatted,
     * placeholders included.
     */
    private Double topUpFee;
    /**
     * Obtained from the hosting activity in onCreateView; every copy handler below uses it.
     */
    private ClipboardManager clipboardManager;

    /**
     * Chosen wallet; showDescription reads its currency, so it has to be set before any
     * show...Details method runs, which loadWalletDetails does.
     */
    Wallet wallet;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void showAudDetails() {

        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_aud));
        shyftBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_aud));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_aud));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_aud));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_aud));

        // AUD, EUR, GBP and USD share one description resource and differ only in the currency and
        // amount passed in.
        showDescription(getResources().getString(R.string.top_up_description_non_zar_update), "AUD", defaultAmount);
    }

    /**
     * A residency of BW gets the BWP bank fields, and any other residency falls back to the ZAR
     * details. A missing model, status or residency closes the hosting activity instead of showing
     * anything.
     */
    private void showBwpDetails() {

        if(model != null && model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency() != null ) {
            if(model.getGlobalUserStatus().getResidency().equals("BW")) {
                shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_bwp));
                shyftBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_bwp));
                shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_bwp));
                shyftAddress.setText(getResources().getString(R.string.top_up_address_text_bwp));
                shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_bwp));
                showDescription(getResources().getString(R.string.top_up_description_bots_update), "BWP", null);
            } else {

                showZarDetails();
            }
        } else {
            getBaseActivity().finish();
        }

    }

    private void showEurDetails() {

        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_eur));
        shyftBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_eur));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_eur));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_eur));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_eur));


        showDescription(getResources().getString(R.string.top_up_description_non_zar_update), "EUR", defaultAmount);
    }

    private void showGbpDetails() {

        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_gbp));
        shyftBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_gbp));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_gbp));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_gbp));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_gbp));

        showDescription(getResources().getString(R.string.top_up_description_non_zar_update), "GBP", defaultAmount);
    }

    private void showUsdDetails() {

        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text_usd));
        shyftBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text_usd));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text_usd));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text_usd));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text_usd));

        showDescription(getResources().getString(R.string.top_up_description_non_zar_update), "USD", defaultAmount);
    }

    private void showZarDetails() {

        shyftAccountName.setText(getResources().getString(R.string.top_up_accocunt_name_text));
        shyftBankName.setText(getResources().getString(R.string.top_up_bank_name_text));
        shyftAddress.setText(getResources().getString(R.string.top_up_address_text));
        shyftBranchCode.setText(getResources().getString(R.string.top_up_branch_code_text));
        shyftAccountNumber.setText(getResources().getString(R.string.top_up_account_number_text));

        showDescription(getResources().getString(R.string.top_up_description_zar_update), "ZAR", null);
        // Only the ZAR details make the FAQ link visible; other currencies leave it as the layout
        // set it.
        paymentFAQ.setVisibility(TextView.VISIBLE);
    }

    /**
     * Underlines the whole FAQ label and writes the currency-specific step heading at 10sp; called
     * only for transactional wallets other than BWP.
     */
    private void showInstructions(Wallet wallet) {
        String faqValue = "Payment FAQ";
        SpannableString content = new SpannableString(faqValue);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        paymentFAQ.setText(content);

        instructions.setText("Follow these steps to top up your Kestrel "+ wallet.getCurrency() +" wallet.");
        instructions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * Fills the description's three format arguments in order: currency symbol plus amount, then
     * the formatted fee, then the currency code. For EUR with amount 100.00, the first argument is
     * whatever getCurrencySymbol2 returns for EUR, followed by 100.00.
     */
    private void showDescription(String description, String currency, String amount) {
        // substitute values into description
        if (this.topUpFee != null) {
            description = String.format(description, getCurrencySymbol2(currency) + amount, formatCurrency(currency, this.topUpFee), currency);
        }

        SpannableString s = new SpannableString(description);
        // The size span covers the whole text at 12, with true meaning density-independent pixels.
        s.setSpan(new AbsoluteSizeSpan(12,true), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The check uses the wallet field's currency, not the currency argument, so a BWP wallet
        // for a non-BW resident shows ZAR details but still gets no highlighting. The highlighted
        // ranges are fixed character offsets into the formatted text, so the formatted description
        // must be at least 218 characters long or setSpan throws.
        if(!(this.wallet.getCurrency().equals("ZAR")) && !(this.wallet.getCurrency().equals("BWP"))) {

            // highlight fixed parts of the non-ZAR description
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#0097C6")), 139, 147, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#0097C6")), 211, 218, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), 139, 147, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), 211, 218, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        topUpDescriptionTextView.setText(s);
    }

    /**
     * Decides which wallet to show and renders it. It is called once when both profiles were
     * already loaded, and otherwise once per profile response.
     */
    private void loadWalletDetails() {

        getArguments();
        wallet = model.getTransactionalWallet();
        defaultAmount = "100.00";
        topUpFee = model.getWalletTopUpFee();


        // Only the transactional wallet path sets the step heading and the branch code title; on
        // this fallback path they keep their layout text.
        if (wallet == null) {
            // no transactional wallet: use the base currency wallet for the user's residency
            if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency() != null
                    && model.getGlobalUserStatus().getResidency().equals("ZA")) {
                // Any residency other than ZA makes BWP the base currency, and so does a missing
                // status or residency.
                model.setBaseCurrency("ZAR");
            } else {
                model.setBaseCurrency("BWP");
            }
            wallet = model.getWalletByCurrency(model.getBaseCurrency());
        } else {
            // BWP wallets get no step heading.
            if (!"BWP".equals(wallet.getCurrency())) {
                showInstructions(wallet);
            }

            // ZAR and BWP accounts are labelled with a branch code, and every other currency with
            // a SWIFT code.
            if (wallet.getCurrency().equals("ZAR") || wallet.getCurrency().equals("BWP")) {
                txtBranchCodeTitle.setText("Branch Code");
            } else {
                txtBranchCodeTitle.setText("Swift Code");
            }
        }

        // For example, a USD wallet gives "USD Wallet " followed by the top-up header string.
        getBaseActivity().setHeaderTitle(wallet.getCurrency() + " Wallet " + getString(R.string.top_up_header));
        // Any currency without a case falls back to the ZAR details.
        switch (wallet.getCurrency()) {
            case "USD":
                showUsdDetails();
                break;
            case "ZAR":
                showZarDetails();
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
            case "AUD":
                showAudDetails();
                break;
            default:
                showZarDetails();
                break;
        }
    }

    /**
     * Prefers the global DKYC reference code and falls back to the user's code when that one is
     * empty, keeping xxxxx when both are empty. It does nothing until both profiles are in the
     * model, so after the first of two responses the field still shows the xxxx set in
     * onCreateView.
     */
    private void showReferenceNumber() {
        if (model.getUser() != null && model.getGlobalDKYCUser() != null) {
            String referenceNumberText = "xxxxx";
            if (!"".equals(model.getGlobalDKYCUser().getEftReferenceCode())) {
                referenceNumberText = model.getGlobalDKYCUser().getEftReferenceCode();
            } else if (!"".equals(model.getUser().getEftReferenceCode())) {
                referenceNumberText = model.getUser().getEftReferenceCode();
            }
            shyftReferenceNumber.setText(referenceNumberText);
        }
    }

    /**
     * Each copy button puts the text currently shown in its field on the clipboard and confirms
     * with a long toast.
     */
    @OnClick(R.id.top_up_shyft_reference_number_button)
    public void copyShyftreferenceNumber() {
        clipboardManager.setText(shyftReferenceNumber.getText());
        Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.top_up_account_name_button)
    public void copyShyftAccountName() {
        clipboardManager.setText(shyftAccountName.getText());
        Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
    }


    @OnClick(R.id.top_up_branch_code_button)
    public void copyShyftBranchcode() {
        clipboardManager.setText(shyftBranchCode.getText());
        Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.top_up_branch_name_button)
    public void copyShyftBankName() {
        clipboardManager.setText(shyftBankName.getText());
        Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();

    }

    @OnClick(R.id.top_up_bank_address_button)
    public void copyShyftAddress() {
        clipboardManager.setText(shyftAddress.getText());
        Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();

    }

    @OnClick(R.id.top_up_account_number_button)
    public void copyShyftAccountNumber() {
        clipboardManager.setText(shyftAccountNumber.getText());
        Toast.makeText(getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();

    }

    /**
     * Opens the payment FAQ in the app's web view, passing the page title and address as extras.
     */
    @OnClick(R.id.payment_faq_link)
    public void navigatePaymentFaq() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "Payment FAQ");
        intent.putExtra("urlString", "https://kestrel.example/faq/");
        startActivity(intent);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_top_information, container, false);
        ButterKnife.bind(this, root);

        // Placeholder until showReferenceNumber has both profiles to read from.
        shyftReferenceNumber.setText("xxxx");
        clipboardManager = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // With both profiles already in the model, the screen renders at once and no request is
        // made.
        if (model.getUser() != null && model.getGlobalDKYCUser() != null) {
            showReferenceNumber();

            loadWalletDetails();

        } else {
            // Both profiles are requested even if only one is missing. Each response loads the
            // wallet details on its own, so they can load twice. The reference number is set once
            // both profiles are in the model.
            gwService.getGlobalUserProfile();
            gwService.getUserProfile();
        }

        return root;
    }

    /**
     * Event bus handler for the global DKYC profile. On success it stores the profile and rebuilds
     * the screen; on error it shows a dialog whose accept button dismisses the whole app.
     */
    @Subscribe
    public void GetGlobalUserProfile(GetGlobalDKYCUserEvent event) {
        if (!event.isError()) {
            model.setGlobalDKYCUser((GlobalDKYCUser) event.getData());
            showReferenceNumber();
            // Runs even if the user profile has not arrived yet; the reference number is then left
            // for the other handler to fill.
            loadWalletDetails();

        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(getResources().getString(R.string.error_crash));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onExtra() {

                }

                @Override
                public void onAccept() {
                    getBaseActivity().dismissApp();
                }

                @Override
                public void onDismiss() {
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Same flow as GetGlobalUserProfile, for the user profile: store it, refresh the reference
     * number and reload the wallet details, or show the app-dismissing error dialog.
     */
    @Subscribe
    public void GetUserProfile(GetUserProfileEvent event) {
        if (!event.isError()) {
            model.setUser((User) event.getData());
            showReferenceNumber();
            loadWalletDetails();
        } else {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(getResources().getString(R.string.error_crash));
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onExtra() {

                }

                @Override
                public void onAccept() {
                    getBaseActivity().dismissApp();
                }

                @Override
                public void onDismiss() {
                }
            });
            dialogBuilder.show();
        }
    }
}
