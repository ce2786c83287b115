package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.MyCardsActivity;
import za.co.melmevel.melmevel.adapter.GlobalViewPagerAdapter;
import za.co.melmevel.melmevel.adapter.VirtualCardAdapter2;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.MultiLinkSpan;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;

/**
 * Home-screen fragment with two tabs, physical cards and virtual cards. Each tab shows up to three
 * card rows, or an empty state with tappable link text when its list is empty.
 */
public class GlobalViewFragment extends BaseFragment implements Validator.ValidationListener, GlobalViewPagerAdapter.GlobalViewActionListener, MultiLinkSpan.MultiLinkListener {

    @BindView
    LinearLayout globalViewCardsLayout;
    @BindView
    Button createVirtualCardButton;
    @BindView
    Button viewVirtualCardBUtton;
    @BindView
    Button cardOrderButton;
    @BindView
    Button cardLinkButton;
    @BindView
    Button cardViewButton;

    private Spinner spinner;
    private Wallet selectedWallet;
    private VirtualCard selectedCard;
    private VirtualCard pendingCard;
    private ArrayList<VirtualCard> cards;
    private ArrayList<VirtualCard> digitalCards;
    private ArrayList<VirtualCard> allCards;
    private VirtualCard primaryCard;
    private VirtualCard secondVirtualCard;

    private HashMap<Integer, List<VirtualCard>> cardsByType;

    private int selectedIndex;

    private double zarBalance;

    private String walletId;

    /**
     * Callback for a card chosen by its position.
     */
    public interface CardSelectListener {
        void onCardSelected(int position);
    }

    /**
     * Rebuilds both tabs from the current card lists. It can run more than once:
     * setOnClickListener replaces any earlier listener on a view, so repeated refreshes do not
     * stack handlers. The three card slots are fixed views in the layout, so no more than three
     * cards per tab ever get a row.
     */
    private void refreshCards() {

        // cards, digitalCards, allCards and cardsByType are all read after this call, so it has to
        // stay first. Moving view work above it would render whatever lists the previous refresh
        // left behind.
        splitVirtualCards();

        final LinearLayout physicalCardsEmptyState = (LinearLayout) globalViewCardsLayout.findViewById(R.id.physical_cards_tab_empty_state);
        final LinearLayout virtualCardsEmptyState = (LinearLayout) globalViewCardsLayout.findViewById(R.id.virtual_cards_tab_empty_state);

        final LinearLayout physicalCardsActiveState = (LinearLayout) globalViewCardsLayout.findViewById(R.id.physical_cards_tab_active_state);
        final LinearLayout virtualCardsActiveState = (LinearLayout) globalViewCardsLayout.findViewById(R.id.virtual_cards_tab_active_state);

        final View physicalCardUnderline = globalViewCardsLayout.findViewById(R.id.physical_card_underline);
        final View virtualCardUnderline = globalViewCardsLayout.findViewById(R.id.virtual_card_underline);

        final TextView physicalCardTitle = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_title);
        final TextView virtualCardTitle = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_title);

        LinearLayout physicalTabButton = (LinearLayout) globalViewCardsLayout.findViewById(R.id.physical_tab_button);
        LinearLayout virtualTabButton = (LinearLayout) globalViewCardsLayout.findViewById(R.id.virtual_tab_button);

        LinearLayout physicalTab = (LinearLayout) globalViewCardsLayout.findViewById(R.id.physical_tab);
        LinearLayout virtualTab = (LinearLayout) globalViewCardsLayout.findViewById(R.id.virtual_tab);

        // Final copies are needed because the anonymous click listeners below capture these
        // locals.
        final LinearLayout finalPhysicalTab = physicalTab;
        final LinearLayout finalVirtualTab = virtualTab;
        // The two tab buttons mirror each other. One tab becomes VISIBLE and the other GONE, and
        // the underline and title colour follow the same way. Change both listeners together or
        // the tabs can end up both shown or both hidden.
        physicalTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalVirtualTab.setVisibility(View.GONE);
                finalPhysicalTab.setVisibility(View.VISIBLE);
                virtualCardUnderline.setVisibility(View.GONE);
                virtualCardTitle.setTextColor(getResources().getColor(R.color.grey));
                physicalCardUnderline.setVisibility(View.VISIBLE);
                physicalCardTitle.setTextColor(getResources().getColor(R.color.white));


                Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_event)
                        + " walletId: TESTING_UUID");

                // Arguments alternate key, value, giving three entries: widget name, interaction
                // and the wallet id. walletId is read at click time, so the event carries whatever
                // value the field holds when the tab is tapped.
                HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                        getString(R.string.tagging_widget_name_cards_globalview_event),
                        getString(R.string.tagging_widgetInteractionKey_event),
                        getString(R.string.tagging_widget_interaction_cards_globalview_physical_event),
                        getString(R.string.tagging_wallet_widget_name),
                        walletId);
                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
            }
        });

        virtualTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPhysicalTab.setVisibility(View.GONE);
                finalVirtualTab.setVisibility(View.VISIBLE);
                physicalCardUnderline.setVisibility(View.GONE);
                physicalCardTitle.setTextColor(getResources().getColor(R.color.grey));
                virtualCardUnderline.setVisibility(View.VISIBLE);
                virtualCardTitle.setTextColor(getResources().getColor(R.color.white));


                Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_event) + "walletId: TESTING_UUID");

                HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                        getString(R.string.tagging_widget_name_cards_globalview_event),
                        getString(R.string.tagging_widgetInteractionKey_event),
                        getString(R.string.tagging_widget_interaction_cards_globalview_virtual_event),
                        getString(R.string.tagging_wallet_widget_name),
                        walletId);
                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
            }
        });

        // Only the size of the physical list decides between the active rows and the empty state
        // for this tab.
        if (cards.size() != 0 && cards != null) {

            //show card active screen
            physicalCardsEmptyState.setVisibility(View.GONE);
            physicalCardsActiveState.setVisibility(View.VISIBLE);

            final RelativeLayout physicalCard1 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.physical_card_1);
            ImageView physicalCard1Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_card_icon_1);
            TextView physicalCard1Title = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_1_title);
            TextView physicalCard1Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_1_subtitle);
            ImageView physicalForexCardImage = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_forex_card_image);

            final RelativeLayout physicalCard2 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.physical_card_2);
            ImageView physicalCard2Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_card_icon_2);
            TextView physicalCard2Title = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_2_title);
            TextView physicalCard2Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_2_subtitle);
            ImageView physicalForexCardImage2 = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_forex_card_image_2);

            final RelativeLayout physicalCard3 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.physical_card_3);
            ImageView physicalCard3Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_card_icon_3);
            TextView physicalCard3Title = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_3_title);
            TextView physicalCard3Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.physical_card_3_subtitle);
            ImageView physicalForexCardImage3 = (ImageView) globalViewCardsLayout.findViewById(R.id.physical_forex_card_image_3);

            // The button fields are reassigned from this layout before setupCardButtons runs, so
            // that setup works on these views. Keep the lookups above the call.
            cardOrderButton = (Button) globalViewCardsLayout.findViewById(R.id.physical_order_button);
            cardViewButton = (Button) globalViewCardsLayout.findViewById(R.id.physical_view_all_button);
            cardLinkButton = (Button) globalViewCardsLayout.findViewById(R.id.physical_Link_button);

            // Captured as a final local, so the slot 1 listener below always opens the card that
            // was first when this refresh ran.
            final VirtualCard card        = cards.get(0);

            setupCardButtons();

            physicalCard1Title.setText(cards.get(0).getLabel());
            // formatCurrency is used for slot 1 in every case and for slots 2 and 3 when there are
            // three or more cards. The exactly-two-cards branch formats slot 2 differently.
            physicalCard1Subtitle.setText(formatCurrency(card.getCurrency(), card.getBalance()));
            physicalCard1Icon.setImageDrawable(cardDrawable(card));


            physicalCard1.setVisibility(View.VISIBLE);

            // The type is compared to a string resource with equals, which is case-sensitive, so
            // it must match that resource exactly. getType() must not be null here or this line
            // throws. Forex cards show an image in place of the balance line.
            if(card.getType().equals(getResources().getString(R.string.forex_caps))){
                physicalCard1Subtitle.setVisibility(View.GONE);
                physicalForexCardImage.setVisibility(View.VISIBLE);
            }

            // Slot mapping is cards.get(0) to slot 1, get(1) to slot 2, get(2) to slot 3. Cards
            // after the third get no row. With three or more cards, order and link are hidden and
            // view-all is shown.
            if(cards.size() >= 3){

                // selectedCard holds the slot 3 card. Its listener reads the field at click time
                // rather than a captured copy, so it acts on whatever the latest refresh stored.
                selectedCard = cards.get(2);
                physicalCard3Title.setText(cards.get(2).getLabel());
                physicalCard3Subtitle.setText(formatCurrency(selectedCard.getCurrency(), selectedCard.getBalance()));
                physicalCard3Icon.setImageDrawable(cardDrawable(selectedCard));
                physicalCard3.setVisibility(View.VISIBLE);

                cardOrderButton.setVisibility(View.GONE);
                cardLinkButton.setVisibility(View.GONE);
                cardViewButton.setVisibility(View.VISIBLE);

                if(selectedCard.getType().equals(getResources().getString(R.string.forex_caps))){
                    physicalCard3Subtitle.setVisibility(View.GONE);
                    physicalForexCardImage3.setVisibility(View.VISIBLE);
                }

                physicalCard3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        // selectedWallet is shared by every slot listener, and each tap overwrites
                        // it.
                        selectedWallet = model.getWalletByCurrency(selectedCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);


                        // Forex cards open a chooser dialog instead of going straight to
                        // MyCardsActivity. The list comes from cardsByType under the key
                        // resolveCardPosition(allCards, 3), where 3 is this row's slot number.
                        if (selectedCard.getType().equals(getResources().getString(R.string.forex_caps))){

                            Dialog myDialog = new AlertDialog.Builder(getActivity())
                                    .setAdapter(new VirtualCardAdapter2(getActivity(), cardsByType.get(resolveCardPosition(allCards, 3))), new DialogInterface.OnClickListener(){

                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {

                                            // The position the dialog hands back is only
                                            // meaningful for the list the adapter was built from.
                                            // This lookup must use the same key as the adapter
                                            // above, or the tapped row and the chosen card can
                                            // differ.
                                            final VirtualCard card  = (VirtualCard) cardsByType.get(resolveCardPosition(allCards, 3)).get(position);
                                            // The transactional card and wallet are set on the
                                            // model before startActivity, so that state is in
                                            // place by the time MyCardsActivity starts. Keep this
                                            // order.
                                            model.setTransactionalCard(card);

                                            Wallet wallet = model.getWalletByCurrency(card.getCurrency());
                                            model.setTransactionalWallet(wallet);

                                            Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                                            // MyCardsActivity receives from_widget=true and the
                                            // card's position from findCardIndex. The same two
                                            // extras are sent from every slot, in both the forex
                                            // and non-forex paths.
                                            intent.putExtra("from_widget", true);
                                            intent.putExtra("index", findCardIndex(card));
                                            startActivity(intent);

                                        }
                                    }).create();

                            // getWindow() is non-null once create() has returned. The background
                            // is made transparent before show() so only the adapter's rows draw.
                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();

                        }else {
                            model.setTransactionalCard(selectedCard);
                            Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                            intent.putExtra("from_widget", true);
                            intent.putExtra("index", findCardIndex(selectedCard));
                            startActivity(intent);
                        }
                    }
                });

                // pendingCard holds the slot 2 card, both here and in the two-card branch. As with
                // slot 3, the listener reads the field when tapped.
                pendingCard = cards.get(1);
                physicalCard2Title.setText(cards.get(1).getLabel());
                physicalCard2Subtitle.setText(formatCurrency(pendingCard.getCurrency(), pendingCard.getBalance()));
                physicalCard2Icon.setImageDrawable(cardDrawable(pendingCard));
                physicalCard2.setVisibility(View.VISIBLE);

                cardOrderButton.setVisibility(View.GONE);
                cardLinkButton.setVisibility(View.GONE);
                cardViewButton.setVisibility(View.VISIBLE);

                if(pendingCard.getType().equals(getResources().getString(R.string.forex_caps))){
                    physicalCard2Subtitle.setVisibility(View.GONE);
                    physicalForexCardImage2.setVisibility(View.VISIBLE);
                }

                physicalCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        selectedWallet = model.getWalletByCurrency(pendingCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);


                        // Same forex chooser as slot 3, with key slot 2. The adapter and the item
                        // lookup must keep using the same key.
                        if (pendingCard.getType().equals(getResources().getString(R.string.forex_caps))){

                            Dialog myDialog = new AlertDialog.Builder(getActivity())
                                    .setAdapter(new VirtualCardAdapter2(getActivity(), cardsByType.get(resolveCardPosition(allCards, 2))), new DialogInterface.OnClickListener(){

                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {

                                            final VirtualCard card  = (VirtualCard) cardsByType.get(resolveCardPosition(allCards, 2)).get(position);
                                            model.setTransactionalCard(card);

                                            Wallet wallet = model.getWalletByCurrency(card.getCurrency());
                                            model.setTransactionalWallet(wallet);

                                            Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                                            intent.putExtra("from_widget", true);
                                            intent.putExtra("index", findCardIndex(card));
                                            startActivity(intent);

                                        }
                                    }).create();

                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();

                        }else {
                            model.setTransactionalCard(pendingCard);
                            Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                            intent.putExtra("from_widget", true);
                            intent.putExtra("index", findCardIndex(pendingCard));
                            startActivity(intent);
                        }
                    }
                });


            }else if(cards.size() == 2){

                // In this branch the order, link and view buttons keep whatever state
                // setupCardButtons gave them. Only the three-or-more branch changes them.
                pendingCard = cards.get(1);
                physicalCard2Title.setText(cards.get(1).getLabel());
                // The balance is built here from the currency symbol plus a fixed two-decimal
                // format. Locale.US keeps a dot as the decimal separator whatever the device
                // locale is. Example: symbol "R" and balance 1234.5 give "R1234.50", with no
                // grouping separator.
                physicalCard2Subtitle.setText(getCurrencySymbol(pendingCard.getCurrency()) + String.format(Locale.US, "%.2f", pendingCard.getBalance()));
                physicalCard2Icon.setImageDrawable(cardDrawable(pendingCard));
                physicalCard2.setVisibility(View.VISIBLE);

                if(pendingCard.getType().equals(getResources().getString(R.string.forex_caps))){
                    physicalCard2Subtitle.setVisibility(View.GONE);
                    physicalForexCardImage2.setVisibility(View.VISIBLE);
                }

                physicalCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        selectedWallet = model.getWalletByCurrency(pendingCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);


                        if (pendingCard.getType().equals(getResources().getString(R.string.forex_caps))){

                            Dialog myDialog = new AlertDialog.Builder(getActivity())
                                    .setAdapter(new VirtualCardAdapter2(getActivity(), cardsByType.get(resolveCardPosition(allCards, 2))), new DialogInterface.OnClickListener(){

                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {

                                            final VirtualCard card  = (VirtualCard) cardsByType.get(resolveCardPosition(allCards, 2)).get(position);
                                            model.setTransactionalCard(card);

                                            Wallet wallet = model.getWalletByCurrency(card.getCurrency());
                                            model.setTransactionalWallet(wallet);

                                            Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                                            intent.putExtra("from_widget", true);
                                            intent.putExtra("index", findCardIndex(card));
                                            startActivity(intent);

                                        }
                                    }).create();

                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            myDialog.show();

                        }else {
                            model.setTransactionalCard(pendingCard);
                            Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                            intent.putExtra("from_widget", true);
                            intent.putExtra("index", findCardIndex(pendingCard));
                            startActivity(intent);
                        }
                    }
                });
            }

            // Registered after the size branches, so slot 1 gets a listener whenever the physical
            // list is non-empty, including the one-card case.
            physicalCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event)
                            + " walletId: TESTING_UUID");

                    HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                            getString(R.string.tagging_widget_name_cards_globalview_event),
                            getString(R.string.tagging_widgetInteractionKey_event),
                            getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event),
                            getString(R.string.tagging_wallet_widget_name),
                            walletId);
                    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                    // Uses the captured card local, not a field, unlike slots 2 and 3.
                    selectedWallet = model.getWalletByCurrency(card.getCurrency());
                    model.setTransactionalWallet(selectedWallet);


                    if (card.getType().equals(getResources().getString(R.string.forex_caps))){

                        // The forex chooser for slot 1 uses key resolveCardPosition(allCards, 1).
                        // This key has to match the one used in the inner item lookup.
                        Dialog myDialog = new AlertDialog.Builder(getActivity())
                                .setAdapter(new VirtualCardAdapter2(getActivity(), cardsByType.get(resolveCardPosition(allCards, 1))), new DialogInterface.OnClickListener(){

                                    @Override
                                    public void onClick(DialogInterface dialog, int position) {

                                        final VirtualCard card  = (VirtualCard) cardsByType.get(resolveCardPosition(allCards, 1)).get(position);
                                        model.setTransactionalCard(card);

                                        Wallet wallet = model.getWalletByCurrency(card.getCurrency());
                                        model.setTransactionalWallet(wallet);

                                        Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                                        intent.putExtra("from_widget", true);
                                        intent.putExtra("index", findCardIndex(card));
                                        startActivity(intent);

                                    }
                                }).create();

                        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        myDialog.show();

                    }else {
                        model.setTransactionalCard(card);
                        Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                        intent.putExtra("from_widget", true);
                        intent.putExtra("index", findCardIndex(card));
                        startActivity(intent);
                    }
                }
            });

        } else {
            // Empty physical list: hide the rows and turn part of the resource text into two
            // tappable links.
            physicalCardsActiveState.setVisibility(View.GONE);
            physicalCardsEmptyState.setVisibility(View.VISIBLE);

            final TextView physicalCardEmptyStateLink = (TextView) physicalCardsEmptyState.findViewById(R.id.physical_card_empty_state_link);
            // The span offsets below are character positions in this string resource, and each end
            // is exclusive. If the text or a translation changes length or wording, the offsets
            // must be updated to match. An end past the string length makes setSpan throw
            // IndexOutOfBoundsException.
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.globalview_cards_add_or_link));

            // Characters 0 to 4 (end 5, exclusive) get bold plus a MultiLinkSpan. The bold and
            // link ranges must stay identical so the bold text is exactly the tappable text.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MultiLinkSpan(getContext(), GlobalViewFragment.this, true, true),
                    0,
                    5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Second link, characters 9 to 12 (end 13, exclusive). It uses the same listener with
            // a different last flag, so the listener can tell the two links apart.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 9, 13,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MultiLinkSpan(getContext(), GlobalViewFragment.this, true, false),
                    9,
                    13,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            physicalCardEmptyStateLink.setText(spannableString);
            // A TextView only passes taps on to link spans when it has a link movement method.
            // Without this line both ranges above are bold but cannot be tapped.
            physicalCardEmptyStateLink.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // The virtual tab is decided by the size of digitalCards, independently of the physical
        // tab, so one tab can be active while the other is empty.
        if (digitalCards.size() != 0 && cards != null) {

            virtualCardsEmptyState.setVisibility(View.GONE);
            virtualCardsActiveState.setVisibility(View.VISIBLE);

            final RelativeLayout virtualCard1 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.virtual_card_1);
            ImageView virtualCard1Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.virtual_card_icon_1);
            TextView virtualCard1Title = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_1_title);
            TextView virtualCard1Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_1_subtitle);

            RelativeLayout virtualCard2 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.virtual_card_2);
            ImageView virtualCard2Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.virtual_card_icon_2);
            TextView virtualCard2Title = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_2_title);
            TextView virtualCard2Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_2_subtitle);

            RelativeLayout virtualCard3 = (RelativeLayout) globalViewCardsLayout.findViewById(R.id.virtual_card_3);
            ImageView virtualCard3Icon = (ImageView) globalViewCardsLayout.findViewById(R.id.virtual_card_icon_3);
            TextView virtualCard3Title = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_3_title);
            TextView virtualCard3Subtitle = (TextView) globalViewCardsLayout.findViewById(R.id.virtual_card_3_subtitle);

            // As with the physical buttons, these fields are pointed at this layout before
            // setupVirtualCardButtons runs.
            createVirtualCardButton = (Button) globalViewCardsLayout.findViewById(R.id.virtual_create_button);
            viewVirtualCardBUtton = (Button) globalViewCardsLayout.findViewById(R.id.virtual_view_button);

            setupVirtualCardButtons();

            // Virtual rows get no icon and no forex handling. Every virtual tap goes straight to
            // MyCardsActivity without a chooser dialog.
            final VirtualCard card1 = digitalCards.get(0);
            virtualCard1Title.setText(digitalCards.get(0).getLabel());
            virtualCard1Subtitle.setText(formatCurrency(card1.getCurrency(), card1.getBalance()));
            virtualCard1.setVisibility(View.VISIBLE);

            if(digitalCards.size() >= 3){

                // primaryCard holds the virtual slot 3 card and secondVirtualCard holds slot 2.
                // Both listeners read those fields at click time.
                primaryCard = digitalCards.get(2);
                virtualCard3Title.setText(digitalCards.get(2).getLabel());
                virtualCard3Subtitle.setText(formatCurrency(primaryCard.getCurrency(), primaryCard.getBalance()));
                virtualCard3.setVisibility(View.VISIBLE);

                virtualCard3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event)
                                + "walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        // The wallet and card are set on the model before startActivity. This
                        // matches the order used in the physical rows.
                        selectedWallet = model.getWalletByCurrency(primaryCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);
                        model.setTransactionalCard(primaryCard);
                        Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                        intent.putExtra("from_widget", true);
                        intent.putExtra("index", findCardIndex(primaryCard));
                        startActivity(intent);
                    }
                });



                secondVirtualCard = digitalCards.get(1);
                virtualCard2Title.setText(digitalCards.get(1).getLabel());
                virtualCard2Subtitle.setText(formatCurrency(secondVirtualCard.getCurrency(), secondVirtualCard.getBalance()));
                virtualCard2.setVisibility(View.VISIBLE);

                virtualCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        selectedWallet = model.getWalletByCurrency(secondVirtualCard.getCurrency());
                        model.setTransactionalWallet(selectedWallet);
                        model.setTransactionalCard(secondVirtualCard);
                        Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                        intent.putExtra("from_widget", true);
                        intent.putExtra("index", findCardIndex(secondVirtualCard));
                        startActivity(intent);
                    }
                });

            }else if(digitalCards.size() == 2){

                secondVirtualCard = digitalCards.get(1);
                virtualCard2Title.setText(digitalCards.get(1).getLabel());
                // Same fixed format as the physical two-card branch. Example: balance 0.0 shows
                // the symbol followed by "0.00".
                virtualCard2Subtitle.setText(getCurrencySymbol(secondVirtualCard.getCurrency()) + String.format(Locale.US, "%.2f", secondVirtualCard.getBalance()));
                virtualCard2.setVisibility(View.VISIBLE);

                virtualCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event)
                                + " walletId: TESTING_UUID");

                        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_cards_globalview_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event),
                                getString(R.string.tagging_wallet_widget_name),
                                walletId);
                        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                        selectedWallet = model.getWalletByCurrency(secondVirtualCard.getCurrency());
                        // Building the Intent before updating the model makes no difference. Only
                        // startActivity needs to come after the model calls.
                        Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                        model.setTransactionalWallet(selectedWallet);
                        model.setTransactionalCard(secondVirtualCard);
                        intent.putExtra("from_widget", true);
                        intent.putExtra("index", findCardIndex(secondVirtualCard));
                        startActivity(intent);

                    }
                });
            }

            // Slot 1 of the virtual tab always gets a listener when digitalCards is non-empty. It
            // captures card1, so it does not depend on a field.
            virtualCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Fragment_GlobalView", "iEventTag: " + "ikhom tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event)
                            + " walletId: TESTING_UUID");

                    HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                            getString(R.string.tagging_widget_name_cards_globalview_event),
                            getString(R.string.tagging_widgetInteractionKey_event),
                            getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event),
                            getString(R.string.tagging_wallet_widget_name),
                            walletId);
                    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);

                    selectedWallet = model.getWalletByCurrency(card1.getCurrency());
                    Intent intent         = new Intent(getContext(), MyCardsActivity.class);
                    model.setTransactionalWallet(selectedWallet);
                    model.setTransactionalCard(card1);
                    intent.putExtra("from_widget", true);
                    intent.putExtra("index", findCardIndex(card1));
                    startActivity(intent);

                }
            });

        } else {
            virtualCardsActiveState.setVisibility(View.GONE);
            virtualCardsEmptyState.setVisibility(View.VISIBLE);

            TextView virtualCardEmptyStateLink = (TextView) virtualCardsEmptyState.findViewById(R.id.virtual_card_empty_state_link);

            // Offsets 0 to 5 (end 6, exclusive) are character positions in this resource string
            // and must be kept in step with its text. An out-of-range end throws from setSpan.
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.globalview_cards_create_vcard));

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The flags here (false, false) differ from both physical-tab links, which is how the
            // shared listener can tell this link apart from those two.
            spannableString.setSpan(new MultiLinkSpan(getContext(), GlobalViewFragment.this, false, false),
                            0,
                            6,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            virtualCardEmptyStateLink.setText(spannableString);
            // Needed for the MultiLinkSpan range to receive taps, as in the physical empty state.
            virtualCardEmptyStateLink.setMovementMethod(LinkMovementMethod.getInstance());

        }

    }

}
