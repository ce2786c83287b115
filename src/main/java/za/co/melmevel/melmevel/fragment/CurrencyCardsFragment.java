/*
 * Shows a bottom sheet for picking one of five currency wallets (ZAR, USD, EUR, GBP, AUD) and
 * starts the next screen for that choice. onCreate reads flags and the wallet and card lists from
 * the fragment arguments, then files each wallet into a per-currency field. onCreateView inflates
 * the sheet, bolds each heading's first three characters and attaches one click handler per
 * currency button. Outside the forex list a tap leads to card creation or wallet details; in the
 * forex list the four non-ZAR buttons start a top-up. Arguments must be set before onCreate,
 * because getArguments() is dereferenced there without a check.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import za.co.melmevel.melmevel.CardWalletListener;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.PhysicalCardAddActivity;
import za.co.melmevel.melmevel.activity.ActMMM;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class CurrencyCardsFragment extends BottomSheetDialogFragment {

    /**
     * Read from this sheet's arguments in onCreate.
     */
    private boolean creating;
    /**
     * Comes from the "virtual" argument; in creation mode it chooses between the
     * VirtualCardActivity add flow and PhysicalCardAddActivity.
     */
    private boolean virtualCard;

    /**
     * Comes from the "wallets" argument and is walked once, in onCreate, to fill the per-currency
     * fields.
     */
    private ArrayList<Wallet> wallets;
    /**
     * Comes from the "cards" argument and is searched only during a top-up, by findCardForWallet.
     */
    private ArrayList<VirtualCard> virtualCards;

    /**
     * assignWalletsByCurrency fills one field per currency. A currency missing from the wallet
     * list leaves its field null, and a later wallet with the same currency replaces an earlier
     * one.
     */
    private Wallet zarWallet;
    private Wallet usdWallet;
    private Wallet eurWallet;
    private Wallet gbpWallet;
    private Wallet audWallet;

    /**
     * Comes from "is_forex_list" and decides which set of click handlers onCreateView installs.
     */
    boolean isForexList = false;
    /**
     * Comes from "isABotsUser"; when true, the ZAR option is moved and dimmed, and tapping it
     * shows a notice instead of navigating.
     */
    private boolean isBotsUser;

    /**
     * The listener reaches the sheet only through this constructor. A sheet built with the
     * no-argument constructor, which the framework also uses when it recreates a fragment, has a
     * null listener, so wallet details and top-up then just dismiss it.
     */
    @SuppressLint("ValidFragment")
    public CurrencyCardsFragment(CardWalletListener listener) {
        this.listener = listener;
    }
    public CurrencyCardsFragment(){
    }

    /**
     * ButterKnife binds these headings in onCreateView, and they are null before that.
     * styleCurrencyLabels therefore has to run after the bind call.
     */
    @BindView(R.id.heading_01)
    TextView txtZarCards;

    @BindView(R.id.heading_02)
    TextView txtUsdCards;

    @BindView(R.id.heading_03)
    TextView txtAudCards;

    @BindView(R.id.heading_04)
    TextView txtGbpCards;

    @BindView(R.id.heading_05)
    TextView txtEurCards;



    /**
     * Assigned only by the listener constructor; it is read in openWalletDetails and topUpWallet.
     */
    private CardWalletListener listener;

    /**
     * Each heading's current text is wrapped in a SpannableString, and characters 0 to 3 (end
     * exclusive) are bolded, so "USD cards" shows "USD" in bold. Every heading needs at least
     * three characters, because setSpan throws when the end is past the text length.
     */
    private void styleCurrencyLabels(){
        String textZar = txtZarCards.getText().toString();
        SpannableString zarLabel = new SpannableString(textZar);
        StyleSpan boldStyle =  new StyleSpan(Typeface.BOLD);
        zarLabel.setSpan(boldStyle,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //Style using start and end. //(0,3) for usd and (0,3) for eur ,(0,3) for aud ,(0,3) for gbp
        txtZarCards.setText(zarLabel);

        String textUsd = txtUsdCards.getText().toString();
        SpannableString usdLabel = new SpannableString(textUsd);
        StyleSpan boldStyle2 =  new StyleSpan(Typeface.BOLD);
        usdLabel.setSpan(boldStyle2,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //Style using start and end. //(0,3) for usd and (0,3) for eur ,(0,3) for aud ,(0,3) for gbp
        txtUsdCards.setText(usdLabel);

        String textAud = txtAudCards.getText().toString();
        SpannableString audLabel = new SpannableString(textAud);
        StyleSpan boldStyle3 =  new StyleSpan(Typeface.BOLD);
        audLabel.setSpan(boldStyle3,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //Style using start and end. //(0,3) for usd and (0,3) for eur ,(0,3) for aud ,(0,3) for gbp
        txtAudCards.setText(audLabel);

        String textGbp = txtGbpCards.getText().toString();
        SpannableString gbpLabel = new SpannableString(textGbp);
        StyleSpan boldStyle4 =  new StyleSpan(Typeface.BOLD);
        gbpLabel.setSpan(boldStyle4,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //Style using start and end. //(0,3) for usd and (0,3) for eur ,(0,3) for aud ,(0,3) for gbp
        txtGbpCards.setText(gbpLabel);

        String textEur = txtEurCards.getText().toString();
        SpannableString eurLabel = new SpannableString(textEur);
        StyleSpan boldStyle5 =  new StyleSpan(Typeface.BOLD);
        eurLabel.setSpan(boldStyle5,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //Style using start and end. //(0,3) for usd and (0,3) for eur ,(0,3) for aud ,(0,3) for gbp
        txtEurCards.setText(eurLabel);
    }

    /**
     * Scans linearly and returns the first card whose currency string equals the wallet's. It
     * returns null when no card matches, and topUpWallet passes that null to the listener
     * unchanged.
     */
    private VirtualCard findCardForWallet(Wallet wallet) {
        for (VirtualCard card : virtualCards) {
            if (card.getCurrency().equals(wallet.getCurrency())) {
                return card;
            }
        }
        return null;
    }

    /**
     * Codes other than the five listed are ignored. Every wallet needs a non-null currency,
     * because a switch on a null String throws NullPointerException.
     */
    private void assignWalletsByCurrency() {
        for (Wallet wallet : wallets) {
            switch (wallet.getCurrency()) {
                case "ZAR":
                    zarWallet = wallet;
                    break;
                case "USD":
                    usdWallet = wallet;
                    break;
                case "EUR":
                    eurWallet = wallet;
                    break;
                case "GBP":
                    gbpWallet = wallet;
                    break;
                case "AUD":
                    audWallet = wallet;
                    break;
            }
        }
    }

    /**
     * Without a listener the sheet only closes. Otherwise the wallet goes to the listener and
     * ActMMM starts with no extras, so from here the choice travels through the listener alone;
     * the sheet stays open.
     */
    private void openWalletDetails(Wallet wallet) {
        if (listener == null) { dismiss(); return; }
        listener.onWalletSelected(wallet);
        startActivity(new Intent(getActivity(), ActMMM.class));
    }

    /**
     * The listener receives the wallet and its matching card, which may be null, before VirtualCardActivity
     * starts with the top-up action.
     */
    private void topUpWallet(Wallet wallet) {
        if (listener == null) { dismiss(); return; }
        listener.onWalletSelected(wallet);
        listener.onCardSelected(findCardForWallet(wallet));

        // The "topup" action travels with created_card set to true, whichever card the listener
        // received.
        Intent intent = new Intent(getContext(), VirtualCardActivity.class);
        intent.putExtra("VIRTUAL_CARD_ACTION", "topup");
        intent.putExtra("created_card", true);
        startActivity(intent);
    }

    /**
     * setStyle is called here because it must run before the dialog is created. The list casts are
     * unchecked, so the caller must store ArrayLists of the right element types under "wallets"
     * and "cards".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.SheetDialog);
        virtualCard = getArguments().getBoolean("virtual", false);
        creating = getArguments().getBoolean("create", false);
        wallets = (ArrayList<Wallet>) getArguments().getSerializable("wallets");
        virtualCards = (ArrayList<VirtualCard>) getArguments().getSerializable("cards");

        isForexList = getArguments().getBoolean("is_forex_list", false);
        isBotsUser = getArguments().getBoolean("isABotsUser", false);

        // Runs after the wallet list is read and before any view exists, so the currency fields
        // are ready before any button can be tapped.
        assignWalletsByCurrency();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View contentView = inflater.inflate(R.layout.currency_selector_bottomsheet, container, false);
        // Binding must come before styleCurrencyLabels, which reads the bound headings.
        ButterKnife.bind(this, contentView);

        LinearLayout zarBottomSheetLayout = (LinearLayout) contentView.findViewById(R.id.zar_bottom_sheet_layout);
        RelativeLayout zarCurrencyBtn = (RelativeLayout) contentView.findViewById(R.id.dashboard_sheet_zar_currency_button);
        RelativeLayout usdCurrencyBtn = (RelativeLayout) contentView.findViewById(R.id.dashboard_sheet_usd_currency_button);
        RelativeLayout audCurrencyBtn = (RelativeLayout) contentView.findViewById(R.id.dashboard_sheet_aud_currency_button);
        RelativeLayout gbpCurrencyBtn = (RelativeLayout) contentView.findViewById(R.id.dashboard_sheet_gbp_currency_button);
        RelativeLayout eurCurrencyBtn = (RelativeLayout) contentView.findViewById(R.id.dashboard_sheet_eur_currency_button);
        RelativeLayout cancelBtn = (RelativeLayout) contentView.findViewById(R.id.dashboard_sheet_cancel_button);

        styleCurrencyLabels();

        if(isBotsUser){
            // Dim the ZAR option and move it, followed by the cancel button, to the end of the sheet
            zarBottomSheetLayout.removeViewAt(6);
            zarBottomSheetLayout.removeViewAt(1);
            zarCurrencyBtn.setAlpha(0.5f);
            zarCurrencyBtn.setEnabled(false);
            zarBottomSheetLayout.addView(zarCurrencyBtn);
            zarBottomSheetLayout.addView(cancelBtn);
        }

        if (!isForexList) {
            // This re-enables ZAR even after the bots branch disabled it. A bots user outside the
            // forex list can therefore tap the dimmed option and reach the notice below.
            zarCurrencyBtn.setEnabled(true);
            zarCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the ZAR handler checks isBotsUser; the other currencies behave the same
                    // for every user.
                    if(!isBotsUser) {
                        if (creating) {
                            if (virtualCard) {
                                // The add path hands over the whole Wallet object and closes the
                                // sheet. The PhysicalCardAddActivity path below sends only the currency code and
                                // leaves the sheet open.
                                Intent zar = new Intent(getContext(), VirtualCardActivity.class);
                                zar.putExtra("EXTRA_SELECTED_WALLET", zarWallet);
                                zar.putExtra("VIRTUAL_CARD_ACTION", "add");
                                startActivity(zar);
                                dismiss();
                            } else {
                                // This local Intent shadows the virtualCard field until the
                                // end of the block. The same happens in the other currency
                                // handlers.
                                Intent virtualCard = new Intent(getContext(), PhysicalCardAddActivity.class);
                                virtualCard.putExtra("EXTRA_SELECTED_WALLET", zarWallet.getCurrency());
                                virtualCard.putExtra("from_widget", true);
                                startActivity(virtualCard);
                            }

                        } else if ((!creating && virtualCard) || (!creating && !virtualCard)) {
                            // Both alternatives of the condition reduce to !creating, so any tap
                            // outside creation mode opens wallet details, whatever virtualCard
                            // holds.
                            openWalletDetails(zarWallet);
                        } else {
                            Intent zar = new Intent(getActivity(), ActMMM.class);
                            zar.putExtra("selected_currency", zarWallet.getCurrency());
                            startActivity(zar);
                        }

                    }else{
                        // All three callbacks are empty, so pressing accept does nothing beyond
                        // what DialogBuilder itself does on a press.
                        DialogBuilder builder = DialogBuilder.create(getContext());
                        builder.setMessage("Zar Support coming soon");
                        builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                        builder.setListener(new DialogBuilder.ButtonListener() {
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
                        builder.show();
                    }
                }
            });

            // Same branching as ZAR's non-bots path, using usdWallet. The add path sends the
            // Wallet object, the physical path sends only its currency code, and only the add path
            // dismisses the sheet.
            usdCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (creating) {
                        if (virtualCard) {
                            Intent usd = new Intent(getContext(), VirtualCardActivity.class);
                            usd.putExtra("EXTRA_SELECTED_WALLET", usdWallet);
                            usd.putExtra("VIRTUAL_CARD_ACTION", "add");
                            startActivity(usd);
                            dismiss();
                        } else {
                            Intent virtualCard = new Intent(getContext(), PhysicalCardAddActivity.class);
                            virtualCard.putExtra("EXTRA_SELECTED_WALLET", usdWallet.getCurrency());
                            virtualCard.putExtra("from_widget", true);
                            startActivity(virtualCard);
                        }

                    } else if ((!creating && virtualCard) || (!creating && !virtualCard)) {
                        openWalletDetails(usdWallet);
                    } else {
                        Intent usd = new Intent(getActivity(), ActMMM.class);
                        usd.putExtra("selected_currency", usdWallet.getCurrency());
                        startActivity(usd);
                    }
                }
            });

            // Mirrors the USD handler with eurWallet.
            eurCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (creating) {
                        if (virtualCard) {
                            Intent eur = new Intent(getContext(), VirtualCardActivity.class);
                            eur.putExtra("EXTRA_SELECTED_WALLET", eurWallet);
                            eur.putExtra("VIRTUAL_CARD_ACTION", "add");
                            startActivity(eur);
                            dismiss();
                        } else {
                            Intent virtualCard = new Intent(getContext(), PhysicalCardAddActivity.class);
                            virtualCard.putExtra("EXTRA_SELECTED_WALLET", eurWallet.getCurrency());
                            virtualCard.putExtra("from_widget", true);
                            startActivity(virtualCard);
                        }

                    } else if ((!creating && virtualCard) || (!creating && !virtualCard)) {
                        openWalletDetails(eurWallet);
                    } else {
                        Intent eur = new Intent(getActivity(), ActMMM.class);
                        eur.putExtra("selected_currency", eurWallet.getCurrency());
                        startActivity(eur);
                    }
                }
            });

            // Mirrors the USD handler with gbpWallet.
            gbpCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (creating) {
                        if (virtualCard) {
                            Intent gbp = new Intent(getContext(), VirtualCardActivity.class);
                            gbp.putExtra("EXTRA_SELECTED_WALLET", gbpWallet);
                            gbp.putExtra("VIRTUAL_CARD_ACTION",  "add");
                            startActivity(gbp);
                            dismiss();
                        } else {
                            Intent virtualCard = new Intent(getContext(), PhysicalCardAddActivity.class);
                            virtualCard.putExtra("EXTRA_SELECTED_WALLET", gbpWallet.getCurrency());
                            virtualCard.putExtra("from_widget", true);
                            startActivity(virtualCard);
                        }

                    } else if ((!creating && virtualCard) || (!creating && !virtualCard)) {
                        openWalletDetails(gbpWallet);
                    } else {
                        Intent gbp = new Intent(getActivity(), ActMMM.class);
                        gbp.putExtra("selected_currency", gbpWallet.getCurrency());
                        startActivity(gbp);
                    }
                }
            });

            // Mirrors the USD handler with audWallet.
            audCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (creating) {
                        if (virtualCard) {
                            Intent aud = new Intent(getContext(), VirtualCardActivity.class);
                            aud.putExtra("EXTRA_SELECTED_WALLET", audWallet);
                            aud.putExtra("VIRTUAL_CARD_ACTION", "add");
                            startActivity(aud);
                            dismiss();
                        } else {
                            Intent virtualCard = new Intent(getContext(), PhysicalCardAddActivity.class);
                            virtualCard.putExtra("EXTRA_SELECTED_WALLET", audWallet.getCurrency());
                            virtualCard.putExtra("from_widget", true);
                            startActivity(virtualCard);
                        }

                    } else if ((!creating && virtualCard) || (!creating && !virtualCard)) {
                        openWalletDetails(audWallet);
                    } else {
                        Intent aud = new Intent(getActivity(), ActMMM.class);
                        aud.putExtra("selected_currency", audWallet.getCurrency());
                        startActivity(aud);
                    }
                }
            });
        } else {
            // In the forex list, ZAR is disabled and gets no click listener. Only the four
            // foreign-currency buttons start a top-up.
            zarCurrencyBtn.setEnabled(false);
            // Each forex handler hands its wallet to topUpWallet, which also looks up the wallet's
            // card.
            usdCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topUpWallet(usdWallet);
                }
            });

            eurCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topUpWallet(eurWallet);
                }
            });

            gbpCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topUpWallet(gbpWallet);
                }
            });

            audCurrencyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topUpWallet(audWallet);
                }
            });
        }

        // Installed in both modes. For bots users this is the button that was moved to the end of
        // the sheet.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return contentView;
    }
}
