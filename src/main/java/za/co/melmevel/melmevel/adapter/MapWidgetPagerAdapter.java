/*
 * Renders a pager of dashboard map widgets, inflating one page per MapWidgetItem. instantiateItem
 * inflates the layout, then either shows an informational top-up view or the transact view, and
 * binds rate rows chosen by the item's tag through the bind methods. The view fields are
 * reassigned on every instantiateItem, so they always point at the most recently inflated page,
 * and the helpers must run in order: findInformationalViews first, then showTopUp or
 * findRateViews, then a bind method. Clicks are forwarded to an optional MapWidgetListener. Each
 * page's root view serves as its pager key.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.MapWidgetItem;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class MapWidgetPagerAdapter extends PagerAdapter {

    /**
     * These view references are page-scoped scratch state, overwritten by each instantiateItem,
     * not references to a particular page.
     */
    private LinearLayout informationalLayout;
    private LinearLayout topUpButton;
    private LinearLayout transactLayout;
    private LinearLayout usdLayout;
    private LinearLayout usdInvestmentsLayout;
    private LinearLayout usdOtherLayout;
    private LinearLayout eurLayout;
    private LinearLayout gbpLayout;
    private LinearLayout audLayout;
    private LinearLayout zarLayout;
    private TextView globalviewText;
    private TextView globalviewTitle;
    private RelativeLayout indicativeRatesLayout;
    private TextView usdTitle;
    private TextView usdRate;
    private TextView eurTitle;
    private TextView eurRate;
    private TextView gbpTitle;
    private TextView gbpRate;
    private TextView audTitle;
    private TextView audRate;
    private TextView zarTitle;
    private TextView zarRate;
    private TextView usdInvestmentsRate;
    private TextView usdOtherRate;
    private TextView usdInvestmentsTitle;
    private TextView usdOtherTitle;

    private List<MapWidgetItem> items;
    /**
     * May be null; click handlers check before calling it.
     */
    private MapWidgetListener listener;

    private Context context;

    public MapWidgetPagerAdapter(Context context, List<MapWidgetItem> items, MapWidgetListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * instantiateItem returns the inflated root as the key, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater li = LayoutInflater.from(context);
        // Inflated without attaching so that container.addView below adds it exactly once.
        ViewGroup vg = (ViewGroup) li.inflate(R.layout.dynamic_map_widget_layout, container, false);

        // Needed before either branch, since showTopUp and findRateViews both toggle these two
        // layouts.
        findInformationalViews(vg);

        // A null item still yields an inflated, unbound page, keeping the page count intact.
        if(items != null && items.get(position) != null) {

            if (items.get(position).isInformationalView()) {

                showTopUp(vg);

                // Only this branch assigns topUpButton, so it is read from the current page, not a
                // previous one.
                topUpButton.setEnabled(true);

                topUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (listener != null)
                            listener.onTopUpClicked();
                    }
                });


            } else {

                findRateViews(vg);

                globalviewTitle.setText(items.get(position).getTitle());

                globalviewText.setText(items.get(position).getDescription());

                // Tags other than these three leave the rate rows in their inflated state; a null
                // tag would throw, because switching on a String calls hashCode.
                switch (items.get(position).getTag()) {

                    case "total_holdings":
                        bindTotalHoldings(vg, items.get(position).getMapWidgetDataItem());
                        break;

                    case "market_indicators":
                        bindMarketIndicators(vg, items.get(position).getMapWidgetDataItem());
                        break;

                    case "indicative_rate":
                        bindIndicativeRate(vg, items.get(position).getMapWidgetDataItem());
                        break;
                }

                // Captured as a final local so the click handler reports the tag of this page even
                // after the fields move to later pages.
                final String transactTag = items.get(position).getTag();

                transactLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (listener != null)
                            listener.onTransactClicked(position, transactTag);
                    }
                });

            }
        }

        container.addView(vg);
        return vg;

    }

    /**
     * Removes the exact view returned by instantiateItem for this position.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Shows the USD, EUR, GBP, AUD and ZAR rows; of the three binders, only this one sets ZAR
     * text. The map must be non-null, because map.get runs before formatRate's try block; a
     * missing key yields a null rate, which formatRate turns into an empty string.
     */
    private void bindTotalHoldings(ViewGroup vg, Map<String,Double> map) {

        indicativeRatesLayout.setBackground(context.getResources().getDrawable(R.drawable.new_map_total_holdings));

        usdTitle = vg.findViewById(R.id.usd_markets_title);
        usdRate = vg.findViewById(R.id.usd_exchange_rate);

        usdTitle.setVisibility(View.VISIBLE);
        usdRate.setVisibility(View.VISIBLE);
        usdLayout.setVisibility(View.VISIBLE);

        eurTitle = vg.findViewById(R.id.eur_markets_title);
        eurRate = vg.findViewById(R.id.eur_exchange_rate);

        eurTitle.setVisibility(View.VISIBLE);
        eurRate.setVisibility(View.VISIBLE);
        eurLayout.setVisibility(View.VISIBLE);

        gbpTitle = vg.findViewById(R.id.gbp_markets_title);
        gbpRate = vg.findViewById(R.id.gbp_exchange_rate);

        gbpTitle.setVisibility(View.VISIBLE);
        gbpRate.setVisibility(View.VISIBLE);
        gbpLayout.setVisibility(View.VISIBLE);

        audTitle = vg.findViewById(R.id.aud_markets_title);
        audRate = vg.findViewById(R.id.aud_exchange_rate);

        audTitle.setVisibility(View.VISIBLE);
        audRate.setVisibility(View.VISIBLE);
        audLayout.setVisibility(View.VISIBLE);

        zarTitle = vg.findViewById(R.id.zar_markets_title);
        zarRate = vg.findViewById(R.id.zar_exchange_rate);

        zarRate.setVisibility(View.VISIBLE);
        zarRate.setVisibility(View.VISIBLE);
        zarLayout.setVisibility(View.VISIBLE);

        usdTitle.setText("USD");
        eurTitle.setText("EUR");
        gbpTitle.setText("GBP");
        audTitle.setText("AUD");
        zarTitle.setText("ZAR");

        usdRate.setText("" + formatRate("USD",map.get("USD")));
        eurRate.setText(formatRate("EUR",map.get("EUR")));
        gbpRate.setText(formatRate("GBP",map.get("GBP")));
        audRate.setText(formatRate("AUD",map.get("AUD")));
        zarRate.setText(formatRate("ZAR",map.get("ZAR")));


    }

    /**
     * Reuses the two USD investment rows for the Nasdaq 100 and S&P 500 values, formatted as USD
     * amounts and looked up by those exact map keys.
     */
    private void bindMarketIndicators(ViewGroup vg, Map<String,Double> map) {

        indicativeRatesLayout.setBackground(context.getResources().getDrawable(R.drawable.new_indicative_map_investments));

        usdInvestmentsTitle = vg.findViewById(R.id.usd_investments_markets_title);
        usdInvestmentsRate = vg.findViewById(R.id.usd_investments_exchange_rate);

        usdInvestmentsTitle.setVisibility(View.VISIBLE);
        usdInvestmentsRate.setVisibility(View.VISIBLE);
        usdInvestmentsLayout.setVisibility(View.VISIBLE);

        usdOtherTitle = vg.findViewById(R.id.usd_other_markets_title);
        usdOtherRate = vg.findViewById(R.id.usd_other_exchange_rate);

        usdOtherTitle.setVisibility(View.VISIBLE);
        usdOtherRate.setVisibility(View.VISIBLE);
        usdOtherLayout.setVisibility(View.VISIBLE);

        // Titles are shrunk to 8sp, presumably so the longer index names fit the row.
        usdOtherTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        usdInvestmentsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        usdInvestmentsTitle.setText("Nasdaq 100");
        usdOtherTitle.setText("S&P 500");
        usdInvestmentsRate.setText(formatRate("USD", map.get("Nasdaq 100")));
        usdOtherRate.setText(formatRate("USD", map.get("S&P 500")));

    }



    /**
     * Same rows as total holdings minus ZAR, with a different background drawable.
     */
    private void bindIndicativeRate(ViewGroup vg, Map<String,Double> map){

        indicativeRatesLayout.setBackground(context.getResources().getDrawable(R.drawable.new_map_indicitave));

        usdTitle = vg.findViewById(R.id.usd_markets_title);
        usdRate = vg.findViewById(R.id.usd_exchange_rate);

        usdTitle.setVisibility(View.VISIBLE);
        usdRate.setVisibility(View.VISIBLE);
        usdLayout.setVisibility(View.VISIBLE);

        eurTitle = vg.findViewById(R.id.eur_markets_title);
        eurRate = vg.findViewById(R.id.eur_exchange_rate);

        eurTitle.setVisibility(View.VISIBLE);
        eurRate.setVisibility(View.VISIBLE);
        eurLayout.setVisibility(View.VISIBLE);

        gbpTitle = vg.findViewById(R.id.gbp_markets_title);
        gbpRate = vg.findViewById(R.id.gbp_exchange_rate);

        gbpTitle.setVisibility(View.VISIBLE);
        gbpRate.setVisibility(View.VISIBLE);
        gbpLayout.setVisibility(View.VISIBLE);

        audTitle = vg.findViewById(R.id.aud_markets_title);
        audRate = vg.findViewById(R.id.aud_exchange_rate);

        audTitle.setVisibility(View.VISIBLE);
        audRate.setVisibility(View.VISIBLE);
        audLayout.setVisibility(View.VISIBLE);

        usdTitle.setText("USD");
        eurTitle.setText("EUR");
        gbpTitle.setText("GBP");
        audTitle.setText("AUD");

        usdRate.setText("" + formatRate("USD", map.get("USD")));
        eurRate.setText(formatRate("EUR", map.get("EUR")));
        gbpRate.setText(formatRate("GBP", map.get("GBP")));
        audRate.setText(formatRate("AUD", map.get("AUD")));


    }


    /**
     * Any exception from lookup or formatting, including a null rate, produces an empty string, so
     * a missing value blanks that row instead of crashing the page.
     */
    private String formatRate(String code,Double rate) {

        try {

            return CurrencyFormatter.getInstance().getFormatWithSymbol(code).format(rate);
        }
        catch(Exception ex){

            return "";
        }
    }

    /**
     * Depends on findInformationalViews having set transactLayout and informationalLayout for this
     * page.
     */
    private void showTopUp(ViewGroup vg){

        transactLayout.setVisibility(View.GONE);
        informationalLayout.setVisibility(View.VISIBLE);
        topUpButton = vg.findViewById(R.id.top_up_button);
    }

    private void findInformationalViews(ViewGroup vg){

        informationalLayout = vg.findViewById(R.id.informational_linear_layout);
        transactLayout = vg.findViewById(R.id.transact_view);

    }

    /**
     * Also depends on findInformationalViews; it switches the page to the transact view and
     * collects the views the bind methods use.
     */
    private void findRateViews(ViewGroup vg){

        transactLayout.setVisibility(View.VISIBLE);
        informationalLayout.setVisibility(View.GONE);
        indicativeRatesLayout = vg.findViewById(R.id.welcome_indicative_rates_layout);
        usdLayout = vg.findViewById(R.id.usd_layout);
        usdInvestmentsLayout = vg.findViewById(R.id.usd_investments_layout);
        usdOtherLayout = vg.findViewById(R.id.usd_other_layout);
        eurLayout = vg.findViewById(R.id.eur_indicative_rate);
        gbpLayout = vg.findViewById(R.id.gbp_indicative_rate);
        zarLayout = vg.findViewById(R.id.zar_indicative_rate);
        audLayout = vg.findViewById(R.id.aud_indicaative_rate);
        globalviewTitle = vg.findViewById(R.id.globalview_tile_title);
        globalviewText= vg.findViewById(R.id.globalview_tile_text);
    }

    /**
     * onTransactClicked receives the page position and the item's tag as the action.
     */
    public interface MapWidgetListener{

        void onTopUpClicked();
        void onTransactClicked(int position,String action);
    }


}
