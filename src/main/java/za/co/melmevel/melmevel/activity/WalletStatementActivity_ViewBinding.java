/*
 * Binds the wallet statement screen's views to the activity's fields by id. It fails at once if a
 * required view is missing or has the wrong type. It also connects the start date, end date and
 * Next clicks to onMaterialStartDate, onMaterialEndDate and onButtonClicked. Each listener is a
 * debouncing click listener, so a rapid second tap is ignored.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class WalletStatementActivity_ViewBinding extends CoreActivity_ViewBinding {

  public WalletStatementActivity_ViewBinding(WalletStatementActivity target, View source) {
    super(target, source);

    View view;
    // The view is looked up once, then cast into the field and given its click listener. The
    // quoted description appears in the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.start_date, "field 'start' and method 'onMaterialStartDate'");
    target.start = Utils.castView(view, R.id.start_date, "field 'start'", ActivatableEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaterialStartDate();
      }
    });
    // The end date field opens its picker only after a start date is chosen, which
    // onMaterialEndDate checks.
    view = Utils.findRequiredView(source, R.id.end_date, "field 'end' and method 'onMaterialEndDate'");
    target.end = Utils.castView(view, R.id.end_date, "field 'end'", ActivatableEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaterialEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_wallet, "field 'next' and method 'onButtonClicked'");
    target.next = Utils.castView(view, R.id.next_wallet, "field 'next'", Button.class);
    // Clicking Next runs validation in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked();
      }
    });
    // The spinner needs no click binding; the activity registers itself as its item selection
    // listener.
    target.spin = Utils.findRequiredViewAsType(source, R.id.wallet_indicator, "field 'spin'", AppCompatSpinner.class);
  }
}
