/*
 * Frame layout that holds a currency abbreviation and symbol as strings and copies them into two
 * text views. The setters store the value and then refresh. The refresh only writes once both
 * views are bound, so values set earlier are kept and shown on the next setter call.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;

public class BuyCurrencyButton extends FrameLayout {

    @BindView(R.id.view_bc_abbreviation)
    TextView abbreviationTextView;

    @BindView(R.id.view_bc_symbol)
    TextView symbolTextView;

    private String abbreviation;
    private String symbol;

    protected BuyCurrencyButton() {
        super(null);
    }

    public BuyCurrencyButton(Context context) {
        super(context);
    }

    public BuyCurrencyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshViews() {
        // Both text views are filled by the view binding. Until both are set, this does nothing
        // and the strings wait in the fields.
        if (abbreviationTextView != null && symbolTextView != null) {
            abbreviationTextView.setText(abbreviation);
            symbolTextView.setText(symbol);
        }
    }

    public String getmAbbreviation() {
        return abbreviation;
    }

    public String getmSymbol() {
        return symbol;
    }

    public void setmAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
        refreshViews();
    }

    public void setmSymbol(String symbol) {
        this.symbol = symbol;
        refreshViews();
    }
}
