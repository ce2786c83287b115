/*
 * Binds InvestmentStatementActivity's views and click handlers from its inflated layout, the way
 * Butterknife binders do. Each required view is found by id and cast to its field type, and a
 * debouncing click listener forwards taps to onStartClicked, onEndClicked or onButtonClicked. The
 * quoted strings only name the field and method in the error raised when a view is missing or has
 * the wrong type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class InvestmentStatementActivity_ViewBinding extends CoreActivity_ViewBinding {
    public InvestmentStatementActivity_ViewBinding(final InvestmentStatementActivity x, View view) {
        // The base binder runs first, so the shared fields are bound before this screen's views.
        super(x, view);

        View view2;
        view2 = Utils.findRequiredView(view, R.id.start_date, "field 'start' and method 'onStartClicked'");
        x.start = Utils.castView(view2, R.id.start_date, "field 'start'",
                ActivatableEditText.class);
        // The debouncing listener ignores repeat taps that arrive before the first one is handled,
        // so a quick double tap opens only one date picker.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x.onStartClicked();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.end_date, "field 'end' and method 'onEndClicked'");
        x.end = Utils.castView(view2, R.id.end_date, "field 'end'",
                ActivatableEditText.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x.onEndClicked();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.generate_statements_button, "field 'next' and method " +
                "'onButtonClicked'");
        x.next = Utils.castView(view2, R.id.generate_statements_button, "field 'next'",
                Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                x.onButtonClicked();
            }
        });

        // These three views get no click handlers here and are only bound as typed fields.
        x.currencySpinner = Utils.findRequiredViewAsType(view, R.id.sell_currency_spinner, "field 'currencySpinner'",
                Spinner.class);
        x.investmentPortfolioCheckbox = Utils.findRequiredViewAsType(view, R.id.investment_portfolio_checkbox,
                "field 'investmentPortfolioCheckbox'", CheckBox.class);
        x.accountStatementCheckBox = Utils.findRequiredViewAsType(view, R.id.account_statement_checkbox, "field " +
                        "'accountStatementCheckBox'",
                CheckBox.class);
    }
}
