/*
 * Shows the balance-of-payments declaration a user must accept before a forex quote is sent.
 * onCreateView reads the quote and wallet from the arguments, and onViewCreated picks one of six
 * term sets from the user's residency, foreign-national flag, the quote's sell currency and its
 * allowance type, then fills the numbered rows. Accepting sends the quote through
 * gwService.createQuote and waits for a CreateQuoteEvent on the event bus. That event opens
 * BuyQuoteActivity with the created quote, or shows an error dialog that finishes the activity.
 * Cancelling reopens BuyForexActivity on the wallet whose currency matches the quote's buy
 * currency.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActEE;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.BuyQuoteActivity;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateQuoteEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * The arguments must carry "CREATE_QUOTE" and "EXTRA_SELECTED_WALLET", and the host must be a
 * BuyForexActivity, because onViewCreated registers the fragment through getWalletActivity.
 */
public class BopDeclarationFragment extends BaseFragment {
    @BindView(R.id.declaration_title_text_view)
    TextView declarationTitleTextView;
    @BindView(R.id.declaration_description_message)
    TextView declarationDescriptionMessage;
    /**
     * tvText_One to tvText_Six are the numbered declaration lines, and each sits in the
     * declarationLayout row with the same number. Only showForeignFxToZarTerms hides rows four and
     * five, and only showLocalFxToZarTerms makes row six visible.
     */
    @BindView(R.id.text_one)
    TextView tvText_One;
    @BindView(R.id.text_two)
    TextView tvText_Two;
    @BindView(R.id.text_trree)
    TextView tvText_Three;
    @BindView(R.id.text_four)
    TextView tvText_Four;
    @BindView(R.id.text_five)
    TextView tvText_Five;
    @BindView(R.id.text_six)
    TextView tvText_Six;
    @BindView(R.id.declaration_layout_one)
    LinearLayout declarationLayoutOne;
    @BindView(R.id.declaration_layout_two)
    LinearLayout declarationLayoutTwo;
    @BindView(R.id.declaration_layout_three)
    LinearLayout declarationLayoutThree;
    @BindView(R.id.declaration_layout_four)
    LinearLayout declarationLayoutFour;
    @BindView(R.id.declaration_layout_five)
    LinearLayout declarationLayoutFive;
    @BindView(R.id.declaration_layout_six)
    LinearLayout declarationLayoutSix;
    /**
     * This is a layout rather than a progress widget; it is swapped with contentLayout while
     * createQuote is pending.
     */
    @BindView(R.id.progress_bar_layout)
    LinearLayout progressBar;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    /**
     * Read from the "CREATE_QUOTE" argument. Its sell currency and allowance type choose the
     * terms, accept sends it as is, and its buy currency picks the wallet on cancel.
     */
    Quote quote;
    /**
     * Starts as the argument wallet and may be replaced in onCancelClick by a model wallet in the
     * quote's buy currency.
     */
    private Wallet selectedWallet;
    private Bundle walletArgs;
    private BuyAmountFragment walletFragment;
    /**
     * Holds the dialog last shown by onCreateQuoteEvent so the listener's onAccept can dismiss it;
     * it is assigned as soon as show() returns, which is before any tap can reach the listener.
     */
    private Dialog dialog;
    private String sellCurrency;
    /**
     * The user's EFT reference, or "" when the model has no user; it is the value of the wallet
     * entry in every analytics map built here.
     */
    private String eftReferenceCode;

    /**
     * The host activity must be a BuyForexActivity, or this cast throws ClassCastException.
     */
    private BuyForexActivity getWalletActivity() {
        return (BuyForexActivity) getBaseActivity();
    }

    /**
     * Used for a foreign national selling a currency other than ZAR: three rows, with rows four to
     * six hidden.
     */
    private void showForeignFxToZarTerms() {
        tvText_One.setText(getResources().getString(R.string.bop_terms_one_foreign_fx_to_zar));
        tvText_Two.setText(getResources().getString(R.string.bop_terms_two_foreign_fx_to_zar));
        tvText_Three.setText(getResources().getString(R.string.bop_terms_three_foreign_fx_to_zar));
        declarationLayoutFour.setVisibility(View.GONE);
        declarationLayoutFive.setVisibility(View.GONE);
        declarationLayoutSix.setVisibility(View.GONE);
        declarationDescriptionMessage.setText(getResources().getString(R.string.bop_terms_foreign_fx_to_zar_description));
    }

    /**
     * Used for a resident selling a currency other than ZAR: all six rows are filled and row six
     * is made visible.
     */
    private void showLocalFxToZarTerms() {
        tvText_One.setText(getResources().getString(R.string.bop_terms_one_local_fx_to_zar));
        tvText_Two.setText(getResources().getString(R.string.bop_terms_two_local_fx_to_zar));
        tvText_Three.setText(getResources().getString(R.string.bop_terms_three_local_fx_to_zar));
        tvText_Four.setText(getResources().getString(R.string.bop_terms_four_local_fx_to_zar));
        tvText_Five.setText(getResources().getString(R.string.bop_terms_five_local_fx_to_zar));
        tvText_Six.setText(getResources().getString(R.string.bop_terms_six_local_fx_to_zar));
        declarationLayoutSix.setVisibility(View.VISIBLE);
        declarationDescriptionMessage.setText(getResources().getString(R.string.bop_terms_local_fx_to_zar_description));
    }

    /**
     * Used for a foreign national selling ZAR: five rows, with row six hidden.
     */
    private void showForeignZarToFxTerms() {
        tvText_One.setText(getResources().getString(R.string.bop_terms_one_foreign_zar_to_fx));
        tvText_Two.setText(getResources().getString(R.string.bop_terms_two_foreign_zar_to_fx));
        tvText_Three.setText(getResources().getString(R.string.bop_terms_three_foreign_zar_to_fx));
        tvText_Four.setText(getResources().getString(R.string.bop_terms_four_foreign_zar_to_fx));
        tvText_Five.setText(getResources().getString(R.string.bop_terms_five_foreign_zar_to_fx));
        declarationLayoutSix.setVisibility(View.GONE);
        declarationDescriptionMessage.setText(getResources().getString(R.string.bop_terms_foreign_zar_to_fx_description));
    }

    /**
     * Used for a resident selling ZAR when the allowance type is neither "FIA" nor "REPATRIATED".
     * Rows one and four get a tappable span that opens ActEE.
     */
    private void showLocalZarToFxTerms() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.bop_terms_one_updated));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), ActEE.class));

            }
        };
        // The bold and click spans cover characters 24 to 32, because the end index 33 is
        // exclusive. The offsets are fixed, so they must change with the string resource, and a
        // string shorter than 33 characters makes setSpan throw IndexOutOfBoundsException.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 24, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan, 24, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText_One.setText(ss);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without it
        // the span is styled but inert.
        tvText_One.setMovementMethod(LinkMovementMethod.getInstance());
        tvText_Two.setText(getResources().getString(R.string.bop_terms_two_local_zar_to_fx));
        tvText_Three.setText(getResources().getString(R.string.bop_terms_three_local_zar_to_fx));
        SpannableString ssText = new SpannableString(getResources().getString(R.string.bop_terms_four_updated));

        ClickableSpan clickText = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), ActEE.class));
            }
        };
        // This span covers characters 32 to 41 of the row-four string, and the same offset rule
        // applies.
        ssText.setSpan(new StyleSpan(Typeface.BOLD), 32, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssText.setSpan(clickText, 32, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText_Four.setText(ssText);
        tvText_Four.setMovementMethod(LinkMovementMethod.getInstance());
        tvText_Five.setText(getResources().getString(R.string.bop_terms_five_local_zar_to_fx));
        declarationLayoutSix.setVisibility(View.GONE);
        declarationDescriptionMessage.setText(getResources().getString(R.string.bop_terms_local_zar_to_fx_description));

    }

    /**
     * Matches showLocalZarToFxTerms except for the row-three text and the title, which is set to
     * literal text instead of a resource.
     */
    private void showFiaTerms() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.bop_terms_one_fia));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), ActEE.class));
            }
        };
        ss.setSpan(new StyleSpan(Typeface.BOLD), 24, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan, 24, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText_One.setText(ss);
        tvText_One.setMovementMethod(LinkMovementMethod.getInstance());
        tvText_Two.setText(getResources().getString(R.string.bop_terms_two_local_zar_to_fx));
        tvText_Three.setText(getResources().getString(R.string.bop_terms_three_local_fia_zar_to_fx));
        SpannableString sss = new SpannableString(getResources().getString(R.string.bop_terms_four_updated));
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getContext(), ActEE.class));
            }
        };
        sss.setSpan(new StyleSpan(Typeface.BOLD), 32, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sss.setSpan(cs, 32, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText_Four.setText(sss);
        tvText_Four.setMovementMethod(LinkMovementMethod.getInstance());
        tvText_Five.setText(getResources().getString(R.string.bop_terms_five_local_zar_to_fx));
        declarationLayoutSix.setVisibility(View.GONE);
        declarationDescriptionMessage.setText(getResources().getString(R.string.bop_terms_local_zar_to_fx_description));
        declarationTitleTextView.setText("FIA Declaration");
    }

    /**
     * Five repatriated-allowance rows with their own title and description; row six is hidden.
     */
    private void showRepatriatedTerms() {
        tvText_One.setText(getResources().getString(R.string.bop_terms_repatriated_one));
        tvText_Two.setText(getResources().getString(R.string.bop_terms_repatriated_two));
        tvText_Three.setText(getResources().getString(R.string.bop_terms_repatriated_three));
        tvText_Four.setText(getResources().getString(R.string.bop_terms_repatriated_four));
        tvText_Five.setText(getResources().getString(R.string.bop_terms_repatriated_five));
        declarationLayoutSix.setVisibility(View.GONE);
        declarationDescriptionMessage.setText(getResources().getString(R.string.bop_repatriated_allowance_description_text));
        declarationTitleTextView.setText(getResources().getString(R.string.bop_repatriated_allowance_title_text));
    }

    @OnClick(R.id.buy_forex_bop_accept)
    public void onAcceptClick() {
        Log.d(BopDeclarationFragment.class.getSimpleName(), "iEventTag: tovin tagging " + getString(R.string.tagging_widget_interaction_declaration_acceptance_event) + " walletId: TESTING_UUID");
        // mapOfThree takes three key/value pairs: widget name to declaration, interaction to
        // acceptance, and wallet widget name to eftReferenceCode.
        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_declaration_event), getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_declaration_acceptance_event), getString(R.string.tagging_wallet_widget_name), eftReferenceCode);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
        gwService.createQuote(quote);
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.buy_forex_bop_cancel)
    public void onCancelClick() {
        Log.d(BopDeclarationFragment.class.getSimpleName(), "iEventTag: tovin tagging " + getString(R.string.tagging_widget_interaction_declaration_cancel_event) + " walletId: TESTING_UUID");
        // This map has the same shape as the accept map, with the cancel interaction in place of
        // acceptance.
        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_declaration_event), getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_declaration_cancel_event), getString(R.string.tagging_wallet_widget_name), eftReferenceCode);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
        // The loop does not break, so when several wallets share the buy currency the last one
        // wins. When none matches, selectedWallet keeps the argument wallet.
        for (Wallet wallet : getBaseActivity().model.getWallets()) {
            if (wallet.getCurrency().equals(quote.getBuyCurrency())) {
                selectedWallet = wallet;
            }
        }
        // Reopens BuyForexActivity on the chosen wallet, with "specific" set to true and the
        // wallet's currency as "selected_currency".
        Intent walletActivity = new Intent(getContext(), BuyForexActivity.class);
        walletActivity.putExtra("EXTRA_SELECTED_WALLET", selectedWallet);
        walletActivity.putExtra("specific", true);
        walletActivity.putExtra("selected_currency", selectedWallet.getCurrency());
        // CLEAR_TOP drops the screens above an existing BuyForexActivity instead of stacking a new one on top.
        walletActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(walletActivity);
    }

    /**
     * The spinner is hidden, but contentLayout stays hidden. Success moves on to BuyQuoteActivity, and both
     * error dialogs finish the activity on accept.
     */
    @Subscribe
    public void onCreateQuoteEvent(CreateQuoteEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            Intent intent = new Intent(getActivity(), BuyQuoteActivity.class);
            // On success the event data is the created Quote, and it is passed on under "QUOTE".
            intent.putExtra("QUOTE", (Quote) event.getData());
            startActivity(intent);
        } else {
            // Network errors get a fixed message, and other errors get the activity's message for
            // the event. Both dialogs behave the same on accept.
            if (event.getError().isNetworkError()) {
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessage(getResources().getString(R.string.error_network_unavailable));
                dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        dialog.dismiss();
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onDismiss() {}

                    @Override
                    public void onExtra() {}
                });
                dialog = dialogBuilder.show();
            } else {
                String message = getBaseActivity().getErrorMessage(event);
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessage(message);
                dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        dialog.dismiss();
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onDismiss() {}

                    @Override
                    public void onExtra() {}
                });

                dialog = dialogBuilder.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_bop_declaration, container, false);

        ButterKnife.bind(this, view);
        // getArguments() must be non-null here. A missing "CREATE_QUOTE" leaves quote null, and
        // onViewCreated then fails at quote.getSellCurrency().
        selectedWallet = (Wallet) getArguments().getSerializable("EXTRA_SELECTED_WALLET");
        quote = (Quote) getArguments().getSerializable("CREATE_QUOTE");

        getBaseActivity().getSupportActionBar().hide();
        walletFragment = new BuyAmountFragment();
        walletArgs = new Bundle();

        // The selected wallet is copied into the BuyAmountFragment arguments.
        walletArgs.putSerializable("EXTRA_SELECTED_WALLET", selectedWallet);
        // The seen_bop flag goes to the BuyAmountFragment arguments together with the selected wallet.
        walletArgs.putBoolean("seen_bop", true);

        walletFragment.setArguments(walletArgs);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands this fragment to BuyForexActivity; the cast in getWalletActivity throws for any
        // other host.
        getWalletActivity().setCreateQuoteFragment(this);

        eftReferenceCode = model.getUser() != null ? model.getUser().getEftReferenceCode() : "";
        Log.d(BopDeclarationFragment.class.getSimpleName(), "onResume: tovin itagging " + getString(R.string.tagging_declaration_screen) + " walletId: TESTING_UUID");
        HashMap<String, String> map1 = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), eftReferenceCode);
        // Records the declaration screen view with the EFT reference.
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_declaration_screen), map1);
        sellCurrency = quote.getSellCurrency();
        // Terms are chosen only for residency "ZA"; for any other residency or a missing status,
        // no show method runs and the rows keep the layout's own text. Example: a non-foreign
        // resident selling "USD" gets showLocalFxToZarTerms, and one selling "ZAR" with allowance
        // type "FIA" gets showFiaTerms.
        if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency() != null && model.getGlobalUserStatus().getResidency().equals("ZA")) {
            if (!model.getGlobalUserStatus().isForeignNational()) {
                // The comparison with "ZAR" is exact and case-sensitive, so "zar" counts as a
                // foreign currency sale.
                if (!sellCurrency.equals("ZAR")) {
                    showLocalFxToZarTerms();
                } else {
                    // A quote sent before the allowances arrived has no type; the server takes it as SDA.
                    if ("FIA".equals(quote.getAllowanceType())) {
                        showFiaTerms();
                    } else if ("REPATRIATED".equals(quote.getAllowanceType())) {
                        showRepatriatedTerms();
                    } else {
                        showLocalZarToFxTerms();
                    }
                }
            } else {
                if (!sellCurrency.equals("ZAR")) {
                    showForeignFxToZarTerms();
                } else {
                    showForeignZarToFxTerms();
                }
            }
        }
    }
}
