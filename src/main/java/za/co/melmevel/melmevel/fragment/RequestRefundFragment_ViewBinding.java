/*
 * Binds a refund screen to its fragment. Text views for the currency symbols, balance, fee and fee
 * note, two number-formatted inputs and a request button are stored in fields. Two debounced
 * listeners forward taps to onRequestRefundClick() and onTopUpLayoutClick(). Every id must exist
 * in the inflated layout, and each view must match the requested class, or construction throws.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class RequestRefundFragment_ViewBinding implements Unbinder {
   public RequestRefundFragment_ViewBinding(final RequestRefundFragment target, View view) {
      target.currencySymbolTextView = Utils.findRequiredViewAsType(view, R.id.refund_amount_currency_symbol_text, "field 'currencySymbolTextView'", TextView.class);
      target.refundAmountEditText = Utils.findRequiredViewAsType(view, R.id.refund_amount_edit_text, "field 'refundAmountEditText'", NumberFormattedEditText.class);
      target.balanceTextView = Utils.findRequiredViewAsType(view, R.id.zar_refund_balance, "field 'balanceTextView'", TextView.class);
      target.currencySymbol2 = Utils.findRequiredViewAsType(view, R.id.refund_amount_currency_symbol_text_02, "field 'currencySymbol2'", TextView.class);
      target.feeTextView = Utils.findRequiredViewAsType(view, R.id.zar_refund_fee, "field 'feeTextView'", TextView.class);
      // refundCostTextView is looked up as NumberFormattedEditText despite its name, so the view
      // at zar_refund_total must be that class or the type check throws.
      target.refundCostTextView = Utils.findRequiredViewAsType(view, R.id.zar_refund_total, "field 'refundCostTextView'", NumberFormattedEditText.class);
      target.feeNoteTextView = Utils.findRequiredViewAsType(view, R.id.zar_refund_fee_note, "field 'feeNoteTextView'", TextView.class);
      View view2 = Utils.findRequiredView(view, R.id.request_refund, "field 'requestRefundButton' and method 'onRequestRefundClick'");
      target.requestRefundButton = Utils.castView(view2, R.id.request_refund, "field 'requestRefundButton'", Button.class);
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onRequestRefundClick();
         }
      });
      // The whole amount layout is clickable and routes to onTopUpLayoutClick(); no field is kept
      // for it.
      View view3 = Utils.findRequiredView(view, R.id.refund_amount_layout, "method 'onTopUpLayoutClick'");
      view3.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onTopUpLayoutClick();
         }
      });
   }

    @Override
    public void unbind() {
    }
}
