/*
 * Connects ConfirmPaymentActivity's @BindView fields and @OnClick methods to the inflated layout.
 * It binds the base fields first, then finds each id under the source view, checks its type and
 * assigns it to the target. Taps on the confirm and cancel buttons are routed to onConfirmPayment
 * and onCancelClicked. Every lookup is required, so an id absent from the layout throws and stops
 * the binding.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ConfirmPaymentActivity_ViewBinding extends CoreActivity_ViewBinding {
  public ConfirmPaymentActivity_ViewBinding(final ConfirmPaymentActivity target, View source) {
    super(target, source);

    View view;
    // Both buttons are found untyped first because each one serves a field and a click method; the
    // listener is attached to the same view after the cast.
    view = Utils.findRequiredView(source, R.id.beneficiary_send_quote_action_button, "field 'btnConfirmPayment' and method 'onConfirmPayment'");
    target.btnConfirmPayment = Utils.castView(view, R.id.beneficiary_send_quote_action_button, "field 'btnConfirmPayment'", Button.class);
    // Debouncing keeps a quick double tap from calling onConfirmPayment twice before the first
    // dispatch completes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    target.imgPartnerClicked = Utils.findRequiredViewAsType(source, R.id.imgPartnerClicked, "field 'imgPartnerClicked'", ImageView.class);
    target.txtPayName = Utils.findRequiredViewAsType(source, R.id.txt_beneficiary_pay_name, "field 'txtPayName'", TextView.class);
    target.txtRefPlan = Utils.findRequiredViewAsType(source, R.id.txtRefPlan, "field 'txtRefPlan'", TextView.class);
    // Two ids have confusing names: beneficiary_send_quote_reference_text_view fills
    // txtReferenceQuote, while the id txtReferenceQuote fills txtReference.
    target.txtReferenceQuote = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_reference_text_view, "field 'txtReferenceQuote'", TextView.class);
    target.txtDisclaimerGlacier = Utils.findRequiredViewAsType(source, R.id.txtDisclaimerGlacier, "field 'txtDisclaimerGlacier'", TextView.class);
    target.txtPlanType = Utils.findRequiredViewAsType(source, R.id.txtPlanType, "field 'txtPlanType'", TextView.class);
    target.txtQuoteFee = Utils.findRequiredViewAsType(source, R.id.txtQuoteFee, "field 'txtQuoteFee'", TextView.class);
    target.txtQuoteTotal = Utils.findRequiredViewAsType(source, R.id.txtQuoteTotal, "field 'txtQuoteTotal'", TextView.class);
    target.txtQuoteAmount = Utils.findRequiredViewAsType(source, R.id.txtQuoteAmount, "field 'txtQuoteAmount'", TextView.class);
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txtSPCurrencySymbolQuote, "field 'txtCurrency'", TextView.class);
    target.txtReference = Utils.findRequiredViewAsType(source, R.id.txtReferenceQuote, "field 'txtReference'", TextView.class);
  }
}
