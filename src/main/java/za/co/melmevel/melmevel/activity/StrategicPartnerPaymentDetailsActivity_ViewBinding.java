/*
 * Looks up each view used by StrategicPartnerPaymentDetailsActivity by id in the given root view
 * and stores it in the matching field on x. It then attaches click listeners that call
 * infoTipClicked and onNextButtonClicked. The superclass constructor runs first so the base
 * activity's views are bound before these. Each required lookup fails with the quoted field or
 * method description when the id is missing or the view has the wrong type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class StrategicPartnerPaymentDetailsActivity_ViewBinding extends CoreActivity_ViewBinding {

    public StrategicPartnerPaymentDetailsActivity_ViewBinding(final StrategicPartnerPaymentDetailsActivity x, View view) {
        super(x, view);
        x.txtPartnerName = Utils.findRequiredViewAsType(view, R.id.txtPlanName, "field 'txtPartnerName'", TextView.class);
        x.txtBeneficiaryName = Utils.findRequiredViewAsType(view, R.id.edtSpBeneficiaryName, "field 'txtBeneficiaryName'", TextView.class);
        x.txtBeneficiaryRef = Utils.findRequiredViewAsType(view, R.id.edtSpBeneficiaryRef, "field 'txtBeneficiaryRef'", TextView.class);
        x.txtWalletBalance = Utils.findRequiredViewAsType(view, R.id.walletBalanceAmountTextView, "field 'txtWalletBalance'", TextView.class);
        x.txtWalletCurrency = Utils.findRequiredViewAsType(view, R.id.txtSPCurrencySymbol, "field 'txtWalletCurrency'", TextView.class);
        x.txtFeeCurrency = Utils.findRequiredViewAsType(view, R.id.txtSPCurrencySymbol2, "field 'txtFeeCurrency'", TextView.class);
        x.imgWalletCurrency = Utils.findRequiredViewAsType(view, R.id.currencyIconImageView, "field 'imgWalletCurrency'", ImageView.class);
        x.txtTotalFees = Utils.findRequiredViewAsType(view, R.id.txtAmtTotalFees, "field 'txtTotalFees'", TextView.class);
        x.edtAmount = Utils.findRequiredViewAsType(view, R.id.edtSPAmount, "field 'edtAmount'", NumberFormattedEditText.class);
        // The info icon is looked up once as a plain View so it can both fill tooltipMessage and
        // receive the click listener.
        View view2 = Utils.findRequiredView(view, R.id.imgSPInfo, "field 'tooltipMessage' and method 'infoTipClicked'");
        x.tooltipMessage = Utils.castView(view2, R.id.imgSPInfo, "field 'tooltipMessage'", ImageView.class);
        // DebouncingOnClickListener ignores a repeat click that arrives before the first one has
        // been handled, so a quick double tap opens one tooltip.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                x.infoTipClicked();
            }
        });
        // The Next button has no field. Only its listener is attached, and it starts validation in
        // the activity.
        Utils.findRequiredView(view, R.id.btnSpPaymentDetailsNext, "method 'onNextButtonClicked'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        x.onNextButtonClicked();
                    }
                });
    }
}
