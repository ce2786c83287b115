/*
 * Binds an account row's views into AccountsAdapter.ViewHolder. The three text views and the radio
 * button are required lookups, so a row layout that lacks any of these ids fails when the holder
 * is created. The radio button also gets a debouncing listener that forwards to
 * onRadioButtonClick, so a second tap before the first is handled is dropped.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class AccountsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AccountsAdapter$ViewHolder_ViewBinding(final AccountsAdapter.ViewHolder target,
      View source) {
    target.accountNumberTextView = Utils.findRequiredViewAsType(source, R.id.account_item_account_number, "field 'accountNumberTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.account_item_name, "field 'nameTextView'", TextView.class);
    target.availableBalanceTextView = Utils.findRequiredViewAsType(source, R.id.account_item_available_balance, "field 'availableBalanceTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.account_item_radio_button, "field 'radioButton' and method 'onRadioButtonClick'");
    target.radioButton = Utils.castView(view, R.id.account_item_radio_button, "field 'radioButton'", RadioButton.class);
    // Only the radio button gets this listener; taps on the rest of the row go through the
    // holder's own onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
