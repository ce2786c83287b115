/*
 * Connects the ReviewPaymentBottomSheet fields to its inflated layout: the wallet balance, fee,
 * amount and total text views, the currency symbol view, both action buttons and the currency flag
 * image. Each lookup requires the id to exist in source and the view to match the declared class.
 * Otherwise binding stops at that field.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class ReviewPaymentBottomSheet_ViewBinding implements Unbinder {
  public ReviewPaymentBottomSheet_ViewBinding(ReviewPaymentBottomSheet target, View source) {
    target.txtWalletBalance = Utils.findRequiredViewAsType(source, R.id.walletBalanceAmountTextView, "field 'txtWalletBalance'", TextView.class);
    target.txtFee = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_transaction_fee_text_view, "field 'txtFee'", TextView.class);
    target.btnReviewPayment = Utils.findRequiredViewAsType(source, R.id.btn_review_payment, "field 'btnReviewPayment'", Button.class);
    target.btnEditPayment = Utils.findRequiredViewAsType(source, R.id.edit_pay_beneficiary_button, "field 'btnEditPayment'", Button.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_amount_text_view, "field 'txtAmount'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_total_text_view, "field 'txtTotal'", TextView.class);
    target.txtCurrencySymbol = Utils.findRequiredViewAsType(source, R.id.txtSPCurrencySymbol3, "field 'txtCurrencySymbol'", TextView.class);
    target.imgCurrencyIcon = Utils.findRequiredViewAsType(source, R.id.currencyIconImageView, "field 'imgCurrencyIcon'", ImageView.class);
  }

  /**
   * Empty, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
