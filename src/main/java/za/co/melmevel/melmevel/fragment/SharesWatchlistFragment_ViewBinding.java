package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the watchlist views. findRequiredView throws if an id is absent from the inflated layout.
 */
public class SharesWatchlistFragment_ViewBinding implements Unbinder {
  public SharesWatchlistFragment_ViewBinding(final SharesWatchlistFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.view_currency_shares_button, "field 'viewCurrencySharesButton' and method 'viewCurrencySharesButtonClick'");
    target.viewCurrencySharesButton = Utils.castView(view, R.id.view_currency_shares_button, "field 'viewCurrencySharesButton'", Button.class);
    // The debouncing listener drops rapid repeat taps before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewCurrencySharesButtonClick();
      }
    });
    // The message view is bound after the button, but both are required.
    target.watchListMessageTextView = Utils.findRequiredViewAsType(source, R.id.watchlist_message_textview, "field 'watchListMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
