/*
 * Attaches the card top-up screen's views to its fragment. The constructor fills the fragment's
 * view fields, then hooks the top-up button to onTopUpCard and the amount layout to
 * onTopUpLayoutClick. unbind reverses both steps. The binding holds the fragment and the two
 * clickable views between those calls, so unbind must come after the constructor, and a repeat
 * call does nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Binds eight fields, plus two click-only views that are not stored in any field of the target.
 */
public class CardTopUpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks that unbinding has
   * already happened.
   */
  private CardTopUpFragment target;

  /**
   * The fragment has no field for this view or the one below, so these references are the only way
   * unbind can reach them to remove their listeners.
   */
  private View viewTopUpButton;

  private View viewTopUpLayout;

  public CardTopUpFragment_ViewBinding(final CardTopUpFragment target, View source) {
    this.target = target;
    // Any id missing from the inflated layout, or bound to a view of another class, makes the
    // lookup throw IllegalStateException naming the quoted field.
    target.virtualCardTopUpAmountEditText = Utils.findRequiredViewAsType(source, R.id.virtual_card_top_up_amount, "field 'virtualCardTopUpAmountEditText'", NumberFormattedEditText.class);
    target.currencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.top_up_amount_currency_symbol_text, "field 'currencySymbolTextView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.card_topup_pager, "field 'viewPager'", ViewPager.class);
    target.indicatorWithoutTouch = Utils.findRequiredViewAsType(source, R.id.card_top_up_circle_page_indicator, "field 'indicatorWithoutTouch'", CirclePageIndicatorWithoutTouch.class);
    target.cardBalanceDisplay = Utils.findRequiredViewAsType(source, R.id.card_balance_display, "field 'cardBalanceDisplay'", TextView.class);
    target.cardCurrencyBalance = Utils.findRequiredViewAsType(source, R.id.currency_balance, "field 'cardCurrencyBalance'", TextView.class);
    target.screenProgressBar = Utils.findRequiredViewAsType(source, R.id.card_selections_progressbar, "field 'screenProgressBar'", ProgressBar.class);
    target.progress_holder = Utils.findRequiredViewAsType(source, R.id.progress_holder, "field 'progress_holder'", RelativeLayout.class);
    View view;
    // Found untyped because it is only clicked, never cast into a fragment field.
    view = Utils.findRequiredView(source, R.id.virtual_card_top_up_button, "method 'onTopUpCard'");
    viewTopUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopUpCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_amount_layout, "method 'onTopUpLayoutClick'");
    viewTopUpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopUpLayoutClick();
      }
    });
  }

  /**
   * Clears the bound fields and detaches the click listeners.
   */
  @Override
  public void unbind() {
    CardTopUpFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.virtualCardTopUpAmountEditText = null;
    target.currencySymbolTextView = null;
    target.viewPager = null;
    target.indicatorWithoutTouch = null;
    target.cardBalanceDisplay = null;
    target.cardCurrencyBalance = null;
    target.screenProgressBar = null;
    target.progress_holder = null;

    // Listeners are removed before the references are dropped, since once nulled these views can
    // no longer be reached from here.
    viewTopUpButton.setOnClickListener(null);
    viewTopUpButton = null;
    viewTopUpLayout.setOnClickListener(null);
    viewTopUpLayout = null;
  }
}
