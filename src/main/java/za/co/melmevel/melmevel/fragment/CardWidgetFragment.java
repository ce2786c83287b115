/*
 * Shows a cards widget that lists a user's payment cards by currency and by card type, physical or
 * virtual, and launches the card screens from it. onCreateView requests the card list for users
 * whose KYC status is "FULL", and onGetCardList caches the result in the model. The result is then
 * rendered through loadPhysicalCards or loadVirtualCards, chosen by the cardType field. Those
 * loaders filter the cached list by the currency field and pass the matches to showPhysicalCards
 * or showVirtualCards, which fill at most three slots and remember the cards they placed. The slot
 * click handlers read those remembered cards, so a list must be rendered before a slot can open
 * CardDetailActivity. Empty lists get clickable span text whose clicks come back through the
 * MultiLinkListener callbacks at the end of the class.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CardDetailActivity;
import za.co.melmevel.melmevel.activity.ActMMM;
import za.co.melmevel.melmevel.activity.ActBB;
import za.co.melmevel.melmevel.activity.OrderCardActivity;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.MultiLinkSpan;

/**
 * Implements MultiLinkSpan.MultiLinkListener so that the clickable spans built in showEmptyState
 * can call back into onFirstLinkClicked, onSecondLinkClicked and onThirdLinkClicked. ButterKnife
 * binds every view field below in onCreateView, and the fields can only be used after that bind.
 */
public class CardWidgetFragment extends BaseFragment implements MultiLinkSpan.MultiLinkListener {

  /**
   * There are three fixed physical rows. showPhysicalCards fills at most these three, so any
   * further physical cards are reachable only through the view-all button.
   */
  @BindView(R.id.physical_card_1)
  RelativeLayout physicalCardPositionOne;
  @BindView(R.id.physical_card_2)
  RelativeLayout physicalCardPositionTwo;
  @BindView(R.id.physical_card_3)
  RelativeLayout physicalCardPositionThree;

  @BindView(R.id.physical_card_icon_1)
  ImageView physicalCardPositionOneIconImageView;
  @BindView(R.id.physical_card_icon_2)
  ImageView physicalCardPositionTwoIconImageView;
  @BindView(R.id.physical_card_icon_3)
  ImageView physicalCardPositionThreeIconImageView;

  @BindView(R.id.physical_card_1_subtitle)
  TextView physicalCardPositionOnePriceTextView;
  @BindView(R.id.physical_card_2_subtitle)
  TextView physicalCardPositionTwoPriceTextView;
  @BindView(R.id.physical_card_3_subtitle)
  TextView physicalCardPositionThreePriceTextView;

  @BindView(R.id.physical_card_1_title)
  TextView physicalCardPositionOneTitleTextView;
  @BindView(R.id.physical_card_2_title)
  TextView physicalCardPositionTwoTitleTextView;
  @BindView(R.id.physical_card_3_title)
  TextView physicalCardPositionThreeTitleTextView;

  /**
   * The virtual rows mirror the physical ones. Their icons are picked by slot position through
   * virtualCardDrawable, not by card type.
   */
  @BindView(R.id.virtual_card_1)
  RelativeLayout virtualCardPositionOne;
  @BindView(R.id.virtual_card_2)
  RelativeLayout virtualCardPositionTwo;
  @BindView(R.id.virtual_card_3)
  RelativeLayout virtualCardPositionThree;

  @BindView(R.id.virtual_card_icon_1)
  ImageView virtualCardPositionOneIconImageView;
  @BindView(R.id.virtual_card_icon_2)
  ImageView virtualCardPositionTwoIconImageView;
  @BindView(R.id.virtual_card_icon_3)
  ImageView virtualCardPositionThreeIconImageView;

  @BindView(R.id.virtual_card_1_subtitle)
  TextView virtualCardPositionOnePriceTextView;
  @BindView(R.id.virtual_card_2_subtitle)
  TextView virtualCardPositionTwoPriceTextView;
  @BindView(R.id.virtual_card_3_subtitle)
  TextView virtualCardPositionThreePriceTextView;

  @BindView(R.id.virtual_card_1_title)
  TextView virtualCardPositionOneTitleTextView;
  @BindView(R.id.virtual_card_2_title)
  TextView virtualCardPositionTwoTitleTextView;
  @BindView(R.id.virtual_card_3_title)
  TextView virtualCardPositionThreeTitleTextView;

  /**
   * These are the currency tabs. tabClick reads the tapped tab's tag as the currency code, so each
   * tag must match one of the codes that highlightCurrencyTab and loadPhysicalCards compare
   * against.
   */
  @BindView(R.id.card_widget_zar_tab)
  LinearLayout zarTab;
  @BindView(R.id.card_widget_usd_tab)
  LinearLayout usdTab;
  @BindView(R.id.card_widget_gbp_tab)
  LinearLayout gbpTab;
  @BindView(R.id.card_widget_eur_tab)
  LinearLayout eurTab;
  @BindView(R.id.card_widget_aud_tab)
  LinearLayout audTab;

  @BindView(R.id.card_widget_zar_currency_textView)
  TextView zarCardWidgetTextView;
  @BindView(R.id.card_widget_usd_currency_textView)
  TextView usdCardWidgetTextView;
  @BindView(R.id.card_widget_gbp_currency_textView)
  TextView gbpCardWidgetTextView;
  @BindView(R.id.card_widget_eur_currency_textView)
  TextView eurCardWidgetTextView;
  @BindView(R.id.card_widget_aud_currency_textView)
  TextView audCardWidgetTextView;

  /**
   * Each underline pairs with the currency label above. resetTabHighlights hides all five, and
   * highlightCurrencyTab shows one again.
   */
  @BindView(R.id.zar_tab_underline)
  View zarTabUnderline;
  @BindView(R.id.usd_tab_underline)
  View usdTabUnderline;
  @BindView(R.id.gbp_tab_underline)
  View gbpTabUnderline;
  @BindView(R.id.eur_tab_underline)
  View eurTabUnderline;
  @BindView(R.id.aud_tab_underline)
  View audTabUnderline;

  @BindView(R.id.virtual_card_title)
  TextView virtualCardTitle;
  @BindView(R.id.physical_card_title)
  TextView physicalCardTitle;
  @BindView(R.id.cardWidgetLayout)
  LinearLayout cardLayout;
  @BindView(R.id.holder)
  LinearLayout layout;
  @BindView(R.id.physical_Link_button)
  Button physicalLinkButton;
  @BindView(R.id.physical_order_button)
  Button physicalOrderButton;
  @BindView(R.id.physical_view_all_button)
  Button physicalViewAllButton;
  @BindView(R.id.virtual_create_button)
  Button virtualCreateButton;
  @BindView(R.id.virtual_view_button)
  Button virtualViewAllButton;
  /**
   * Each card-type tab has an empty-state layout and an active-state layout. The loaders switch to
   * the active one, and showEmptyState switches to the empty one.
   */
  @BindView(R.id.virtual_cards_tab_empty_state)
  LinearLayout virtualTabEmptyStateLayout;
  @BindView(R.id.virtual_cards_tab_active_state)
  LinearLayout virtualTabActiveStateLayout;
  @BindView(R.id.physical_cards_tab_empty_state)
  LinearLayout physicalTabEmptyStateLayout;
  @BindView(R.id.physical_cards_tab_active_state)
  LinearLayout physicalTabActiveStateLayout;
  @BindView(R.id.cardsProgressBar)
  ProgressBar progressBar;

  @BindView(R.id.virtual_tab)
  RelativeLayout virtualTabLayout;
  @BindView(R.id.physical_tab)
  RelativeLayout physicalTabLayout;

  @BindView(R.id.virtual_card_underline)
  View virtualTabUnderline;
  @BindView(R.id.physical_card_underline)
  View physicalTabUnderline;

  /**
   * Holds the currency code of the selected tab. It starts as "ZAR" in onCreateView and is
   * replaced by the tapped tab's tag in selectCurrency. It drives card filtering and the wallet
   * lookup for the launched screens.
   */
  private String currency;
  /**
   * Holds "physical" or "virtual", whichever card-type tab is showing. onGetCardList reads it to
   * decide which loader renders a freshly fetched list.
   */
  private String cardType;
  /**
   * Stores the result of the last loader run. In loadPhysicalCards it is assigned the very list
   * object held in zarCards, upiCards or forexCards, not a copy.
   */
  private ArrayList<VirtualCard> visibleCards;
  private ArrayList<VirtualCard> forexCards;
  private ArrayList<VirtualCard> upiCards;
  private ArrayList<VirtualCard> zarCards;
  /**
   * These are the cards placed in slots one to three by showPhysicalCards or showVirtualCards, and
   * the slot click handlers read them. A render with fewer cards hides the unused slots but does
   * not clear their fields, so those keep cards from an earlier render.
   */
  private VirtualCard firstCard;
  private VirtualCard secondCard;
  private VirtualCard thirdCard;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState){
    // Inflates the widget layout. Binding must happen before any @BindView field is touched,
    // including the KYC branch below.
    View view = inflater.inflate(R.layout.fragmant_card_widget_tile, container, false);
    ButterKnife.bind(this,view);

    forexCards = new ArrayList<>();

    // Cards are requested only when the KYC status string equals "FULL". For any other status the
    // holder stays as inflated, no request is made, and onGetCardList is not triggered from here.
    if(model.getUser().getKyc_status().equals("FULL")) {
      layout.setVisibility(View.VISIBLE);
      // The fetched list comes back through onGetCardList, which hides the progress bar that is
      // shown next.
      gwService.getVirtualCards();
      progressBar.setVisibility(View.VISIBLE);

    }
    // These defaults give onGetCardList and the tab handlers a currency and a card-type tab to
    // render with before the user taps any tab.
    currency = "ZAR";
    cardType = "physical";
    return view;
  }

  /**
   * This is the event-bus handler for the card-list fetch started by onCreateView or by either tab
   * button. It stores the list in the model so later tab switches can filter the cached list
   * instead of fetching again.
   */
  @Subscribe
  public void onGetCardList(GetVirtualCardListEvent event) {
    // The progress bar is hidden before the branch, so it clears on success and on error alike.
    progressBar.setVisibility(View.GONE);
    if(!event.isError()) {
      // The event payload is cast unchecked to a List of VirtualCard. From here on, the model's
      // list is the one source that all loaders and cardIndexInList read.
      model.setVirtualCards((List<VirtualCard>) event.getData());
      // If the payload is null, nothing is rendered beyond hiding the progress bar. The model list
      // stays null, so the next tab tap starts a new fetch.
      if (model.getVirtualCards() != null) {
        if (!model.getVirtualCards().isEmpty()) {
          cardLayout.setVisibility(View.VISIBLE);
          // A successful fetch renders the listing of the current card-type tab for the currently
          // selected currency.
          if ("virtual".equals(cardType)) {
            loadVirtualCards(currency);
          } else {
            loadPhysicalCards(currency);
          }
        } else {
          // A non-null but empty list skips the loaders and shows the empty state for the current
          // card-type tab directly.
          cardLayout.setVisibility(View.VISIBLE);
          showEmptyState(currency, cardType);
        }
      }
    } else {
      // Network errors go to a dedicated base-activity handler. Every other error is shown with
      // the generic error_occurred string.
      if (event.getError().isNetworkError()) {
        getBaseActivity().showNetworkError(event);
      } else {
        getBaseActivity().showErrorMessage(
            event,
            getResources().getString(R.string.error_occurred));
      }
    }
  }

  @OnClick({R.id.card_widget_zar_tab, R.id.card_widget_usd_tab, R.id.card_widget_eur_tab, R.id.card_widget_gbp_tab, R.id.card_widget_aud_tab})
  public void tabClick(View tab) {
    // The tapped tab's tag string becomes the currency. A tab without a tag would make toString()
    // throw a NullPointerException.
    selectCurrency(tab.getTag().toString());
  }

  @OnClick(R.id.physical_order_button)
  public void physicalOrderButtonAction() {
    // Logs the interaction, then sends an analytics event built from two key/value pairs: the
    // widget name and the interaction name. The other tracked handlers follow the same pattern.
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_order_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_order_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    Intent intent = new Intent(getContext(), OrderCardActivity.class);
    // The order flow receives the currency code of the selected currency tab, not of any particular card.
    intent.putExtra("EXTRA_SELECTED_WALLET",currency);
    startActivity(intent);
  }

  @OnClick(R.id.physical_Link_button)
  public void physicalLinkButtonAction() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_link_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_link_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    // Opens the link flow with no extras, so the selected currency is not passed on.
    Intent intent = new Intent(getContext(), ActBB.class);
    startActivity(intent);
  }

  @OnClick(R.id.physical_view_all_button)
  public void physicalViewAllButtonAction() {
    // Opens ActMMM directly and does not set the model's transactional wallet first.
    Intent intent = new Intent(getContext(), ActMMM.class);
    startActivity(intent);
  }

  /**
   * Switches to the physical tab. selectCurrency also calls this, so every currency change
   * re-renders physical cards and logs the physical-tab analytics event.
   */
  @OnClick(R.id.physical_tab_button)
  public void physicalTabButton() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_physical_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    virtualTabLayout.setVisibility(View.GONE);
    physicalTabLayout.setVisibility(View.VISIBLE);

    virtualTabUnderline.setVisibility(View.GONE);
    virtualCardTitle.setTextColor(getResources().getColor(R.color.grey));
    physicalTabUnderline.setVisibility(View.VISIBLE);
    physicalCardTitle.setTextColor(getResources().getColor(R.color.white));
    // cardType is set before the data branch. If the list is not cached yet and a fetch starts
    // below, onGetCardList then renders the physical tab.
    cardType = "physical";
    // There are three outcomes here. A cached non-empty list is filtered and rendered, a cached
    // empty list shows the empty state, and a missing list triggers a fetch that onGetCardList
    // finishes.
    if (model.getVirtualCards() != null) {
      if (!(model.getVirtualCards().size() == 0)) {
        loadPhysicalCards(currency);
      } else {
        showEmptyState(currency, cardType);
      }
    } else {
      gwService.getVirtualCards();
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Passes the wallet object for the selected currency together with the action "add". The order
   * flow, by contrast, receives only the currency code string.
   */
  @OnClick(R.id.virtual_create_button)
  public void virtualCreateButtonAction() {
    Intent intent = new Intent(getContext(), VirtualCardActivity.class);
    intent.putExtra("EXTRA_SELECTED_WALLET",model.getWalletByCurrency(currency));
    intent.putExtra("VIRTUAL_CARD_ACTION", "add");
    startActivity(intent);
  }

  @OnClick(R.id.virtual_view_button)
  public void virtualViewButtonAction() {
    // The selected currency's wallet is stored in the model before ActMMM starts, so the opened
    // screen can read it from there.
    model.setTransactionalWallet(model.getWalletByCurrency(currency));
    Intent intent = new Intent(getContext(), ActMMM.class);
    startActivity(intent);
  }

  /**
   * Mirrors physicalTabButton for the virtual tab, with the same three outcomes for cached, empty
   * and missing lists.
   */
  @OnClick(R.id.virtual_tab_button)
  public void virtualTabButton() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_virtual_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    virtualTabLayout.setVisibility(View.VISIBLE);
    physicalTabLayout.setVisibility(View.GONE);

    virtualTabUnderline.setVisibility(View.VISIBLE);
    virtualCardTitle.setTextColor(getResources().getColor(R.color.white));
    physicalTabUnderline.setVisibility(View.GONE);
    physicalCardTitle.setTextColor(getResources().getColor(R.color.grey));
    // Set before the data branch for the same reason as in physicalTabButton: a fetch started
    // below is rendered as the virtual tab.
    cardType = "virtual";
    if (model.getVirtualCards() != null) {
      if (!(model.getVirtualCards().size() == 0)) {
        loadVirtualCards(currency);
      } else {
        showEmptyState(currency, cardType);
      }
    } else {
      gwService.getVirtualCards();
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The model's transactional card becomes the card last rendered in slot one, and the wallet is
   * looked up from the selected currency tab. The index extra comes from cardIndexInList and is -1
   * when no element of the cached list equals the card.
   */
  @OnClick(R.id.physical_card_1)
  public void physicalCardPositionOneAction() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    model.setTransactionalCard(firstCard);
    model.setTransactionalWallet(model.getWalletByCurrency(currency));
    Intent intent = new Intent(getContext(), CardDetailActivity.class);
    intent.putExtra("from_widget", true);
    intent.putExtra("index", cardIndexInList(firstCard));
    startActivity(intent);
  }

  /**
   * Runs the same sequence as slot one, but for the card last rendered in slot two.
   */
  @OnClick(R.id.physical_card_2)
  public void physicalCardPositionTwoAction() {
      Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    model.setTransactionalCard(secondCard);
    model.setTransactionalWallet(model.getWalletByCurrency(currency));
    Intent intent = new Intent(getContext(), CardDetailActivity.class);
    intent.putExtra("from_widget", true);
    intent.putExtra("index", cardIndexInList(secondCard));
    startActivity(intent);
  }

  /**
   * Runs the same sequence as slot one, but for the card last rendered in slot three.
   */
  @OnClick(R.id.physical_card_3)
  public void physicalCardPositionThreeAction() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_physical_card_one_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    model.setTransactionalCard(thirdCard);
    model.setTransactionalWallet(model.getWalletByCurrency(currency));
    Intent intent = new Intent(getContext(), CardDetailActivity.class);
    intent.putExtra("from_widget", true);
    intent.putExtra("index", cardIndexInList(thirdCard));
    startActivity(intent);
  }

  /**
   * Virtual slots look up the wallet from the card's own currency instead of the tab.
   * loadVirtualCards shows only cards whose currency equals the tab code, so both give the same
   * code for cards it rendered.
   */
  @OnClick(R.id.virtual_card_1)
  public void virtualCardPositionOneAction() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);

    // If no virtual list has been rendered yet, firstCard is still null and getCurrency() on the
    // next line would throw.
    model.setTransactionalCard(firstCard);
    model.setTransactionalWallet(model.getWalletByCurrency(firstCard.getCurrency()));
    Intent intent = new Intent(getContext(), CardDetailActivity.class);
    intent.putExtra("from_widget", true);
    intent.putExtra("index", cardIndexInList(firstCard));
    startActivity(intent);
  }

  @OnClick(R.id.virtual_card_2)
  public void virtualCardPositionTwoAction() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    model.setTransactionalCard(secondCard);
    model.setTransactionalWallet(model.getWalletByCurrency(secondCard.getCurrency()));
    Intent intent = new Intent(getContext(), CardDetailActivity.class);
    intent.putExtra("from_widget", true);
    intent.putExtra("index", cardIndexInList(secondCard));
    startActivity(intent);
  }

  @OnClick(R.id.virtual_card_3)
  public void virtualCardPositionThreeAction() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_virtual_card_one_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    model.setTransactionalCard(thirdCard);
    model.setTransactionalWallet(model.getWalletByCurrency(thirdCard.getCurrency()));
    Intent intent = new Intent(getContext(), CardDetailActivity.class);
    intent.putExtra("from_widget", true);
    intent.putExtra("index", cardIndexInList(thirdCard));
    startActivity(intent);
  }

  /**
   * Filters the cached list to active physical cards and groups them by type, comparing each type
   * against string resources. Only forex cards are also filtered by currency; ZAR-type and
   * UPI-type cards are kept whatever their currency field says.
   */
  private void loadPhysicalCards(String currency) {
    physicalTabEmptyStateLayout.setVisibility(View.GONE);
    physicalTabActiveStateLayout.setVisibility(View.VISIBLE);
    // All four lists are recreated on every call, so cards grouped for a previous tab do not carry
    // over.
    visibleCards = new ArrayList<>();
    forexCards = new ArrayList<>();
    upiCards = new ArrayList<>();
    zarCards = new ArrayList<>();
    if (model.getVirtualCards() != null) {
      if (!(model.getVirtualCards().size() == 0)) {
        for (VirtualCard card : model.getVirtualCards()) {
          // Inactive cards and virtual cards are skipped. A physical card whose type matches none
          // of the three resource strings is dropped.
          if (card.getIs_active() && card.isPhysical()) {
            if (card.getType().equals(getResources().getString(R.string.forex_caps))) {
              if (card.getCurrency().equals(currency)) {
                forexCards.add(card);
              }
            } else if (card.getType().equals(getResources().getString(R.string.zar_caps))) {
              zarCards.add(card);
            } else if (card.getType().equals(getResources().getString(R.string.upi_caps))) {
              upiCards.add(card);
            }
          }
        }

        // The tab chooses the list. "ZAR" shows the ZAR-type cards, "USD" shows the UPI cards
        // followed by the USD forex cards, and any other code shows the forex cards in that
        // currency. For example, active physical cards [ZAR-type, UPI, FOREX/USD, FOREX/EUR] give
        // [UPI, FOREX/USD] on the USD tab, [FOREX/EUR] on EUR, and [ZAR-type] on ZAR.
        if (currency.equals("ZAR")) {
          visibleCards = zarCards;
        } else if (currency.equals("USD")) {
          visibleCards = upiCards;
          // visibleCards is the upiCards object itself, so addAll also appends the forex cards
          // into upiCards.
          visibleCards.addAll(forexCards);
        } else {
          visibleCards = forexCards;
        }

        // An empty result still goes through showPhysicalCards, whose zero-card branch shows the
        // empty state.
        showPhysicalCards(visibleCards);
      } else {
        // Reached only for a cached empty list. With a null list, nothing is rendered beyond the
        // layout switch at the top of the method.
        showEmptyState(currency, "physical");
      }
    }
  }

  /**
   * Keeps active virtual cards whose currency string equals the tab code exactly, in their cached
   * order. Unlike the physical loader, it applies no grouping by type.
   */
  private void loadVirtualCards(String currency) {
    visibleCards = new ArrayList<>();
    virtualTabEmptyStateLayout.setVisibility(View.GONE);
    virtualTabActiveStateLayout.setVisibility(View.VISIBLE);
    if (model.getVirtualCards() != null) {
      if (!(model.getVirtualCards().size() == 0)) {
        for (VirtualCard card : model.getVirtualCards()) {
          if (card.getIs_active() && !card.isPhysical()) {
            if (card.getCurrency().equals(currency)) {
              visibleCards.add(card);
            }
          }
        }

        showVirtualCards(visibleCards);
      } else {
        showEmptyState(currency, "virtual");
      }
    }
  }

  /**
   * The old highlight is cleared before the new tab is marked. currency is assigned before
   * physicalTabButton because that method reads the field to filter. An unknown tag highlights
   * nothing but still becomes the currency.
   */
  private void selectCurrency(String tag) {
    resetTabHighlights();
    highlightCurrencyTab(tag);
    currency = tag;
    physicalTabButton();
  }

  /**
   * Branches on the list size. Three or more cards fill all three slots and show view-all instead
   * of order and link. One or two cards show order and link without view-all. Zero cards fall to
   * the empty state.
   */
  private void showPhysicalCards(ArrayList<VirtualCard> cards) {
    // With five cards, for example, cards 0 to 2 fill the slots and cards 3 and 4 appear only
    // behind view-all.
    if (cards.size() >= 3) {
      physicalCardPositionOne.setVisibility(View.VISIBLE);
      physicalCardPositionOneTitleTextView.setText(cards.get(0).getLabel());
      physicalCardPositionOnePriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(0).getCurrency(), cards.get(0).getBalance())));
      physicalCardPositionOneIconImageView.setImageDrawable(drawableForCardType(cards.get(0).getType()));

      physicalCardPositionTwo.setVisibility(View.VISIBLE);
      physicalCardPositionTwoTitleTextView.setText(cards.get(1).getLabel());
      physicalCardPositionTwoPriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(1).getCurrency(), cards.get(1).getBalance())));
      physicalCardPositionTwoIconImageView.setImageDrawable(drawableForCardType(cards.get(1).getType()));

      physicalCardPositionThree.setVisibility(View.VISIBLE);
      physicalCardPositionThreeTitleTextView.setText(cards.get(2).getLabel());
      physicalCardPositionThreePriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(2).getCurrency(), cards.get(2).getBalance())));
      physicalCardPositionThreeIconImageView.setImageDrawable(drawableForCardType(cards.get(2).getType()));

      physicalOrderButton.setVisibility(View.GONE);
      physicalLinkButton.setVisibility(View.GONE);
      physicalViewAllButton.setVisibility(View.VISIBLE);

      firstCard = cards.get(0);
      secondCard = cards.get(1);
      thirdCard = cards.get(2);

    } else if (cards.size() == 2) {
      physicalCardPositionOne.setVisibility(View.VISIBLE);
      physicalCardPositionOneTitleTextView.setText(cards.get(0).getLabel());
      physicalCardPositionOnePriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(0).getCurrency(), cards.get(0).getBalance())));
      physicalCardPositionOneIconImageView.setImageDrawable(drawableForCardType(cards.get(0).getType()));

      physicalCardPositionTwo.setVisibility(View.VISIBLE);
      physicalCardPositionTwoTitleTextView.setText(cards.get(1).getLabel());
      physicalCardPositionTwoPriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(1).getCurrency(), cards.get(1).getBalance())));
      physicalCardPositionTwoIconImageView.setImageDrawable(drawableForCardType(cards.get(1).getType()));

      physicalCardPositionThree.setVisibility(View.GONE);

      physicalOrderButton.setVisibility(View.VISIBLE);
      physicalLinkButton.setVisibility(View.VISIBLE);
      physicalViewAllButton.setVisibility(View.GONE);
      firstCard = cards.get(0);
      secondCard = cards.get(1);

    } else if (cards.size() == 1) {
      // The later GONE calls win, so slots two and three end up taking no space, and only slot one
      // is filled.
      physicalCardPositionTwo.setVisibility(View.INVISIBLE);
      physicalCardPositionThree.setVisibility(View.INVISIBLE);
      physicalCardPositionOne.setVisibility(View.VISIBLE);
      physicalCardPositionOneTitleTextView.setText(cards.get(0).getLabel());
      physicalCardPositionOnePriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(0).getCurrency(), cards.get(0).getBalance())));
      physicalCardPositionOneIconImageView.setImageDrawable(drawableForCardType(cards.get(0).getType()));

      physicalCardPositionTwo.setVisibility(View.GONE);
      physicalCardPositionThree.setVisibility(View.GONE);

      physicalOrderButton.setVisibility(View.VISIBLE);
      physicalLinkButton.setVisibility(View.VISIBLE);
      physicalViewAllButton.setVisibility(View.GONE);
      firstCard = cards.get(0);

    } else {
      // With zero cards, the physical tab falls back to its empty state with the add-or-link text.
      showEmptyState("ZAR", "physical");
    }
  }

  /**
   * Uses the same size branches as showPhysicalCards. The create button stays visible for any
   * non-empty list, and view-all appears only with three or more cards.
   */
  private void showVirtualCards(ArrayList<VirtualCard> cards) {
    if (cards.size() >= 3) {
      virtualCardPositionOne.setVisibility(View.VISIBLE);
      virtualCardPositionOneTitleTextView.setText(cards.get(0).getLabel());
      virtualCardPositionOnePriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(0).getCurrency(), cards.get(0).getBalance())));
      virtualCardPositionOneIconImageView.setImageDrawable(virtualCardDrawable(0));

      virtualCardPositionTwo.setVisibility(View.VISIBLE);
      virtualCardPositionTwoTitleTextView.setText(cards.get(1).getLabel());
      virtualCardPositionTwoPriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(1).getCurrency(), cards.get(1).getBalance())));
      virtualCardPositionTwoIconImageView.setImageDrawable(virtualCardDrawable(1));

      virtualCardPositionThree.setVisibility(View.VISIBLE);
      virtualCardPositionThreeTitleTextView.setText(cards.get(2).getLabel());
      virtualCardPositionThreePriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(2).getCurrency(), cards.get(2).getBalance())));
      virtualCardPositionThreeIconImageView.setImageDrawable(virtualCardDrawable(2));

      virtualCreateButton.setVisibility(View.VISIBLE);
      virtualViewAllButton.setVisibility(View.VISIBLE);
      firstCard = cards.get(0);
      secondCard = cards.get(1);
      thirdCard = cards.get(2);
      // Debug log marking the three-or-more branch.
      Log.d("CardWidgetFragment","displayVisibleVirtualCards: jdoe virtual card 3 or more");

    } else if (cards.size() == 2) {
      virtualCardPositionOne.setVisibility(View.VISIBLE);
      virtualCardPositionOneTitleTextView.setText(cards.get(0).getLabel());
      virtualCardPositionOnePriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(0).getCurrency(), cards.get(0).getBalance())));
      virtualCardPositionOneIconImageView.setImageDrawable(virtualCardDrawable(0));

      virtualCardPositionTwo.setVisibility(View.VISIBLE);
      virtualCardPositionTwoTitleTextView.setText(cards.get(1).getLabel());
      virtualCardPositionTwoPriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(1).getCurrency(), cards.get(1).getBalance())));
      virtualCardPositionTwoIconImageView.setImageDrawable(virtualCardDrawable(1));

      virtualCreateButton.setVisibility(View.VISIBLE);
      virtualViewAllButton.setVisibility(View.GONE);
      virtualCardPositionThree.setVisibility(View.GONE);
      firstCard = cards.get(0);
      secondCard = cards.get(1);
    } else if (cards.size() == 1) {
      virtualCardPositionTwo.setVisibility(View.INVISIBLE);
      virtualCardPositionThree.setVisibility(View.INVISIBLE);
      virtualCardPositionOne.setVisibility(View.VISIBLE);
      virtualCardPositionOneTitleTextView.setText(cards.get(0).getLabel());
      virtualCardPositionOnePriceTextView.setText(buildPriceSpan(formatCurrency(cards.get(0).getCurrency(), cards.get(0).getBalance())));
      virtualCardPositionOneIconImageView.setImageDrawable(virtualCardDrawable(0));

      virtualCreateButton.setVisibility(View.VISIBLE);
      virtualViewAllButton.setVisibility(View.GONE);
      firstCard = cards.get(0);

    } else {
      // With zero cards, the virtual tab shows its empty state with the create-card text.
      showEmptyState("ZAR", "virtual");
    }
  }

  /**
   * Returns all five currency tabs to grey with no underline. This must run before
   * highlightCurrencyTab, which marks only one tab and does not unmark the others.
   */
  private void resetTabHighlights() {
    zarTabUnderline.setVisibility(View.GONE);
    usdTabUnderline.setVisibility(View.GONE);
    gbpTabUnderline.setVisibility(View.GONE);
    eurTabUnderline.setVisibility(View.GONE);
    audTabUnderline.setVisibility(View.GONE);

    zarCardWidgetTextView.setTextColor(getResources().getColor(R.color.grey));
    usdCardWidgetTextView.setTextColor(getResources().getColor(R.color.grey));
    gbpCardWidgetTextView.setTextColor(getResources().getColor(R.color.grey));
    eurCardWidgetTextView.setTextColor(getResources().getColor(R.color.grey));
    audCardWidgetTextView.setTextColor(getResources().getColor(R.color.grey));
  }

  /**
   * Turns the matching label blue and shows its underline. A tag outside the five codes matches no
   * case and leaves every tab unmarked.
   */
  private void highlightCurrencyTab(String tag) {
    switch (tag) {
      case "AUD":
        audCardWidgetTextView.setTextColor(getResources().getColor(R.color.blue));
        audTabUnderline.setVisibility(View.VISIBLE);
        break;
      case "EUR":
        eurCardWidgetTextView.setTextColor(getResources().getColor(R.color.blue));
        eurTabUnderline.setVisibility(View.VISIBLE);
        break;
      case "GBP":
        gbpCardWidgetTextView.setTextColor(getResources().getColor(R.color.blue));
        gbpTabUnderline.setVisibility(View.VISIBLE);
        break;
      case "USD":
        usdCardWidgetTextView.setTextColor(getResources().getColor(R.color.blue));
        usdTabUnderline.setVisibility(View.VISIBLE);
        break;
      case "ZAR":
        zarCardWidgetTextView.setTextColor(getResources().getColor(R.color.blue));
        zarTabUnderline.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Builds clickable text from a string resource using hard-coded character ranges: 0–5 and 9–13
   * for physical, 0–6 for virtual. The resource text must therefore be at least that long in every
   * locale, or setSpan throws IndexOutOfBoundsException. Each MultiLinkSpan receives this fragment
   * as its listener, so taps land in the on…LinkClicked callbacks.
   */
  private void showEmptyState(String currency, String type) {

    // These two lines run for either type, before the type branch.
    physicalTabEmptyStateLayout.setVisibility(View.VISIBLE);
    physicalTabActiveStateLayout.setVisibility(View.GONE);

    String cardTitle;

    if (type.equals("physical")) {
      cardTitle = getResources().getString(R.string.globalview_cards_add_or_link);
      SpannableString content = new SpannableString(cardTitle);
      // Each linked range gets both a bold span and a clickable span over the same characters, so
      // the bold words are the tappable ones.
      content.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      content.setSpan(new MultiLinkSpan(getContext(), this, true, true), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      content.setSpan(new StyleSpan(Typeface.BOLD), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      content.setSpan(new MultiLinkSpan(getContext(), this, true, false), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      TextView physicalEmptyStateLink = physicalTabEmptyStateLayout.findViewById(R.id.physical_card_empty_state_link);
      physicalEmptyStateLink.setText(content);
      // Without LinkMovementMethod, the TextView does not dispatch taps to the clickable spans.
      physicalEmptyStateLink.setMovementMethod(LinkMovementMethod.getInstance());
      physicalViewAllButton.setVisibility(View.GONE);
      physicalLinkButton.setVisibility(View.VISIBLE);
      physicalOrderButton.setVisibility(View.VISIBLE);
    } else {
      cardTitle = getResources().getString(R.string.globalview_cards_create_vcard);
      SpannableString content = new SpannableString(cardTitle);
      content.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      content.setSpan(new MultiLinkSpan(getContext(), this, false, false), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      TextView virtualEmptyStateLink = virtualTabEmptyStateLayout.findViewById(R.id.virtual_card_empty_state_link);
      virtualEmptyStateLink.setText(content);
      virtualEmptyStateLink.setMovementMethod(LinkMovementMethod.getInstance());
      virtualViewAllButton.setVisibility(View.GONE);
      // The virtual branch swaps its own empty and active layouts here, whereas the physical pair
      // was already swapped above.
      virtualTabEmptyStateLayout.setVisibility(View.VISIBLE);
      virtualTabActiveStateLayout.setVisibility(View.GONE);
      virtualCreateButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Colours only the first character of the formatted balance blue, over range 0 to 1. For an
   * eight-character string, for example, only character 0 is coloured. An empty string would make
   * setSpan throw.
   */
  private SpannableString buildPriceSpan(String balance) {
    SpannableString spannableString = new SpannableString(balance);
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0,  1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * Compares type against the literal strings "FOREX", "ZAR" and "UPI". Any other value falls back
   * to the purple virtual-card drawable.
   */
  private Drawable drawableForCardType(String type) {
    switch (type) {
      case "FOREX":
        return getResources().getDrawable(R.drawable.shyft_forex_card);
      case "ZAR":
        return getResources().getDrawable(R.drawable.shyft_zar_card);
      case "UPI":
        return getResources().getDrawable(R.drawable.shyft_upi_card);
      default:
        return getResources().getDrawable(R.drawable.virtual_card_purple);
    }
  }

  /**
   * Picks the icon by slot index: 0 is purple, 1 green, 2 yellow, and any other index gets blue.
   */
  private Drawable virtualCardDrawable(int index) {
    switch (index) {
      case 0:
        return getResources().getDrawable(R.drawable.virtual_card_purple);
      case 1:
        return getResources().getDrawable(R.drawable.virtual_card_green);
      case 2:
        return getResources().getDrawable(R.drawable.virtual_card_yellow);
    }
    return getResources().getDrawable(R.drawable.virtual_card_blue);
  }

  // Position of the card among all cards of the same kind (physical or virtual) and currency
  private int cardIndexInList(VirtualCard card) {
    // Unlike the loaders, this counts inactive cards and every physical type, so the result can
    // differ from the slot position. For example, with cached [virtual USD A, physical USD B
    // (inactive), physical USD C] and card C, forex becomes [B, C] and the method returns 1, even
    // though C is shown in slot one.
    int index;
    ArrayList<VirtualCard> forex = new ArrayList<>();
    ArrayList<VirtualCard> virtual = new ArrayList<>();

    for (VirtualCard c : model.getVirtualCards()) {
      // forex collects every physical card sharing the card's currency, whatever its type. virtual
      // collects the non-physical ones.
      if (c.isPhysical()) {
        if (c.getCurrency().equals(card.getCurrency())) {
          forex.add(c);
        }
      } else {
        if (c.getCurrency().equals(card.getCurrency())) {
          virtual.add(c);
        }
      }
    }


    if (card.isPhysical()) {
      // indexOf compares with VirtualCard.equals and returns -1 when no element matches.
      index = forex.indexOf(card);
    } else {
      index = virtual.indexOf(card);
    }
    return index;
  }

  /**
   * Does what the create button does, opening VirtualCardActivity with the selected wallet and
   * "add", but sends no analytics event.
   */
  @Override
  public void onFirstLinkClicked() {
    Intent intent = new Intent(getContext(), VirtualCardActivity.class);
    intent.putExtra("EXTRA_SELECTED_WALLET",model.getWalletByCurrency(currency));
    intent.putExtra("VIRTUAL_CARD_ACTION","add");
    startActivity(intent);
  }

  /**
   * Repeats physicalLinkButtonAction: it logs the same link interaction and opens ActBB without
   * extras.
   */
  @Override
  public void onSecondLinkClicked() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_link_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_link_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    Intent intent = new Intent(getContext(), ActBB.class);
    startActivity(intent);
  }

  /**
   * Repeats physicalOrderButtonAction: it logs the order interaction and passes the selected
   * currency code to OrderCardActivity.
   */
  @Override
  public void onThirdLinkClicked() {
    Log.d("CardWidgetFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_cards_globalview_order_event));
    HashMap<String, String> widgetInteraction = AnalyticsTracker.mapOfTwo(
        getString(R.string.tagging_widgetNameKey_event),
        getString(R.string.tagging_widget_name_cards_globalview_event),
        getString(R.string.tagging_widgetInteractionKey_event),
        getString(R.string.tagging_widget_interaction_cards_globalview_order_event));
    AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), widgetInteraction);
    Intent intent = new Intent(getContext(), OrderCardActivity.class);
    intent.putExtra("EXTRA_SELECTED_WALLET",currency);
    startActivity(intent);
  }
}
