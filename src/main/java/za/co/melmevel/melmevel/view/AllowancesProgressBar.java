/*
 * Fragment that shows how much of an allowance has been used. onCreateView inflates the layout and
 * binds its three views, then onViewCreated reads the amounts and currency code back from the
 * arguments, sets the progress bar to used as a percentage of limit, and writes the formatted used
 * and total amounts. Values given to the constructor reach the screen only through the arguments
 * bundle, so a fragment recreated with the no-argument constructor shows the same figures.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.BaseFragment;

public class AllowancesProgressBar extends BaseFragment {


    @BindView(R.id.used_value)
    TextView usedAllowanceValue;

    @BindView(R.id.total_value)
    TextView totalAllowancesValue;

    @BindView(R.id.progress_line)
    ProgressBar progressLine;

    /**
     * Cached copies of the argument strings; onViewCreated overwrites them from the bundle before
     * any of them is used.
     */
    private String usedAmount;
    private String limitAmount;
    private String totalAmount;
    private String currencyCode;

    /**
     * The framework recreates the fragment through this constructor after a rotation or a process
     * restore; onViewCreated then reads the amounts from the arguments.
     */
    public AllowancesProgressBar() {
    }

    /**
     * Amounts arrive as decimal strings and are parsed only in onViewCreated. They are kept in the
     * arguments too; the context is not kept.
     */
    public AllowancesProgressBar(Context context, String currencyCode, String usedAmount, String limitAmount, String totalAmount){
        super();
        this.usedAmount = usedAmount;
        this.limitAmount = limitAmount;
        this.totalAmount = totalAmount;
        this.currencyCode = currencyCode;
        Bundle args = new Bundle();
        args.putString("usedAmount", usedAmount);
        args.putString("limitAmount", limitAmount);
        args.putString("totalAmount", totalAmount);
        args.putString("currencyCode", currencyCode);
        setArguments(args);
    }

    /**
     * Same as calling the constructor directly; the context is passed along but neither method
     * keeps it.
     */
    public static AllowancesProgressBar newInstance(Context context, String currencyCode, String usedAmount, String limitAmount, String totalAmount){
        return new AllowancesProgressBar(context, currencyCode, usedAmount, limitAmount, totalAmount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.allowances_bar_graph, container, false);
        // Binding must follow inflation because the annotated fields are looked up inside the
        // returned view; onViewCreated relies on them being set.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usedAmount = getArguments().getString("usedAmount");
        limitAmount = getArguments().getString("limitAmount");
        totalAmount = getArguments().getString("totalAmount");
        currencyCode = getArguments().getString("currencyCode");
        // Without both a used and a limit string nothing is drawn and the views keep their layout
        // defaults; totalAmount is not part of this check.
        if(usedAmount != null && limitAmount != null){
            // Truncates to a whole percentage: used "250" over limit "1000" gives 0.25 * 100 = 25,
            // and "1" over "3" gives 33.33, cast to 33.
            int percentage = (int)((Double.parseDouble(usedAmount) / Double.parseDouble(limitAmount)) * 100);
            progressLine.setProgress(percentage);
            usedAllowanceValue.setText(formatCurrency(currencyCode, Double.parseDouble(usedAmount)));
            totalAllowancesValue.setText(formatCurrency(currencyCode, Double.parseDouble(totalAmount)));
        }
    }
}
