/*
 * Connects a header view holder to its inflated layout. It finds each required child view by id,
 * casts it to the expected widget type and stores it in the matching holder field. It then
 * attaches listeners so that checked changes on the stop switch and clicks on the details link
 * call the holder's handler methods. It has to run after the item view is inflated, because
 * ButterKnife's required lookups throw when an id is missing. unbind is empty, so the fields and
 * listeners stay attached to the holder.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class VirtualCardHeaderAdapter$VHHeader_ViewBinding implements Unbinder {
  public VirtualCardHeaderAdapter$VHHeader_ViewBinding(final VirtualCardHeaderAdapter.VHHeader target, View source) {
    target.headerBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.virtual_card_header_background, "field 'headerBackgroundImageView'", ImageView.class);
    target.walletBalanceTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_wallet_balance, "field 'walletBalanceTextView'", TextView.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_full_description, "field 'labelTextView'", TextView.class);
    target.cardNumberTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_card_number, "field 'cardNumberTextView'", TextView.class);
    target.expiryDateTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_expiry_date, "field 'expiryDateTextView'", TextView.class);
    target.cvvTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_cvv, "field 'cvvTextView'", TextView.class);
    target.currencyAbbreviationTextView = Utils.findRequiredViewAsType(source, R.id.virtual_card_currency_abbreviation, "field 'currencyAbbreviationTextView'", TextView.class);
    target.currencyFlagImageView = Utils.findRequiredViewAsType(source, R.id.virtual_card_currency_flag, "field 'currencyFlagImageView'", ImageView.class);
    View view;
    // The switch view is looked up once and used twice: it is cast and stored in the field, and it
    // also gets the checked-change listener.
    view = Utils.findRequiredView(source, R.id.virtual_card_stop_unstop_switch, "field 'stopUnStopSwitch' and method 'onVirtualCardStopUnStopSwitchCheckedHandler'");
    target.stopUnStopSwitch = Utils.castView(view, R.id.virtual_card_stop_unstop_switch, "field 'stopUnStopSwitch'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // This fires on every checked change, including ones that bind() makes in code, so the
        // holder's ignoreSwitchEvents flag decides whether the change is passed on.
        target.onVirtualCardStopUnStopSwitchCheckedHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_card_details_link, "method 'onVirtualCardDetailsLinkClickHandler'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap asks for details once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVirtualCardDetailsLinkClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
