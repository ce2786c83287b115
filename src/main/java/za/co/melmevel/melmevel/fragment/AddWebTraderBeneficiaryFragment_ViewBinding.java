/*
 * Connects an AddWebTraderBeneficiaryFragment to its inflated layout. The constructor looks up the
 * reference field, the two currency text views and the currency spinner by resource id and stores
 * them in the fragment's fields, then sends clicks on the next button to onNextClick. unbind
 * reverses this by nulling those fields and detaching the listener.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class AddWebTraderBeneficiaryFragment_ViewBinding implements Unbinder {

    private AddWebTraderBeneficiaryFragment target;

    private View nextView;

    public AddWebTraderBeneficiaryFragment_ViewBinding(AddWebTraderBeneficiaryFragment target, View view) {
        this.target = target;

        target.referenceText = Utils.findRequiredViewAsType(view, R.id.web_trader_reference, "field 'referenceText'",
                EditText.class);

        target.beneficiaryCurrency = Utils.findRequiredViewAsType(view, R.id.selected_currency_textView,
                "field 'beneficiaryCurrency'", TextView.class);

        target.beneficiaryCurrencyBalance = Utils.findRequiredViewAsType(view, R.id.selected_currency_value_textView,
                "field 'beneficiaryCurrencyBalance'", TextView.class);

        target.currencySpinner = Utils.findRequiredViewAsType(view, R.id.sell_currency_spinner, "field 'currencySpinner'",
                Spinner.class);

        // The next button is held only in this binding, not in the fragment, so that unbind can
        // detach its listener later.
        View nextView = Utils.findRequiredView(view, R.id.beneficiary_add_next, "method 'onNextClick'");
        this.nextView = nextView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onNextClick once.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        AddWebTraderBeneficiaryFragment target = this.target;
        this.target = null;
        target.referenceText = null;
        target.beneficiaryCurrency = null;
        target.beneficiaryCurrencyBalance = null;
        target.currencySpinner = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
