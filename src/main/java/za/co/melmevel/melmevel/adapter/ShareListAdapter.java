/*
 * Turns a list of shares into RecyclerView rows. Position 0 is drawn as a column header
 * ("Instrument", "Today", "Price"), and every later position is a share row with a collapsible
 * details panel and a sparkline. onBindViewHolder drives the work: for a share row it stores the
 * share, its price actions and the row's chart in adapter fields, then calls setupChart, which
 * reads those fields, builds the entries and the dates list, and configures both axes. Those
 * fields describe only the row most recently bound, so setupChart must run straight after they are
 * set. Taps on names, panels and watchlist icons go to the optional ShareActionListener.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.currency.DateAxisFormatter;
import za.co.melmevel.melmevel.domain.PriceActions;
import za.co.melmevel.melmevel.domain.Share;

/**
 * Holders are recycled between the header and share rows, so each branch of onBindViewHolder sets
 * the visibilities, margins, drawables and listeners it needs instead of relying on the inflated
 * defaults.
 */
public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ShareViewHolder> {
    private ArrayList<Share> shares;
    private Context context;
    private ShareActionListener listener;
    private String currencyCode;
    /**
     * chart, share, priceActions and dates are overwritten on every share-row bind and read by
     * setupChart and the axis setup after it, so between binds they hold whichever row was bound
     * last.
     */
    private LineChart chart;
    /**
     * A single flag for the whole adapter, reset to false on each share-row bind and flipped by
     * the expand taps; the taps themselves decide from the panel's visibility, not from this flag.
     */
    private boolean expanded;
    private LineDataSet chartDataSet;
    private ArrayList<PriceActions> priceActions;
    private Share share;
    private List<String> dates;
    /**
     * Read only for the header row, where it shows or hides the instrument and today icons and the
     * header's cursor icon.
     */
    private boolean showTodayColumn = false;
    /**
     * Chooses the background drawable for share rows and their expanded panels; the header row
     * always gets a null background.
     */
    private boolean darkBackground = false;

    /**
     * darkBackground keeps its false default here; the second constructor takes it explicitly and
     * moves the listener to the end. The listener may be null, because every call to it is
     * guarded.
     */
    public ShareListAdapter(Context context, ArrayList<Share> shares, ShareActionListener listener, String currencyCode, boolean showTodayColumn) {
            this.context = context;
            this.shares = shares;
            this.listener = listener;
            this.currencyCode = currencyCode;
            this.showTodayColumn = showTodayColumn;
    }

    public ShareListAdapter(Context context, ArrayList<Share> shares, String currencyCode, boolean showTodayColumn, boolean darkBackground, ShareActionListener listener) {
        this.context = context;
        this.shares = shares;
        this.listener = listener;
        this.currencyCode = currencyCode;
        this.showTodayColumn = showTodayColumn;
        this.darkBackground = darkBackground;
    }

    /**
     * Maps a currency code to the symbol put before prices: USD and AUD both give $, EUR gives €,
     * GBP gives £, and any other code, such as JPY, falls through to R. A null code throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    private String currencySymbol(String currencyCode){
        switch (currencyCode){
            case "USD":
            case "AUD":
                return "$";
            case "EUR":
                return "€";
            case "GBP":
                return "£";
            default:
                return "R";
        }
    }
    /**
     * Point i gets x = i, so points are evenly spaced whatever the gap between their dates, and
     * dates is filled in the same order so that index i labels point i. Each date is cut to its
     * first ten characters and each average price is parsed as a float; a date shorter than ten
     * characters or a non-numeric price throws. A null priceActions gives empty entries and an
     * empty dates list.
     */
    private List<Entry> buildChartEntries() {
        List<Entry> entries = new ArrayList<>();
        dates = new ArrayList<>();
        if (priceActions != null) {
            for (int i = 0; i < priceActions.size(); i++) {
                dates.add(priceActions.get(i).getDate().substring(0,10));
                entries.add(new Entry(i, Float.parseFloat(priceActions.get(i).getAveragePrice())));
            }
        }
        return entries;
    }

    /**
     * Draws the sparkline for the share field into the chart field. A daily change of zero or more
     * picks the green line and fill, and a negative change picks the red ones. The chart is made
     * static (no legend, description, touch or zoom), and values, circles and highlighting are
     * turned off, so only the filled line shows.
     */
    private void setupChart() {

        chartDataSet = new LineDataSet(buildChartEntries(), "");
        if (share.getDailyChange() >= 0) {
            chartDataSet.setColor(context.getResources().getColor(R.color.indicative_green));
            chartDataSet.setDrawFilled(true);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.investment_graph_drawble_green);
            chartDataSet.setFillDrawable(drawable);
        }else{
            chartDataSet.setColor(context.getResources().getColor(R.color.indicative_red));
            chartDataSet.setDrawFilled(true);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.investment_graph_gradient_red);
            chartDataSet.setFillDrawable(drawable);
        }
        chartDataSet.setLineWidth(1f);
        chartDataSet.setDrawValues(false);
        chartDataSet.setDrawCircles(false);
        chartDataSet.setDrawCircleHole(false);
        chartDataSet.setHighlightEnabled(false);

        LineData lineData = new LineData(chartDataSet);

        chart.setData(lineData);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        // The axes are set up after buildChartEntries has run inside the LineDataSet constructor
        // above, because setupXAxis hands the freshly built dates list to the formatter;
        // invalidate then redraws with the new data.
        setupYAxis();
        setupXAxis();
        chart.invalidate();

    }
    /**
     * The DateAxisFormatter gets the dates list, whose indices match the entries' x values;
     * setLabelCount with force true asks for exactly five evenly spaced labels.
     */
    private void setupXAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new DateAxisFormatter(dates));
        xAxis.setTextColor(R.color.bluey_grey);
        xAxis.setLabelCount(5, true);
    }

    private void setupYAxis() {
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisLeft().setLabelCount(3, true);
    }

    /**
     * Position 0 is the header: its share is fetched but not used, and the row gets fixed labels,
     * no click handlers and pulled-in margins. Every other position is a full share row.
     */
    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        Share item = shares.get(position);
        if(position == 0){
            holder.holder.setBackground(null);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
            holder.titleText.setText("Instrument");
            holder.titleText.setOnClickListener(null);
            holder.sparkLine.setVisibility(View.GONE);
            holder.todayText.setText("Today");
            holder.todayText.setOnClickListener(null);
            holder.todayText.setVisibility(View.VISIBLE);
            holder.priceText.setText("Price");
            holder.priceText.setOnClickListener(null);
            holder.layoutHolder.setOnClickListener(null);
            holder.cursorIcon.setOnClickListener(null);
            holder.cursorIcon.setRotation(270);
            holder.outerWatchlistIcon.setVisibility(View.INVISIBLE);
            holder.cursorIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ticker_icon));
            // Left margins of -50 and -25 pixels shift the header's ticker icon and Price label to
            // the left; share rows later restore the values the holder read from the layout.
            ViewGroup.MarginLayoutParams cursorlp = (ViewGroup.MarginLayoutParams) holder.cursorIcon.getLayoutParams();
            cursorlp.leftMargin = -50;
            holder.cursorIcon.setLayoutParams(cursorlp);
            ViewGroup.MarginLayoutParams priceLp = (ViewGroup.MarginLayoutParams) holder.priceText.getLayoutParams();
            priceLp.leftMargin = -25;
            holder.priceText.setLayoutParams(priceLp);

            // With the column hidden, the cursor is made INVISIBLE rather than GONE, so it still
            // takes up its space and the Price label keeps its place.
            if(showTodayColumn){
                holder.instrumentIcon.setVisibility(View.VISIBLE);
                holder.todayIcon.setVisibility(View.VISIBLE);
                holder.cursorIcon.setVisibility(View.VISIBLE);
            }else{
                holder.instrumentIcon.setVisibility(View.GONE);
                holder.todayIcon.setVisibility(View.GONE);
                holder.cursorIcon.setVisibility(View.INVISIBLE);

            }
        } else{
            holder.todayText.setVisibility(View.GONE);
            holder.instrumentIcon.setVisibility(View.GONE);
            holder.todayIcon.setVisibility(View.GONE);
            holder.sparkLine.setVisibility(View.VISIBLE);
            holder.cursorIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.cursor));
            holder.cursorIcon.setVisibility(View.VISIBLE);
            // Puts back the layout's own margins, undoing the header's negative offsets if this
            // holder last showed position 0.
            ViewGroup.MarginLayoutParams cursorlp = (ViewGroup.MarginLayoutParams) holder.cursorIcon.getLayoutParams();
            cursorlp.leftMargin = holder.cursorLeftMargin;
            holder.cursorIcon.setLayoutParams(cursorlp);
            ViewGroup.MarginLayoutParams priceLp = (ViewGroup.MarginLayoutParams) holder.priceText.getLayoutParams();
            priceLp.leftMargin = holder.priceLeftMargin;
            holder.priceText.setLayoutParams(priceLp);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
            holder.todayText.setTextColor(context.getResources().getColor(R.color.white));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.white));
            if(darkBackground){
                holder.holder.setBackground(context.getResources().getDrawable(R.drawable.owned_securities_dark_blue_background));
                holder.expandedView.setBackground(context.getResources().getDrawable(R.drawable.owned_securities_dark_blue_background));
                holder.expandedLayout.setBackground(context.getResources().getDrawable(R.drawable.owned_securities_dark_blue_background));
            }else {

                holder.holder.setBackground(context.getResources().getDrawable(R.drawable.darkblue_backgroung_bubble));
                holder.expandedView.setBackground(context.getResources().getDrawable(R.drawable.darkblue_backgroung_bubble));
                holder.expandedLayout.setBackground(context.getResources().getDrawable(R.drawable.darkblue_backgroung_bubble));
            }

            holder.outerWatchlistIcon.setVisibility(View.VISIBLE);
            // share, priceActions and chart (set further down) must all be assigned before
            // setupChart, which reads them from the adapter fields rather than from parameters.
            share = item;
            priceActions = share.getPriceActions();
            holder.titleText.setText(item.getName());
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onShareSelected(item);
                }
            });
            LinearLayout expandedView = holder.expandedView;
            holder.expandedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onShareSelected(item);
                }
            });
            ImageView cursor = holder.cursorIcon;
            ImageView outerWatchlist = holder.outerWatchlistIcon;
            // Every bind starts the row collapsed with the cursor at 270 degrees, so a recycled
            // holder never shows another share's open panel.
            expanded = false;
            expandedView.setVisibility(View.GONE);
            cursor.setRotation(270);
            // Tapping the row or the cursor toggles the panel. Both handlers test the panel's
            // current visibility, so they stay in step whichever one is tapped: open is VISIBLE
            // with the cursor at 90 degrees, and closed is GONE with the cursor at 270.
            holder.layoutHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(expandedView.getVisibility() != View.VISIBLE){
                        expandedView.setVisibility(View.VISIBLE);
                        cursor.setRotation(90);
                        expanded = true;
                    }else{
                        expandedView.setVisibility(View.GONE);
                        cursor.setRotation(270);
                        expanded = false;
                    }

                }
            });

            cursor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(expandedView.getVisibility() != View.VISIBLE){
                        expandedView.setVisibility(View.VISIBLE);
                        cursor.setRotation(90);
                        expanded = true;
                    }else{
                        expandedView.setVisibility(View.GONE);
                        cursor.setRotation(270);
                        expanded = false;
                    }

                }
            });
            outerWatchlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onWatchlistToggle(item);

                }
            });


            // Example: USD with a current price of 1234.5 shows $1234.50. Locale.US fixes the
            // decimal point, and %.2f gives exactly two decimals with no grouping.
            holder.priceText.setText(currencySymbol(currencyCode) + String.format(Locale.US, "%.2f", item.getCurrentPrice() ));
            holder.subTitle.setText(item.getDescription());
            chart = holder.sparkLine;
            setupChart();
            holder.marketOpenTimeText.setText("");
            holder.bufferText.setText(share.getBufferPercentage() + "%");
            // Status is matched case-insensitively. Any value other than open or closed leaves the
            // status text and bullet empty.
            holder.marketStatusText.setText("");
            holder.bulletIcon.setImageDrawable(null);
            if(share.getMarketStatus()!=null){
                if(share.getMarketStatus().toLowerCase().equals("closed")){
                    holder.marketStatusText.setText("Market Closed");
                    holder.marketStatusText.setTextColor(context.getResources().getColor(R.color.indicative_red));
                    holder.bulletIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bullet_point_red));

                }else if(share.getMarketStatus().toLowerCase().equals("open")){
                    holder.marketStatusText.setText("Market Open");
                    holder.marketStatusText.setTextColor(context.getResources().getColor(R.color.indicative_green));
                    holder.bulletIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bullet_point_green));
                }
            }
            holder.currentPriceText.setText(currencySymbol(currencyCode) + String.format(Locale.US, "%.2f", share.getCurrentPrice() ));
            // The change is printed with String.valueOf, so it has no fixed number of decimals.
            holder.dailyChangeText.setText(String.valueOf(share.getDailyChange()) + "%");
            // A negative change turns the text red and flips the arrow 180 degrees. Zero or
            // positive values get the layout's own text colour and arrow back.
            if(share.getDailyChange() < 0 ){
                holder.dailyChangeText.setTextColor(context.getResources().getColor(R.color.jallelor__red));
                holder.dailyChangeArrow.setImageDrawable(context.getDrawable(R.drawable.daily_change_red));
                holder.dailyChangeArrow.setRotation(180);
            } else {
                holder.dailyChangeText.setTextColor(holder.dailyChangeColors);
                holder.dailyChangeArrow.setImageDrawable(holder.dailyChangeArrowImage);
                holder.dailyChangeArrow.setRotation(0);
            }
            // The favourite state sets both watchlist icons and the label. Tapping either icon
            // only reports the share to the listener, so the icons change only when the row is
            // bound again.
            if(share.isFavourite()){
                holder.watchlistIcon.setImageDrawable(context.getDrawable(R.drawable.filled_watchlist));
                holder.watchlistText.setText("Remove from \nWatchlist");
                holder.outerWatchlistIcon.setImageDrawable(context.getDrawable(R.drawable.filled_watchlist));
            }else{
                holder.watchlistIcon.setImageDrawable(context.getDrawable(R.drawable.outline_watchlist));
                holder.watchlistText.setText("Add to \nWatchlist");
                holder.outerWatchlistIcon.setImageDrawable(context.getDrawable(R.drawable.outline_watchlist));


            }

            holder.watchlistIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onWatchlistToggle(item);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes position 0, which is drawn as the header, so the share at index 0 is
        // never shown as a share row.
        return shares.size();
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, the header included, inflates the same layout; viewType is not used, and the
        // header's look comes entirely from onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shares_investment_security, parent, false);
        return new ShareViewHolder(view);
    }

    /**
     * Finds each child view once and records the inflated layout's cursor and price margins,
     * daily-change text colours and arrow drawable. Share rows use these to put back what the
     * header or a negative change replaced.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView instrumentIcon;
        ImageView todayIcon;
        TextView priceText;
        ImageView cursorIcon;
        LineChart sparkLine;
        LinearLayout expandedView;
        RelativeLayout expandedLayout;
        LinearLayout layoutHolder;
        TextView todayText;
        LinearLayout holder;
        TextView subTitle;
        ImageView outerWatchlistIcon;
        TextView currentPriceText;
        TextView dailyChangeText;
        TextView bufferText;
        TextView marketOpenTimeText;
        ImageView dailyChangeArrow;
        TextView marketStatusText;
        ImageView bulletIcon;
        int cursorLeftMargin;
        int priceLeftMargin;
        ColorStateList dailyChangeColors;
        Drawable dailyChangeArrowImage;
        private final TextView watchlistText;
        private final ImageView watchlistIcon;


        public ShareViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.headingTitle);
            instrumentIcon = (ImageView) itemView.findViewById(R.id.instrumentIcon);
            todayIcon = (ImageView) itemView.findViewById(R.id.todayIcon);
            priceText = (TextView) itemView.findViewById(R.id.headingPrice);
            cursorIcon = (ImageView) itemView.findViewById(R.id.cursor);
            sparkLine = (LineChart) itemView.findViewById(R.id.spark_line);
            expandedView = (LinearLayout) itemView.findViewById(R.id.expandedView);
            expandedLayout = (RelativeLayout) itemView.findViewById(R.id.expandedConstraintLayout);
            layoutHolder = (LinearLayout) itemView.findViewById(R.id.layoutHolder);
            todayText = (TextView) itemView.findViewById(R.id.todayHeadingText);
            holder = (LinearLayout) itemView.findViewById(R.id.holder);
            RelativeLayout detailsLayout = (RelativeLayout) itemView.findViewById(R.id.detailsview_holder);
            subTitle = (TextView) itemView.findViewById(R.id.childSubTitle);
            outerWatchlistIcon = (ImageView) itemView.findViewById(R.id.outerWatchlistImageView);
            TextView subTitle = itemView.findViewById(R.id.childSubTitle);
            currentPriceText = (TextView) itemView.findViewById(R.id.share_current_price_textview);
            dailyChangeText = (TextView) itemView.findViewById(R.id.share_daily_change_textview);
            bufferText = itemView.findViewById(R.id.share_movement_buffer_textview);
            marketOpenTimeText = itemView.findViewById(R.id.marketOpenTimeTextView);
            dailyChangeArrow = itemView.findViewById(R.id.dailychange_arrow_imageview);
            marketStatusText = itemView.findViewById(R.id.marketOpenTextView);
            bulletIcon = itemView.findViewById(R.id.bullet_point_market_open);
            watchlistText = itemView.findViewById(R.id.watchListTextView);
            watchlistIcon = itemView.findViewById(R.id.watchlistImageView);
            cursorLeftMargin = ((ViewGroup.MarginLayoutParams) cursorIcon.getLayoutParams()).leftMargin;
            priceLeftMargin = ((ViewGroup.MarginLayoutParams) priceText.getLayoutParams()).leftMargin;
            dailyChangeColors = dailyChangeText.getTextColors();
            dailyChangeArrowImage = dailyChangeArrow.getDrawable();
        }

    }


    /**
     * Sets listener on each row of list as the row is attached, so the view it is given is a row
     * that getChildAdapterPosition can place. A listener set earlier this way is replaced.
     */
    public static void setOnRowClickListener(RecyclerView list, View.OnClickListener listener) {
        // Clearing removes every attach-state listener on the list, not only one set here, before
        // the new one is added. Rows already attached when this is called are not visited until
        // they are attached again.
        list.clearOnChildAttachStateChangeListeners();
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(listener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
    }

    /**
     * onShareSelected fires for a tapped share name or details panel, and onWatchlistToggle fires
     * for either watchlist icon; the adapter calls them only when a listener was supplied.
     */
    public interface ShareActionListener {
        void onShareSelected(Share share);
        void onWatchlistToggle(Share share);
    }


}
