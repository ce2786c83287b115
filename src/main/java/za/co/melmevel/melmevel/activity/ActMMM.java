/*
 * Shows the cards of the current transactional wallet's currency in two expandable lists, one for
 * physical cards and one for virtual cards, with a currency spinner to switch wallets and buttons
 * to order, link or create cards. onResume asks the service for the card list and shows the
 * progress views. getVirtualCardHandler receives the result over the event bus and stores it in
 * the model, and loadCardLists splits it by currency and kind into the heading lists and group
 * maps that the adapters read. The spinner, onResume and the model's selected-currency flag work
 * together so that a currency change other than the one onResume restores calls switchWallet,
 * which stores the new wallet and restarts this screen. Tapping a card stores it in the model and
 * opens CardDetailActivity.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.ForexCurrencySpinnerAdapter;
import za.co.melmevel.melmevel.adapter.VirtualCardListAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;

public class ActMMM extends BaseActivity {

    /**
     * Wallet whose currency filters the cards. onCreate sets it from the model's transactional
     * wallet, and getVirtualCardHandler fills it in again only if it is still null.
     */
    Wallet wallet;
    /**
     * Spinner entries built by setupCurrencyDropdown. Their order gives the spinner positions that
     * indexOfCurrency returns.
     */
    ArrayList<LabelIndex> currencyItems;
    /**
     * Labels of active virtual cards whose status is EXPIRED and whose balance is positive.
     * loadCardLists appends to this list, which is created once per activity instance.
     */
    List<String> expiredCardLabels = new ArrayList<>();

    @BindView(R.id.progress_holder)
    RelativeLayout progress_holder;
    @BindView(R.id.add_card_floating_action_button_order)
    LinearLayout orderPhysicalCardFAB;
    @BindView(R.id.link_card_floating_action_button)
    LinearLayout linkPhysicalCardFAB;
    @BindView(R.id.add_card_floating_action_button_create_virtual_card)
    LinearLayout createVirtualCard;
    @BindView(R.id.card_selections_progressbar)
    ProgressBar screenProgressBar;
    @BindView(R.id.scrollview_cards)
    NestedScrollView scrollView;
    @BindView(R.id.card_list_layout)
    LinearLayout cardListLayout;
    @BindView(R.id.spnCurrency_dropdown)
    Spinner forex_graph_dropdown;
    @BindView(R.id.card_expandable_listview)
    ExpandableListView cardExpandableListView;
    @BindView(R.id.virtual_card_expandable_listview)
    ExpandableListView virtualCardExpandableListView;

    @BindView(R.id.card_empty_states_layout)
    LinearLayout emptyStateListLayout;

    /**
     * Each heading list holds one title, which is the only key of the matching group map. Each
     * adapter therefore shows one group, and the child click listeners index the matching card
     * list by child position.
     */
    private List<String> physicalHeadings;
    private List<String> virtualHeadings;
    private HashMap<String, List<VirtualCard>> physicalCardGroups;
    private HashMap<String, List<VirtualCard>> virtualCardGroups;
    private List<VirtualCard> physicalCards;
    private List<VirtualCard> virtualCards;

    /**
     * Last entry delivered by the spinner's selection callback.
     */
    private LabelIndex selectedCurrencyItem;

    /**
     * Linear search by exact label match; an unknown currency falls back to position 0. Example:
     * for a non-ZA user the list is USD, GBP, EUR, AUD, so "EUR" gives 2, while for a ZA user ZAR
     * comes first and "EUR" gives 3.
     */
    private int indexOfCurrency(String currency) {
        for (int i = 0; i < currencyItems.size(); i++) {
            if (currencyItems.get(i).getLabel().equals(currency)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Rebuilds every heading list, group map and card list from scratch, hides the progress views,
     * and chooses between the card list and the empty state. It reads the model's cards and the
     * wallet field, so it must run after the fetched cards are stored in the model.
     */
    private void loadCardLists() {
        progress_holder.setVisibility(View.GONE);
        screenProgressBar.setVisibility(View.GONE);
        physicalCardGroups = new HashMap<>();
        virtualCardGroups = new HashMap<>();
        physicalHeadings = new ArrayList<>();
        virtualHeadings = new ArrayList<>();


        physicalHeadings.add(getResources().getString(R.string.physical_cards_heading));
        virtualHeadings.add(getResources().getString(R.string.virtual_cards_heading));

        physicalCards = new ArrayList<>();
        virtualCards = new ArrayList<>();
        List<VirtualCard> archivedCards = new ArrayList<>();

        // With no model, no wallets or no cards the loop is skipped and both lists stay empty,
        // which leads to the empty state below.
        if (model != null && model.getWallets() != null && model.getVirtualCards() != null) {
            for (VirtualCard card : model.getVirtualCards()) {
                // Currency codes are compared ignoring case. Each matching card lands in at most
                // one bucket: archived first, then physical, then active virtual. Inactive,
                // non-physical cards are dropped.
                if (wallet.getCurrency().toLowerCase().equals(card.getCurrency().toLowerCase())) {
                    if (card.isArchived()) {
                        archivedCards.add(card);
                    }
                    else if (card.isPhysical()) {
                        physicalCards.add(card);
                    }
                    else if (card.getIs_active()) {
                        virtualCards.add(card);
                        // An expired card that still holds money, for example a balance of 12, is
                        // recorded; a balance of 0 is not.
                        if (card.getStatus().equals("EXPIRED") && card.getBalance() > 0) {
                            expiredCardLabels.add(card.getLabel());
                        }
                    }
                }
            }
        }

        // The empty state shows only when both lists are empty; a single card of either kind shows
        // the list instead.
        if (virtualCards.size() == 0 && physicalCards.size() == 0) {
            cardListLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            emptyStateListLayout.setVisibility(View.VISIBLE);

        } else {
            emptyStateListLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            cardListLayout.setVisibility(View.VISIBLE);
        }


        // The maps hold the same list objects as physicalCards and virtualCards, so child
        // positions in the adapters line up with the indices the click listeners use.
        physicalCardGroups.put(physicalHeadings.get(0), physicalCards);
        virtualCardGroups.put(virtualHeadings.get(0), virtualCards);
    }

    /**
     * Restarts this activity with its original intent after storing the wallet, so onCreate reads
     * the new wallet back from the model.
     */
    private void switchWallet(Wallet wallet) {
        model.setTransactionalWallet(wallet);
        finish();
        startActivity(getIntent());
    }

    /**
     * Only the three listed classes start anything; any other class is ignored.
     */
    private void launchActivity(Class activityClass) {
        if (activityClass.equals(PhysicalCardAddActivity.class)) {
            Intent intent = new Intent(ActMMM.this, PhysicalCardAddActivity.class);
            // PhysicalCardAddActivity receives only the currency code as a String, while VirtualCardActivity receives the
            // Wallet object under the same key.
            intent.putExtra("EXTRA_SELECTED_WALLET", wallet.getCurrency());
            startActivity(intent);
        } else if (activityClass.equals(ActBB.class)) {
            startActivity(new Intent(ActMMM.this, ActBB.class));
        } else if (activityClass.equals(VirtualCardActivity.class)) {
            Intent intent = new Intent(ActMMM.this, VirtualCardActivity.class);
            intent.putExtra("EXTRA_SELECTED_WALLET", wallet);
            // The action string "add" sent here differs from the "topup" sent when a card in
            // either list is tapped.
            intent.putExtra("VIRTUAL_CARD_ACTION", "add");
            startActivity(intent);
        }
    }

    /**
     * ZAR is offered first, and only when the user's residency is ZA. USD, GBP, EUR and AUD are
     * always added, so every position except ZAR's shifts by one between ZA users and other users.
     */
    private void setupCurrencyDropdown() {
        currencyItems = new ArrayList<>();
        if (model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency().equals("ZA")) {
            currencyItems.add(new LabelIndex("ZAR", R.drawable.flag_zar));
        }
        currencyItems.add(new LabelIndex("USD", R.drawable.flag_usd));
        currencyItems.add(new LabelIndex("GBP", R.drawable.flad_gbp));
        currencyItems.add(new LabelIndex("EUR", R.drawable.flag_eur));
        currencyItems.add(new LabelIndex("AUD", R.drawable.flag_aud));

        forex_graph_dropdown.setAdapter(new ForexCurrencySpinnerAdapter(currencyItems, true, true));
        forex_graph_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selectedCurrencyItem = (LabelIndex) arg0.getItemAtPosition(arg2);
                // The first selection after onResume only arms the flag; later ones switch wallets
                if (model.isSelectedCurrency()) {
                    // The wallet is looked up by the chosen label, and switchWallet then restarts
                    // the screen.
                    switchWallet(model.getWalletByCurrency(selectedCurrencyItem.getLabel()));
                }
                model.setSelectedCurrency(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    /**
     * Does nothing until the first card list has loaded, because physicalCards is null before
     * that. At five or more physical cards a limit dialog is shown first, and its OK button still
     * goes on to PhysicalCardAddActivity. Below five, that activity opens directly.
     */
    @OnClick({R.id.add_card_floating_action_button_order, R.id.empty_states_order_physical})
    public void addPhysicalCard() {
        if (physicalCards == null) return;
        if (physicalCards.size() >= 5) {
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setTitle(R.string.physical_card_limit_heading);
            dialogBuilder.setMessage(getResources().getString(R.string.physical_card_limit_description));
            dialogBuilder.setPositiveButton(getResources().getString(R.string.ok_non_capped));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onPositiveClick() {
                    launchActivity(PhysicalCardAddActivity.class);
                }

                @Override
                public void onNegativeClick() {

                }

                @Override
                public void onDismiss() {

                }
            });
            dialogBuilder.show();
        } else {
            launchActivity(PhysicalCardAddActivity.class);
        }

    }

    /**
     * Also waits for the first load. Below five active virtual cards it opens VirtualCardActivity.
     * At five or more it only shows a limit dialog whose buttons do nothing further.
     */
    @OnClick({R.id.add_card_floating_action_button_create_virtual_card, R.id.empty_states_create_virtual})
    public void createVirtualCard() {
        if (virtualCards != null) {
            if (virtualCards.size() < 5) {
                launchActivity(VirtualCardActivity.class);
            } else {
                DialogBuilder dialogBuilder = DialogBuilder.create(this);
                dialogBuilder.setTitle(R.string.virtual_card_limit_title);
                dialogBuilder.setMessage(R.string.virtual_card_limit_message);
                dialogBuilder.setPositiveButtonRes(R.string.ok);
                dialogBuilder.setNegativeButton("");
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dialogBuilder.show();
            }
        }
    }

    /**
     * Called through the event bus with the result of the service.getVirtualCards call made in
     * onResume. On success it stores the cards in the model, loads the lists and builds fresh
     * adapters for both list views. On error it shows a dialog whose OK closes this screen.
     */
    @Subscribe
    public void getVirtualCardHandler(GetVirtualCardListEvent getVirtualCardListEvent) {
        showLoading(false);
        progress_holder.setVisibility(View.GONE);
        screenProgressBar.setVisibility(View.GONE);

        if (!getVirtualCardListEvent.isError()) {
            model.setVirtualCards((List<VirtualCard>) getVirtualCardListEvent.getData());
            // Takes the model's wallet if onCreate found none, because loadCardLists dereferences
            // wallet for each card.
            if (wallet == null)
                wallet = model.getTransactionalWallet();
            loadCardLists();

            VirtualCardListAdapter adapter = new VirtualCardListAdapter(this, physicalHeadings, physicalCardGroups);
            VirtualCardListAdapter virtualCardListAdapter = new VirtualCardListAdapter(this, virtualHeadings, virtualCardGroups);
            cardExpandableListView.setAdapter(adapter);
            virtualCardExpandableListView.setAdapter(virtualCardListAdapter);
        } else {
            showLoading(false);
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(R.string.error_card_fetch);
            dialogBuilder.setPositiveButtonRes(R.string.ok);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onPositiveClick() {
                    finish();
                }

                @Override
                public void onNegativeClick() {

                }

                @Override
                public void onDismiss() {

                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Applies the same five-card limit on physical cards as addPhysicalCard, but here the dialog's
     * OK does not continue. Below the limit ActBB is opened.
     */
    @OnClick({R.id.link_card_floating_action_button, R.id.empty_states_link_physical})
    public void linkCardClick() {
        if (physicalCards == null) return;
        if (physicalCards.size() >= 5) {
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setTitle(R.string.physical_card_limit_heading);
            dialogBuilder.setMessage(getResources().getString(R.string.link_card_limit_description));
            dialogBuilder.setPositiveButton(getResources().getString(R.string.ok_non_capped));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onNegativeClick() {

                }

                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onDismiss() {

                }
            });
            dialogBuilder.show();
        } else {
            launchActivity(ActBB.class);
        }
    }


    @Override
    public void onBackPressed() {
        model.setNavigationalDirection("wallets");
        Intent intent = new Intent(this, DashboardActivity.class);
        // The task is cleared and DashboardActivity becomes its only screen. super then finishes this activity
        // as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true, onCreate ends early, before the views are configured
        // and the listeners are set.
        if (setContentLayout(R.layout.dashboard_card_list)) return;
        getResources().getStringArray(R.array.currency_abbreviations);
        wallet = model.getTransactionalWallet();
        // With a wallet, the title is its currency code followed by the cards string, and that
        // code is passed separately, presumably for highlighting. Without a wallet, the plain
        // cards string is used.
        if (wallet != null) {
            setHighlightedToolbarTitle(wallet.getCurrency() + " " + getString(R.string.cards), wallet.getCurrency());
        } else {
            setToolbarTitle(getString(R.string.cards));
        }

        cardExpandableListView.setVerticalScrollBarEnabled(false);
        cardExpandableListView.setDividerHeight(0);
        cardExpandableListView.setIndicatorBoundsRelative(200, 200);

        virtualCardExpandableListView.setVerticalScrollBarEnabled(false);
        virtualCardExpandableListView.setDividerHeight(0);
        virtualCardExpandableListView.setIndicatorBoundsRelative(200, 200);

        // Expanding one list hides the other list and the order and link buttons, leaving the open
        // group on screen; collapsing shows them again. The create-virtual button is left as it is
        // in both cases.
        cardExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                orderPhysicalCardFAB.setVisibility(View.GONE);
                linkPhysicalCardFAB.setVisibility(View.GONE);
                virtualCardExpandableListView.setVisibility(View.GONE);
            }
        });

        cardExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                orderPhysicalCardFAB.setVisibility(View.VISIBLE);
                linkPhysicalCardFAB.setVisibility(View.VISIBLE);
                virtualCardExpandableListView.setVisibility(View.VISIBLE);
            }
        });

        virtualCardExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                cardExpandableListView.setVisibility(View.GONE);
                orderPhysicalCardFAB.setVisibility(View.GONE);
                linkPhysicalCardFAB.setVisibility(View.GONE);
            }
        });

        virtualCardExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                cardExpandableListView.setVisibility(View.VISIBLE);
                orderPhysicalCardFAB.setVisibility(View.VISIBLE);
                linkPhysicalCardFAB.setVisibility(View.VISIBLE);
            }
        });

        cardExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The physical adapter has only group 0, and childPosition indexes physicalCards
                // directly because the adapter shows that same list.
                if (groupPosition == 0) {
                    Intent intent = new Intent(ActMMM.this, CardDetailActivity.class);
                    VirtualCard card = physicalCards.get(childPosition);
                    model.setTransactionalCard(card);
                    // The card itself travels through the model; the intent carries only its
                    // position and the "topup" action.
                    intent.putExtra("index", childPosition);
                    intent.putExtra("VIRTUAL_CARD_ACTION", "topup");
                    startActivity(intent);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        // Unlike the physical list, this listener makes no group check; the virtual adapter also
        // holds a single group.
        virtualCardExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(ActMMM.this, CardDetailActivity.class);
                VirtualCard card = virtualCards.get(childPosition);
                model.setTransactionalCard(card);
                intent.putExtra("index", childPosition);
                intent.putExtra("VIRTUAL_CARD_ACTION", "topup");
                startActivity(intent);
                return false;
            }
        });

        setupCurrencyDropdown();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the chat menu, whose chat item opens the Intercom messenger.
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both handled items and any other item end by returning false.
        switch (id) {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                break;

            case R.id.home:
                onBackPressed();
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Each resume fetches the cards again, so the lists refresh after returning from a detail
        // or add screen. It also moves the spinner back to the current wallet's currency.
        super.onResume();
        // The card list arrives in getVirtualCardHandler
        service.getVirtualCards();
        progress_holder.setVisibility(View.VISIBLE);
        screenProgressBar.setVisibility(View.VISIBLE);
        int index = wallet != null ? indexOfCurrency(wallet.getCurrency()) : 0;
        // A selection callback is expected when the spinner has not been laid out yet or when the
        // target position differs from the current one. Example: with a EUR wallet and a non-ZA
        // user the index is 2; if the laid-out spinner already shows position 2, selectionFires is
        // false and the flag is set to true at once.
        boolean selectionFires = !ViewCompat.isLaidOut(forex_graph_dropdown) || forex_graph_dropdown.getSelectedItemPosition() != index;
        forex_graph_dropdown.setSelection(index);
        // When a selection callback will follow, the flag is reset after setSelection because the
        // spinner delivers that callback later. That callback then sees false and only re-arms the
        // flag, so restoring the current wallet's currency does not trigger switchWallet and
        // restart the screen. When no callback will follow, the flag is armed directly.
        model.setSelectedCurrency(!selectionFires);
    }

    /**
     * Up navigation behaves like back, then returns the superclass result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
