/*
 * Shows a line chart of average exchange rates against the base currency, with a currency spinner,
 * five period buttons and the latest rate above the chart. Requests go out through gwService, and
 * the replies arrive at the @Subscribe methods, which store the data in model and update the
 * views. A graph request shows forexGraphLoader, and the graph event hides it again; a successful
 * event rebuilds the whole chart from model's values. The base currency code and symbol come from
 * model's supported currencies, and only the code has a fallback (model's stored base currency).
 */
package za.co.melmevel.melmevel.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.ForexCurrencySpinnerAdapter;
import za.co.melmevel.melmevel.currency.DateAxisFormatter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.ForexGraphValues;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.service.GetForexGraphValuesEvent;
import za.co.melmevel.melmevel.service.event.GetLatestRatesEvent;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;

public class ForexGraphFragment extends BaseFragment {
    @BindView(R.id.forex_graph)
    LineChart forex_graph;
    @BindView(R.id.forex_graph_zar_value)
    TextView forex_graph_zar_value;
    @BindView(R.id.forex_graph_zar_text)
    TextView forex_graph_zar_text;
    @BindView(R.id.forex_graph_one_day)
    Button forex_graph_one_day;
    @BindView(R.id.forex_graph_five_days)
    Button forex_graph_five_days;
    @BindView(R.id.forex_graph_one_month)
    Button forex_graph_one_month;
    @BindView(R.id.forex_graph_one_year)
    Button forex_graph_one_year;
    @BindView(R.id.forex_graph_max)
    Button forex_graph_max;
    @BindView(R.id.forex_graph_dropdown)
    Spinner forex_graph_dropdown;
    @BindView(R.id.forexGraphLoader)
    RelativeLayout forexGraphLoader;

    /**
     * Replaced by a new data set built from buildEntries on every successful graph event; only
     * setupChart writes it.
     */
    private LineDataSet forexGraphDataSet;
    /**
     * Sent as the period argument of graph requests made from the currency spinner; the first
     * request in onCreateView passes "day" directly instead.
     */
    private String period = "day";
    /**
     * X-axis dates, one per entry index. buildEntries replaces this list and setupXAxis hands it
     * to a new DateAxisFormatter, so buildEntries must run first.
     */
    private List<String> dates;
    /**
     * Last spinner choice, set and read only in onItemSelected.
     */
    private LabelIndex selectedCurrency;

    /**
     * Returns the code of the first supported currency flagged as base. When the list is null or
     * none is flagged, it falls back to the code stored in model, which getSupportedCurrencies
     * sets.
     */
    private String getBaseCurrencyCode() {
        if (model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies currency: model.getSupportedCurrencies()) {
                if (currency.isBase()) {
                    return currency.getCode();
                }
            }
        }
        return model.getBaseCurrency();
    }

    /**
     * Uses the same search as getBaseCurrencyCode but has no fallback, so it gives null until
     * supported currencies with a base flag are in model.
     */
    private String getBaseCurrencySymbol() {
        if (model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies currency: model.getSupportedCurrencies()) {
                if (currency.isBase()) {
                    return currency.getSymbol();
                }
            }
        }
        return null;
    }

    /**
     * Each value becomes an entry whose x is its list index and whose y is its average parsed as a
     * float, and the first ten characters of its date go into dates at the same index. An average
     * that is not a number throws NumberFormatException, and a date shorter than ten characters
     * throws StringIndexOutOfBoundsException. An empty list gives no entries and an empty dates
     * list.
     */
    private List<Entry> buildEntries() {
        List<Entry> entries = new ArrayList<>();
        dates = new ArrayList<>();

        for (int i = 0; i < model.getForexGraphValues().size(); i++) {
            dates.add(model.getForexGraphValues().get(i).getDate().substring(0,10));
            entries.add(new Entry(i,Float.parseFloat(model.getForexGraphValues().get(i).getAverage())));
        }

        // Example: one value with average 18.5 gives entries at x 0 and x 2, both 18.5, plus two
        // equal dates at indexes 0 and 1.
        if(model.getForexGraphValues().size() == 1) {
            // A single value is added a second time so the chart gets two points
            dates.add(model.getForexGraphValues().get(0).getDate().substring(0,10));
            entries.add(new Entry(2, Float.parseFloat(model.getForexGraphValues().get(0)
                    .getAverage())));
        }

        return entries;
    }

    /**
     * Builds a fresh data set from model's current values and styles it as a filled blue line with
     * no points or value labels. Axes are configured after the data is set. setupXAxis must come
     * after buildEntries because it reads the dates that call fills. Each redraw also marks the
     * one-month button through selectPeriod(3), whatever button was chosen before.
     */
    private void setupChart() {
        forexGraphDataSet = new LineDataSet(buildEntries(), "");

        forexGraphDataSet.setColor(getActivity().getResources().getColor(R.color.blue));
        forexGraphDataSet.setHighLightColor(getActivity().getResources().getColor(R.color.blue));
        forexGraphDataSet.setLineWidth(1f);
        forexGraphDataSet.setDrawValues(false);
        forexGraphDataSet.setDrawCircles(false);
        forexGraphDataSet.setDrawCircleHole(false);
        forexGraphDataSet.setHighlightEnabled(false);
        forexGraphDataSet.setDrawFilled(true);

        // The area under the line is filled with the gradient drawable instead of a flat colour.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.forex_graph_gradient);
        forexGraphDataSet.setFillDrawable(drawable);

        LineData graphData = new LineData(forexGraphDataSet);
        forex_graph.setData(graphData);
        forex_graph.getLegend().setEnabled(false);
        forex_graph.getDescription().setEnabled(false);
        forex_graph.setTouchEnabled(false);

        setupLeftAxis();
        setupXAxis();
        selectPeriod(3);
        // Makes the chart redraw with the new data and axis settings.
        forex_graph.invalidate();
    }

    /**
     * Clears all five buttons, then selects one. Only 1, 3 and 5 set period, all to "day". 2, 4
     * and unknown values keep the previous value, which starts as "day".
     */
    private void selectPeriod(int period) {
        forex_graph_one_day.setSelected(false);
        forex_graph_five_days.setSelected(false);
        forex_graph_one_month.setSelected(false);
        forex_graph_one_year.setSelected(false);
        forex_graph_max.setSelected(false);

        switch(period) {
            case 1:
                forex_graph_one_day.setSelected(true);
                this.period = "day";
                break;
            case 2:
                forex_graph_five_days.setSelected(true);
                break;
            case 3:
                forex_graph_one_month.setSelected(true);
                this.period = "day";
                break;
            case 4:
                forex_graph_one_year.setSelected(true);
                break;
            case 5:
                forex_graph_max.setSelected(true);
                this.period = "day";
                break;
            default:
                forex_graph_one_month.setSelected(true);
        }
    }

    /**
     * Lists four currencies in a fixed order: USD at 0, GBP at 1, EUR at 2 and AUD at 3; the
     * listener below relies on AUD being at position 3. A new adapter and listener replace the old
     * ones each time this runs, which is in onCreateView and again when supported currencies
     * arrive.
     */
    private void setupCurrencyDropdown() {

        ArrayList<LabelIndex> currencyList = new ArrayList<>();
        currencyList.add(new LabelIndex("USD", R.drawable.flag_usd));
        currencyList.add(new LabelIndex("GBP", R.drawable.flad_gbp));
        currencyList.add(new LabelIndex("EUR", R.drawable.flag_eur));
        currencyList.add(new LabelIndex("AUD", R.drawable.flag_aud));

        ForexCurrencySpinnerAdapter adapter = new ForexCurrencySpinnerAdapter(currencyList, false, true);
        forex_graph_dropdown.setAdapter(adapter);

        // Updates the shown rate and reloads the graph when another currency is chosen
        forex_graph_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long id) {

                selectedCurrency = (LabelIndex) parent.getItemAtPosition(selectedPosition);

                // The rate is looked up by the chosen label. The map value must be numeric for the
                // %.2f format, or String.format throws.
                if(model.getLatestRates() != null) {
                    if(model.getGlobalUserStatus() != null && model.getGlobalUserStatus().getResidency() != null && model.getGlobalUserStatus()
                            .getResidency().equals("BW")) {
                        forex_graph_zar_value.setText(String.format(Locale.US, "%.2f",model.getLatestRates().get(selectedCurrency.getLabel())));
                        forex_graph_zar_text.setText(getBaseCurrencySymbol());
                    } else {
                        forex_graph_zar_value.setText(String.format(Locale.US, "%.2f",model.getLatestRates().get(selectedCurrency.getLabel())));
                        forex_graph_zar_text.setText(getBaseCurrencySymbol());
                    }
                }
                // The pair is written the other way round for AUD. With a base code of ZAR,
                // position 0 requests USD/ZAR while position 3 requests ZAR/AUD.
                if(selectedPosition == 3) {
                    gwService.getForexGraphValues(period,getBaseCurrencyCode() + "/" + "AUD");
                } else {
                    gwService.getForexGraphValues(period,selectedCurrency.getLabel() + "/" +
                            getBaseCurrencyCode());
                }
                // The loader stays visible until getForexGraphValues receives the reply event.
                forexGraphLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Labels are looked up in dates by x value through DateAxisFormatter. setLabelCount(4, true)
     * forces exactly four evenly spaced labels.
     */
    private void setupXAxis() {
        XAxis xAxis = forex_graph.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new DateAxisFormatter(dates));
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.bluey_grey));
        xAxis.setLabelCount(4, true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
    }

    /**
     * Only the left axis is shown, with three forced labels and grid lines in the same grey as its
     * text.
     */
    private void setupLeftAxis() {
        forex_graph.getAxisLeft().setEnabled(true);
        forex_graph.getAxisRight().setEnabled(false);

        YAxis leftAxis = forex_graph.getAxisLeft();
        leftAxis.setTextColor(getActivity().getResources().getColor(R.color.bluey_grey));
        leftAxis.setGridColor(getActivity().getResources().getColor(R.color.bluey_grey));
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawAxisLine(false);
    }

    @Subscribe
    public void getForexGraphValues(GetForexGraphValuesEvent event) {

        // The loader is hidden before the error check, so a failed request also removes it and the
        // old chart stays.
        forexGraphLoader.setVisibility(View.GONE);

        if (!event.isError()) {
            // The event data is cast to ArrayList, so data of any other type throws
            // ClassCastException.
            ArrayList<ForexGraphValues> forexGraphValues = (ArrayList<ForexGraphValues>) event.getData();
            model.setForexGraphValues(forexGraphValues);
            setupChart();
        }
    }

    @Subscribe
    public void getLatestRatesHandler(GetLatestRatesEvent event) {

        if (!event.isError()) {
            // Rates are stored in model so that onCreateView and the spinner listener can read
            // them later. The USD rate is shown, with symbol P for exempt users and R otherwise,
            // replacing any symbol the spinner set.
            Map rates = (Map) event.getData();
            model.setLatestRates(rates);

            if(isExemptUser()) {
                forex_graph_zar_value.setText(String.format(Locale.US, "%.2f",model.getLatestRates().get("USD")));
                forex_graph_zar_text.setText("P");
            } else {
                forex_graph_zar_value.setText(String.format(Locale.US, "%.2f",model.getLatestRates().get("USD")));
                forex_graph_zar_text.setText("R");
            }
        }
    }

    @Subscribe
    public void getSupportedCurrencies(GetSupportedCurrenciesEvent event) {

        if (!event.isError()) {
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) event.getData());
            // The loop has no break, so when several entries are flagged as base, the last one
            // becomes model's base currency while getBaseCurrencyCode returns the first.
            for (SupportedCurrencies currency: model.getSupportedCurrencies()) {
                if (currency.isBase()) {
                    model.setBaseCurrency(currency.getCode());
                }
            }
            // The dropdown is rebuilt so its rate text and graph requests use the newly loaded
            // base currency.
            setupCurrencyDropdown();
        }
    }

    /**
     * The period buttons only change the highlighted button and the period field; none of them
     * sends a graph request.
     */
    @OnClick(R.id.forex_graph_one_day)
    void setGraphOneDay() { selectPeriod(1); }

    @OnClick(R.id.forex_graph_five_days)
    void setGraphFiveDays() { selectPeriod(2); }

    @OnClick(R.id.forex_graph_one_month)
    void setGraphOneMonth() { selectPeriod(3); }

    @OnClick(R.id.forex_graph_one_year)
    void setGraphOneYear() {
        selectPeriod(4);
    }

    @OnClick(R.id.forex_graph_max)
    void setGraphMax() {
        selectPeriod(5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forex_graph, container, false);
        ButterKnife.bind(this, view);

        // With no cached rates, a request is sent and 0.00 is shown until the rates event replaces
        // it.
        if (model.getLatestRates() == null) {
            gwService.getLatestRates();
            forex_graph_zar_value.setText("0.00");
        } else {
            forex_graph_zar_value.setText(String.format(Locale.US, "%.2f", model.getLatestRates().get("USD")));
        }

        // The symbol is set only when cached supported currencies include a base; otherwise the
        // text stays as laid out until an event sets it.
        if (model.getSupportedCurrencies() != null) {
            if(getBaseCurrencySymbol() != null) {
                forex_graph_zar_text.setText(getBaseCurrencySymbol());
            }
        } else {
            gwService.getSupportedCurrencies();
        }

        // The first graph always pairs USD with the base code, which falls back to model's stored
        // base code while supported currencies are not cached.
        gwService.getForexGraphValues("day","USD" + "/" + getBaseCurrencyCode());
        forexGraphLoader.setVisibility(View.VISIBLE);

        // Android's Spinner normally reports its first selection once an adapter is set, so this
        // can send another graph request for the item at position 0.
        setupCurrencyDropdown();

        // Wallets are requested only when model has none.
        if (model.getWallets() == null) { gwService.getWallets(); }

        return view;

    }
}
