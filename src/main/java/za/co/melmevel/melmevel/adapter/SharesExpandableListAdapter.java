/*
 * Binds a list of share keys and a key-to-Share map into expandable rows. Each group row shows a
 * name, a price, a watchlist icon, an expand arrow and a small line chart, and each child row
 * shows the description, price, daily change, buffer percentage, market status and watchlist
 * controls. getGroupView stores the row's Share and price actions in fields and then calls
 * renderChart, which builds entries through buildEntries and sets up both axes on the chart field
 * just found in that row. Clicks on the name, chart, heading button and watchlist icons go to the
 * ShareActionListener, which may be null. Because views are recycled, binds set visibility,
 * colours, click handlers and margins explicitly for both row kinds.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.currency.DateAxisFormatter;
import za.co.melmevel.melmevel.domain.PriceActions;
import za.co.melmevel.melmevel.domain.Share;

/**
 * Expandable list of shares. Group 0 is the column heading row, and every other group is a share
 * row with a sparkline. Each share group has at most one child, which holds its details. Group and
 * child rows share state through selectedShare, chart and priceActions, so those fields always
 * hold whatever the most recent bind set.
 */
public class SharesExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Ordered keys that fix group positions, and each key is looked up in shareMap. A key without
     * an entry gives a group with no child, and that group throws a NullPointerException when
     * bound at any position above 0.
     */
    private List<String> shareKeys;
    private HashMap<String, Share> shareMap;
    /**
     * Rebuilt by each renderChart call, so it only ever holds the line for the row being bound.
     */
    private LineDataSet dataSet;
    /**
     * Points at the chart inside the group view bound most recently, and renderChart draws into
     * it. It must therefore be reassigned from the current convertView before each renderChart
     * call.
     */
    private LineChart chart;
    /**
     * Price history of the share row being bound. It is set just before renderChart and read by
     * buildEntries.
     */
    private ArrayList<PriceActions> priceActions;
    /**
     * X-axis labels aligned by index with the chart entries, so dates.get(i) belongs to the entry
     * at x = i.
     */
    private List<String> dates;
    /**
     * Last share bound by either a group or a child row; renderChart reads its daily change to
     * pick the colour.
     */
    private Share selectedShare;
    private ShareActionListener listener;

    public SharesExpandableListAdapter(Context context, List<String> shareKeys, HashMap<String, Share> shareMap, ShareActionListener listener) {
        this.context = context;
        this.shareKeys = shareKeys;
        this.shareMap = shareMap;
        this.listener = listener;
    }

    /**
     * Turns priceActions into chart points, with x as the list index and y as the parsed average
     * price, and refills dates in the same loop so the labels stay aligned. For example, three
     * actions give x values 0, 1 and 2. A null priceActions, a date shorter than ten characters or
     * a non-numeric price throws, and neither this method nor getGroupView catches it.
     */
    private List<Entry> buildEntries() {
        List<Entry> entries = new ArrayList<>();
        dates = new ArrayList<>();

        ArrayList<PriceActions> temp = this.priceActions;

        for (int i = 0; i < temp.size(); i++) {

            // Keeps only the first ten characters of the date string.
            String date = temp.get(i).getDate().substring(0, 10);
            dates.add(date);

            entries.add(new Entry(i, Float.parseFloat(temp.get(i).getAveragePrice())));
        }
        return entries;
    }

    /**
     * Needs chart, selectedShare and priceActions set for the current row, which getGroupView does
     * just before calling it. Each call builds a fresh data set, styles it, then attaches it to
     * the chart and redraws.
     */
    private void renderChart() {
        dataSet = new LineDataSet(buildEntries(), "");

        // Setting color and fill color
        if (selectedShare.getDailyChange() >= 0){
            dataSet.setColor(context.getResources().getColor(R.color.indicative_green));
            dataSet.setDrawFilled(true);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.investment_graph_drawble_green);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setColor(context.getResources().getColor(R.color.indicative_red));
            dataSet.setDrawFilled(true);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.investment_graph_gradient_red);
            dataSet.setFillDrawable(drawable);
        }

        dataSet.setLineWidth(1f);

        // Values, point circles and highlighting are all switched off, so only the line and its
        // fill are drawn.
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);

        dataSet.setDrawCircleHole(false);

        dataSet.setHighlightEnabled(false);

        LineData data = new LineData(dataSet);

        // Setting data
        chart.setData(data);

        // Hiding the legend
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);

        // Disabling chart gestures
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        configureYAxis();

        // Configuring the xAxis
        configureXAxis();
        // invalidate forces a redraw, so a recycled chart that last showed another share now shows
        // this data set.
        chart.invalidate();

    }

    /**
     * The x axis is disabled, so its position, date formatter, colour and five forced labels have
     * no visible effect while it stays off.
     */
    private void configureXAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new DateAxisFormatter(dates));
        xAxis.setTextColor(R.color.bluey_grey);
        xAxis.setLabelCount(5, true);
    }

    /**
     * Both y axes are hidden, so the chart shows only the line with no axis labels.
     */
    private void configureYAxis() {
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisLeft().setLabelCount(3, true);
    }

    @Override
    public int getGroupCount() {
        // Counts every key, including position 0, which getGroupView draws as the heading row.
        return shareKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 1 only when the key maps to a Share. A missing key gives null, which fails
        // instanceof, so that group shows no child.
        String groupKey = shareKeys.get(groupPosition);
        Object objectForChild = shareMap.get(groupKey);
        if (objectForChild instanceof Share) return 1;
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the key string, not the Share it maps to.
        return shareKeys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String groupKey = shareKeys.get(groupPosition);
        Object objectForChild = shareMap.get(groupKey);

        return objectForChild;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds returns false, so the list does not
        // treat these ids as identities.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view. A recycled view keeps whatever the
        // previous group set, which is why both branches below set visibility, text, colours and
        // clickability.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.share_option_expandable_list_group_container, parent, false);
        }

        TextView headerText = convertView.findViewById(R.id.headingTitle);
        TextView priceText = convertView.findViewById(R.id.headingPrice);
        TextView headerButtonText = convertView.findViewById(R.id.headingButton);
        ImageView headingImageView = convertView.findViewById(R.id.cursor);
        ImageView watchlistImageView = convertView.findViewById(R.id.watchlistImageView);

        chart = convertView.findViewById(R.id.spark_line);
        LinearLayout holderback = convertView.findViewById(R.id.holder);
        RelativeLayout detailsview = convertView.findViewById(R.id.detailsview_holder);
        TextView todayHeading = convertView.findViewById(R.id.todayHeadingText);
        // The first group is the column heading row
        if (groupPosition == 0) {
            todayHeading.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            headingImageView.setVisibility(View.GONE);
            holderback.setBackground(null);
            headerText.setText("Instrument");
            headerText.setTextColor(context.getResources().getColor(R.color.grey_expandable_headings));
            // Only the heading button loses its click listener in this branch. The other views may
            // still carry listeners from a share row, and setClickable(false) stops them from
            // responding.
            todayHeading.setClickable(false);
            headerText.setClickable(false);
            watchlistImageView.setClickable(false);
            priceText.setClickable(false);
            headingImageView.setClickable(false);
            headerButtonText.setOnClickListener(null);
            chart.setClickable(false);
            todayHeading.setText("Today");
            todayHeading.setTextColor(context.getResources().getColor(R.color.grey_expandable_headings));
            watchlistImageView.setImageDrawable(null);
            priceText.setText("Price");
            priceText.setTextColor(context.getResources().getColor(R.color.grey_expandable_headings));
            holderback.setClickable(false);
            holderback.setEnabled(false);
            detailsview.setClickable(false);
            detailsview.setEnabled(false);
        } else {
            // Undoes the heading-row settings in case this view was last used for group 0.
            todayHeading.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
            headingImageView.setVisibility(View.VISIBLE);
            headerText.setTextColor(context.getResources().getColor(R.color.white));
            todayHeading.setTextColor(context.getResources().getColor(R.color.white));

            priceText.setTextColor(context.getResources().getColor(R.color.white));
            // Looked up by the key at this position. A key missing from shareMap gives null, and
            // the isFavourite call below then throws.
            Share share = shareMap.get(shareKeys.get(groupPosition));

            // Read by renderChart during this call.
            selectedShare = share;

            if (share.isFavourite()) {
                watchlistImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.filled_watchlist));
            } else {
                watchlistImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.outline_watchlist));
            }

            // Must be set before renderChart at the end of this branch, because buildEntries reads
            // this field rather than the share.
            priceActions = share.getPriceActions();


            headerText.setText(share.getName());

            // USD, EUR and GBP add a currency symbol; any other currency shows the bare price.
            // Prices show two decimals, so 12.5 becomes "$12.50".
            priceText.setText(String.format(Locale.US, "%.2f", share.getCurrentPrice()));
            if (selectedShare.getCurrency().equals("USD")) {
                priceText.setText("$" + String.format(Locale.US, "%.2f", share.getCurrentPrice()));
            }

            if (selectedShare.getCurrency().equals("EUR")) {
                priceText.setText(context.getResources().getString(R.string.currency_symbol_eur) +  String.format(Locale.US, "%.2f", share.getCurrentPrice()));
            }

            if (selectedShare.getCurrency().equals("GBP")) {
                priceText.setText(context.getResources().getString(R.string.currency_symbol_gbp) + String.format(Locale.UK, "%.2f", share.getCurrentPrice()));
            }


            if (!headerText.equals("Instrument")) {

                // Listeners are replaced on every bind, and each one captures this bind's share. A
                // recycled view therefore reports the share it now shows, not an earlier one.
                headerButtonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onHeadingButtonClick(share);
                        }
                    }
                });

                chart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onShareClick(share);
                        }
                    }
                });

                headerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onShareClick(share);
                        }
                    }
                });

            }

            watchlistImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFavouriteClick(share);
                    }
                }
            });

            // The arrow sits at 90 degrees when expanded and at 270 when collapsed, half a turn
            // apart.
            if (isExpanded) {
                headingImageView.setRotation(90);
            } else {
                headingImageView.setRotation(270);
            }

            // Runs after chart was taken from this convertView and selectedShare and priceActions
            // were set, so the chart shows this share.
            renderChart();

            if (isExpanded) {
                holderback.setBackground(context.getResources().getDrawable(R.drawable.darkblue_bubble_top_half));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderback.getLayoutParams();
                // The original bottom margin is saved in the tag only the first time, so a second
                // expansion does not overwrite it with 0. For example, a margin of 16 is stored,
                // set to 0 while expanded, and restored to 16 on collapse.
                if (holderback.getTag() == null) {
                    holderback.setTag(params.bottomMargin);
                }
                params.bottomMargin = 0;
                holderback.setLayoutParams(params);
            } else {
                holderback.setBackground(context.getResources().getDrawable(R.drawable.darkblue_backgroung_bubble));
                // With no tag the row was never expanded, so the inflated margin is still in place
                // and is left alone.
                if (holderback.getTag() != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderback.getLayoutParams();
                    params.bottomMargin = (Integer) holderback.getTag();
                    holderback.setLayoutParams(params);
                }
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.share_option_expandable_list_child_container, parent, false);
        }

        if (groupPosition >= 0) {
            TextView textViewDescription = (TextView) convertView.findViewById(R.id.childSubTitle);
            // Child rows exist only for keys that map to a Share (see getChildrenCount), so this
            // lookup returns a Share for any child that is shown.
            textViewDescription.setText(shareMap.get(shareKeys.get(groupPosition)).getDescription());

            TextView priceText = (TextView) convertView.findViewById(R.id.share_current_price_textview);
            TextView dailyChangeText = convertView.findViewById(R.id.share_daily_change_textview);
            TextView marketOpenText = convertView.findViewById(R.id.share_movement_buffer_textview);
            TextView marketOpenTimeText = convertView.findViewById(R.id.marketOpenTimeTextView);
            ImageView arrow = convertView.findViewById(R.id.dailychange_arrow_imageview);
            TextView openmarketText = convertView.findViewById(R.id.marketOpenTextView);
            ImageView openIndicater = convertView.findViewById(R.id.bullet_point_market_open);
            TextView watchlistText = convertView.findViewById(R.id.watchListTextView);
            ImageView watchlistImage = convertView.findViewById(R.id.watchlistImageView);

            // The details below come from this group's share
            selectedShare = shareMap.get(shareKeys.get(groupPosition));
            // Clears any open-time text left behind by a recycled view.
            marketOpenTimeText.setText("");
            marketOpenText.setText((selectedShare.getBufferPercentage()) + "%");

            // Status is matched without regard to case. A null status, or any status other than
            // closed or open, leaves the text, colour and bullet as the recycled view last had
            // them.
            if (selectedShare.getMarketStatus() != null) {
                if (selectedShare.getMarketStatus().toLowerCase().equals("closed")) {
                    openmarketText.setText("Market Closed");
                    openmarketText.setTextColor(context.getResources().getColor(R.color.indicative_red));
                    openIndicater.setImageDrawable(context.getResources().getDrawable(R.drawable.bullet_point_red));
                } else if (selectedShare.getMarketStatus().toLowerCase().equals("open")) {
                    openmarketText.setText("Market Open");
                    openmarketText.setTextColor(context.getResources().getColor(R.color.indicative_green));
                    openIndicater.setImageDrawable(context.getResources().getDrawable(R.drawable.bullet_point_green));
                }
            }

            // Only USD, EUR and GBP set the price text; any other currency leaves whatever the
            // view already showed.
            if (selectedShare.getCurrency().equals("USD")) {
                priceText.setText("$" + String.format(Locale.US, "%.2f", selectedShare.getCurrentPrice()));
            }

            if (selectedShare.getCurrency().equals("EUR")) {
                priceText.setText(context.getResources().getString(R.string.currency_symbol_eur) + String.format(Locale.UK, "%.2f", selectedShare.getCurrentPrice()));
            }

            if (selectedShare.getCurrency().equals("GBP")) {
                priceText.setText(context.getResources().getString(R.string.currency_symbol_gbp) + String.format(Locale.US, "%.2f", selectedShare.getCurrentPrice()));
            }

            // The raw daily change is followed by a percent sign, so -1.25 shows "-1.25%".
            dailyChangeText.setText(String.valueOf(selectedShare.getDailyChange()) + "%");

            // A negative change restyles the text and turns the arrow 180 degrees; any other change
            // restores the original style.
            if (dailyChangeText.getTag() == null) {
                // The first bind of a view saves its inflated text colours and arrow drawable in
                // tags. Later binds restore from these, so a recycled view that showed a fall can
                // show a rise with the original style.
                dailyChangeText.setTag(dailyChangeText.getTextColors());
                arrow.setTag(arrow.getDrawable());
            }
            if (selectedShare.getDailyChange() < 0) {
                dailyChangeText.setTextColor(context.getResources().getColor(R.color.jallelor__red));
                arrow.setImageDrawable(context.getDrawable(R.drawable.daily_change_red));
                arrow.setRotation(180);
            } else {
                dailyChangeText.setTextColor((ColorStateList) dailyChangeText.getTag());
                arrow.setImageDrawable((Drawable) arrow.getTag());
                arrow.setRotation(0);
            }

            Log.d("ExpandableListAdapter", "getChildView: ikhom investment " + selectedShare.getName() + " is fav " + selectedShare.isFavourite()) ;
            //handle favourite image
            if (selectedShare.isFavourite()) {
                watchlistImage.setImageDrawable(context.getDrawable(R.drawable.filled_watchlist));
                watchlistText.setText("Remove from \nWatchlist");
            } else {
                watchlistImage.setImageDrawable(context.getDrawable(R.drawable.outline_watchlist));
                watchlistText.setText("Add to \nWatchlist");
            }

            // The share is looked up again at click time from groupPosition, so the click reports
            // whatever share sits at that position when tapped.
            watchlistImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFavouriteClick(shareMap.get(shareKeys.get(groupPosition)));
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected; in a child row only the watchlist icon responds, through
        // its own click listener.
        return false;
    }

    /**
     * onShareClick comes from the name or the chart, and onHeadingButtonClick comes from the
     * heading button. onFavouriteClick comes from either the group's or the child's watchlist
     * icon.
     */
    public interface ShareActionListener {
        void onShareClick(Share share);

        void onHeadingButtonClick(Share share);

        void onFavouriteClick(Share share);
    }
}
