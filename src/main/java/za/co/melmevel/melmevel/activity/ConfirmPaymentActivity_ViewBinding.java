package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.b.b;
import butterknife.b.c;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity_ViewBinding;

public class ConfirmPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ConfirmPaymentActivity_ViewBinding(final ConfirmPaymentActivity target, View source) {
    super(target, source);

    View view;
    view = c.c(source, R.id.beneficiary_send_quote_action_button, "field 'btnConfirmPayment' and method 'onConfirmPayment'");
    target.btnConfirmPayment = c.a(view, R.id.beneficiary_send_quote_action_button, "field 'btnConfirmPayment'", Button.class);
    // Taps on the confirm button call onConfirmPayment.
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onConfirmPayment();
      }
    });
    view = c.c(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClicked'");
    target.btnCancel = c.a(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // Taps on the cancel button call onCancelClicked, which finishes the activity.
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onCancelClicked();
      }
    });
    target.imgPartnerClicked = c.d(source, R.id.imgPartnerClicked, "field 'imgPartnerClicked'", ImageView.class);
    target.txtPayName = c.d(source, R.id.txt_beneficiary_pay_name, "field 'txtPayName'", TextView.class);
    target.txtRefPlan = c.d(source, R.id.txtRefPlan, "field 'txtRefPlan'", TextView.class);
    target.txtReferenceQuote = c.d(source, R.id.beneficiary_send_quote_reference_text_view, "field 'txtReferenceQuote'", TextView.class);
    target.txtDisclaimerGlacier = c.d(source, R.id.txtDisclaimerGlacier, "field 'txtDisclaimerGlacier'", TextView.class);
    target.txtPlanType = c.d(source, R.id.txtPlanType, "field 'txtPlanType'", TextView.class);
    target.txtQuoteFee = c.d(source, R.id.txtQuoteFee, "field 'txtQuoteFee'", TextView.class);
    target.txtQuoteTotal = c.d(source, R.id.txtQuoteTotal, "field 'txtQuoteTotal'", TextView.class);
    target.txtQuoteAmount = c.d(source, R.id.txtQuoteAmount, "field 'txtQuoteAmount'", TextView.class);
    target.txtCurrency = c.d(source, R.id.txtSPCurrencySymbolQuote, "field 'txtCurrency'", TextView.class);
    target.txtReference = c.d(source, R.id.txtReferenceQuote, "field 'txtReference'", TextView.class);
  }
}
