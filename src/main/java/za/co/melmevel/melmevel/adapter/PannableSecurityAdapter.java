/*
 * Renders a table of security positions in a RecyclerView. Row 0 is a header of sortable column
 * titles, and each later row shows one position's name, ticker, price, quantity, profit or loss,
 * daily move and total value. Each row's columns sit in a HorizontalScrollView. Attached rows
 * register that view, and a touch on any of them scrolls all registered views to the same offset
 * so the columns pan together. Tapping a header title or its icon toggles that column's order in
 * static state and clears the other columns. The new order goes to a SortListener, and the adapter
 * does not reorder the list itself.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SecurityNetPosition;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class PannableSecurityAdapter extends RecyclerView.Adapter<PannableSecurityAdapter.PannableViewHolder> {


    ArrayList<SecurityNetPosition> positions;
    Context context;
    private PannableSecurityAdapter.SecurityClickListener listener;
    /**
     * The six sort-order fields each hold "", "ASC" or "DESC", and after any header tap at most
     * one is non-empty. Being static, they are shared by every instance of this adapter and
     * outlive it, so a newly built adapter draws the header icons for the last chosen sort.
     */
    private static String instrumentSortOrder = "";
    private static String priceSortOrder = "";
    private static String changeSortOrder = "";
    private static String dailyMoveSortOrder = "";
    private static String quantitySortOrder = "";
    private static String totalSortOrder = "";
    /**
     * Grows by one each time a row is attached to the window, and nothing in this adapter removes
     * entries. The same view can appear more than once, and scrollAllTo then just scrolls it to
     * one offset again.
     */
    private ArrayList<HorizontalScrollView> scrollViews;
    private String currencyCode;
    private SortListener sortListener;

    public PannableSecurityAdapter(Context context, ArrayList<SecurityNetPosition> positions, SecurityClickListener listener, String currencyCode, SortListener sortListener) {
        this.context = context;
        this.positions = positions;
        this.listener = listener;
        this.scrollViews = new ArrayList<>();
        this.currencyCode = currencyCode;
        this.sortListener = sortListener;
    }

    /**
     * Sets the same fields as the first constructor; only the order of currencyCode and listener
     * in the parameter list differs.
     */
    public PannableSecurityAdapter(Context context, ArrayList<SecurityNetPosition> positions, String currencyCode, SecurityClickListener listener,  SortListener sortListener) {
        this.context = context;
        this.positions = positions;
        this.listener = listener;
        this.scrollViews = new ArrayList<>();
        this.currencyCode = currencyCode;
        this.sortListener = sortListener;
    }

    /**
     * Caches every view a row uses, header and data alike. One layout serves both kinds of row,
     * and a holder can be rebound from one kind to the other.
     */
    class PannableViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView tickerText;
        TextView priceText;
        TextView quantityText;
        TextView changeText;
        LinearLayout backgroundLayout;
        ImageView changeIndicator;
        HorizontalScrollView scrollContent;
        TextView dailyMoveText;
        TextView totalValueText;
        ImageView instrumentSortIcon;
        ImageView priceSortIcon;
        ImageView changeSortIcon;
        ImageView quantitySortIcon;
        ImageView dailyMoveSortIcon;
        ImageView totalSortIcon;


        PannableViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.security_name_textview);
            tickerText = (TextView) v.findViewById(R.id.security_ticker_textview);
            priceText = (TextView) v.findViewById(R.id.current_value_textview);
            quantityText = (TextView) v.findViewById(R.id.quantity_textview);
            changeText = (TextView) v.findViewById(R.id.profit_loss_textview);
            backgroundLayout = (LinearLayout) v.findViewById(R.id.security_layout_background);
            changeIndicator = (ImageView) v.findViewById(R.id.indicator);
            scrollContent = (HorizontalScrollView) v.findViewById(R.id.scrollableContent);
            dailyMoveText =(TextView) v.findViewById(R.id.daily_move_textview);
            totalValueText =(TextView) v.findViewById(R.id.total_value_textview);
            instrumentSortIcon = (ImageView) v.findViewById(R.id.sorting_icon_instrument);
            priceSortIcon = (ImageView) v.findViewById(R.id.sorting_icon_price);
            changeSortIcon = v.findViewById(R.id.sorting_icon_change);
            quantitySortIcon = (ImageView) v.findViewById(R.id.sorting_icon_quantity);
            dailyMoveSortIcon = (ImageView) v.findViewById(R.id.sorting_icon_daily_move);
            totalSortIcon = (ImageView) v.findViewById(R.id.sorting_icon_total);

        }

    }

    /**
     * Package-level read of the shared instrument order. The instrument handlers read it through
     * here, while the other columns read their fields directly.
     */
    static String getInstrumentSortOrder() {
        return instrumentSortOrder;

    }


    @Override
    public void onViewAttachedToWindow(PannableViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // keep a reference to this row's HorizontalScrollView so all rows can scroll together
        registerScrollView(holder.scrollContent);
    }

    @Override
    public PannableViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The same layout is inflated for header and data rows; onBindViewHolder decides which
        // role a holder plays by its position.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pannable_investment_dashboard_layout, viewGroup, false);
        return new PannableViewHolder(v);
    }

    /**
     * Returns the list only as a convenience; the one caller ignores the result.
     */
    private ArrayList<HorizontalScrollView>  registerScrollView(HorizontalScrollView view) {
        this.scrollViews.add(view);
        return this.scrollViews;
    }


    /**
     * Parses both strings as doubles and multiplies them, e.g. "2" and "100.25" give 200.5. A null
     * or non-numeric string makes parseDouble throw, which fails the bind.
     */
    private double multiplyValues(String quantity, String price){
        return Double.parseDouble(quantity) * Double.parseDouble(price);
    }

    @Override
    public void onBindViewHolder(PannableViewHolder holder, final int position) {

        // Position 0 is always the header, so positions.get(0) is never read here and the list's
        // element at index 0 never appears as a data row.
        if (position == 0) {
            holder.nameText.setText("Instrument");
            holder.tickerText.setText("");
            holder.changeText.setText("Change");
            holder.quantityText.setText("Qty");
            holder.priceText.setText("Price");
            holder.dailyMoveText.setText("Daily Move");
            holder.totalValueText.setText("Total Value");
            holder.backgroundLayout.setBackground(null);
            holder.changeIndicator.setVisibility(View.GONE);
            holder.instrumentSortIcon.setVisibility(View.VISIBLE);
            holder.priceSortIcon.setVisibility(View.VISIBLE);
            holder.changeSortIcon.setVisibility(View.VISIBLE);
            holder.quantitySortIcon.setVisibility(View.VISIBLE);
            holder.dailyMoveSortIcon.setVisibility(View.VISIBLE);
            holder.totalSortIcon.setVisibility(View.VISIBLE);
            // Rotations are reset before the per-column checks because a recycled holder may still
            // carry a 180-degree turn from an earlier DESC state; only DESC sets it again.
            holder.instrumentSortIcon.setRotation(0);
            holder.priceSortIcon.setRotation(0);
            holder.changeSortIcon.setRotation(0);
            holder.quantitySortIcon.setRotation(0);
            holder.dailyMoveSortIcon.setRotation(0);
            holder.totalSortIcon.setRotation(0);

            // Every column maps its order to an icon the same way. "ASC" shows the movement
            // indicator unrotated, "DESC" shows the red arrow turned 180 degrees, and "" shows the
            // neutral ticker icon.
            if (instrumentSortOrder.equals("ASC") && !instrumentSortOrder.isEmpty()) {
                holder.instrumentSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
            } else if (instrumentSortOrder.equals("DESC") && !instrumentSortOrder.isEmpty()) {
                holder.instrumentSortIcon.setRotation(180);
                holder.instrumentSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
            } else {
                holder.instrumentSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ticker_icon));
            }
             // The title and its icon get identical handlers. Each tap first clears the other five
             // orders so only one column is marked, then cycles this one: "" or "DESC" becomes
             // "ASC", and "ASC" becomes "DESC". For example, two taps on Instrument from a fresh
             // start send "ASC" and then "DESC" to sortByInstrument.
             holder.nameText.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     priceSortOrder = "";
                     changeSortOrder = "";
                     dailyMoveSortOrder = "";
                     quantitySortOrder = "";
                     totalSortOrder = "";

                     if (getInstrumentSortOrder().isEmpty() || getInstrumentSortOrder().equals("DESC")) {
                         instrumentSortOrder = "ASC";
                     } else if (getInstrumentSortOrder().equals("ASC")) {
                         instrumentSortOrder = "DESC";
                     }

                     // No data is changed and no notify method is called here, so the header icons
                     // show the new order only after this header row is bound again.
                     sortListener.sortByInstrument(getInstrumentSortOrder());
                 }
             });
             holder.instrumentSortIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     priceSortOrder = "";
                     changeSortOrder = "";
                     dailyMoveSortOrder = "";
                     quantitySortOrder = "";
                     totalSortOrder = "";

                     if (getInstrumentSortOrder().isEmpty() || getInstrumentSortOrder().equals("DESC")) {
                         instrumentSortOrder = "ASC";
                     } else if (getInstrumentSortOrder().equals("ASC")) {
                         instrumentSortOrder = "DESC";
                     }

                     sortListener.sortByInstrument(getInstrumentSortOrder());
                 }
             });



             // Price uses the same icon mapping and toggle as Instrument, but its handlers read
             // and write priceSortOrder directly rather than through a getter.
             if (priceSortOrder.equals("ASC") && !priceSortOrder.isEmpty()) {
                 holder.priceSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
             } else if (priceSortOrder.equals("DESC") && !priceSortOrder.isEmpty()) {
                 holder.priceSortIcon.setRotation(180);
                 holder.priceSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
             } else {
                 holder.priceSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ticker_icon));
             }

             holder.priceText.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     instrumentSortOrder = "";
                     changeSortOrder = "";
                     dailyMoveSortOrder = "";
                     quantitySortOrder = "";
                     totalSortOrder = "";
                     if (priceSortOrder.isEmpty() || priceSortOrder.equals("DESC")) {
                         priceSortOrder = "ASC";
                     } else if (priceSortOrder.equals("ASC")) {
                         priceSortOrder = "DESC";
                     }

                     sortListener.sortByPrice(priceSortOrder);
                 }
             });
             holder.priceSortIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     instrumentSortOrder = "";
                     changeSortOrder = "";
                     dailyMoveSortOrder = "";
                     quantitySortOrder = "";
                     totalSortOrder = "";

                     if (priceSortOrder.isEmpty() || priceSortOrder.equals("DESC")) {
                         priceSortOrder = "ASC";
                     } else if (priceSortOrder.equals("ASC")) {
                         priceSortOrder = "DESC";
                     }

                     sortListener.sortByPrice(priceSortOrder);
                 }
             });

             // The Change column follows the same pattern and reports its order through
             // sortByChange.
             if (changeSortOrder.equals("ASC") && !changeSortOrder.isEmpty()) {
                 holder.changeSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
             } else if (changeSortOrder.equals("DESC") && !changeSortOrder.isEmpty()) {
                 holder.changeSortIcon.setRotation(180);
                 holder.changeSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
             } else {
                 holder.changeSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ticker_icon));
             }

             holder.changeText.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     instrumentSortOrder = "";
                     priceSortOrder = "";
                     dailyMoveSortOrder = "";
                     quantitySortOrder = "";
                     totalSortOrder = "";

                     if (changeSortOrder.isEmpty() || changeSortOrder.equals("DESC")) {
                         changeSortOrder = "ASC";
                     } else if (changeSortOrder.equals("ASC")) {
                         changeSortOrder = "DESC";
                     }

                     sortListener.sortByChange(changeSortOrder);

                 }
             });
             holder.changeSortIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     instrumentSortOrder = "";
                     priceSortOrder = "";
                     dailyMoveSortOrder = "";
                     quantitySortOrder = "";
                     totalSortOrder = "";

                     if (changeSortOrder.isEmpty() || changeSortOrder.equals("DESC")) {
                         changeSortOrder = "ASC";
                     } else if (changeSortOrder.equals("ASC")) {
                         changeSortOrder = "DESC";
                     }

                     sortListener.sortByChange(changeSortOrder);

                 }
             });

             // Daily Move follows the same pattern. Here the icon's handler is set before the
             // title's, which makes no difference because each is attached to a different view.
             if (dailyMoveSortOrder.equals("ASC") && !dailyMoveSortOrder.isEmpty()) {
                 holder.dailyMoveSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
             } else if (dailyMoveSortOrder.equals("DESC") && !dailyMoveSortOrder.isEmpty()) {
                 holder.dailyMoveSortIcon.setRotation(180);
                 holder.dailyMoveSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
             } else {
                 holder.dailyMoveSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ticker_icon));
             }

             holder.dailyMoveSortIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     instrumentSortOrder = "";
                     priceSortOrder = "";
                     changeSortOrder = "";
                     quantitySortOrder = "";
                     totalSortOrder = "";

                     if (dailyMoveSortOrder.isEmpty() || dailyMoveSortOrder.equals("DESC")) {
                         dailyMoveSortOrder = "ASC";
                     } else if (dailyMoveSortOrder.equals("ASC")) {
                         dailyMoveSortOrder = "DESC";
                     }

                     sortListener.sortByDailyMove(dailyMoveSortOrder);

                 }
             });
             holder.dailyMoveText.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     instrumentSortOrder = "";
                     priceSortOrder = "";
                     changeSortOrder = "";
                     quantitySortOrder = "";
                     totalSortOrder = "";

                     if (dailyMoveSortOrder.isEmpty() || dailyMoveSortOrder.equals("DESC")) {
                         dailyMoveSortOrder = "ASC";
                     } else if (dailyMoveSortOrder.equals("ASC")) {
                         dailyMoveSortOrder = "DESC";
                     }

                     sortListener.sortByDailyMove(dailyMoveSortOrder);
                 }
             });

             // Quantity follows the same pattern and reports its order through sortByQuantity.
             if (quantitySortOrder.equals("ASC") && !quantitySortOrder.isEmpty()) {
                 holder.quantitySortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
             } else if (quantitySortOrder.equals("DESC") && !quantitySortOrder.isEmpty()) {
                 holder.quantitySortIcon.setRotation(180);
                 holder.quantitySortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
             } else {
                 holder.quantitySortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ticker_icon));
             }

             holder.quantityText.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     instrumentSortOrder = "";
                     priceSortOrder = "";
                     changeSortOrder = "";
                     dailyMoveSortOrder = "";
                     totalSortOrder = "";

                     if (quantitySortOrder.isEmpty() || quantitySortOrder.equals("DESC")) {
                         quantitySortOrder = "ASC";
                     } else if (quantitySortOrder.equals("ASC")) {
                         quantitySortOrder = "DESC";
                     }

                     sortListener.sortByQuantity(quantitySortOrder);

                 }
             });
             holder.quantitySortIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     instrumentSortOrder = "";
                     priceSortOrder = "";
                     changeSortOrder = "";
                     dailyMoveSortOrder = "";
                     totalSortOrder = "";

                     if (quantitySortOrder.isEmpty() || quantitySortOrder.equals("DESC")) {
                         quantitySortOrder = "ASC";
                     } else if (quantitySortOrder.equals("ASC")) {
                         quantitySortOrder = "DESC";
                     }

                     sortListener.sortByQuantity(quantitySortOrder);

                 }
             });

             // Total Value follows the same pattern and reports its order through
             // sortByTotalValue.
             if (totalSortOrder.equals("ASC") && !totalSortOrder.isEmpty()) {
                 holder.totalSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
             } else if (totalSortOrder.equals("DESC") && !totalSortOrder.isEmpty()) {
                 holder.totalSortIcon.setRotation(180);
                 holder.totalSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
             } else {
                 holder.totalSortIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ticker_icon));
             }

             holder.totalSortIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     instrumentSortOrder = "";
                     priceSortOrder = "";
                     changeSortOrder = "";
                     dailyMoveSortOrder = "";
                     quantitySortOrder = "";

                     if (totalSortOrder.isEmpty() || totalSortOrder.equals("DESC")) {
                         totalSortOrder = "ASC";
                     } else if (totalSortOrder.equals("ASC")) {
                         totalSortOrder = "DESC";
                     }

                     sortListener.sortByTotalValue(totalSortOrder);
                 }
             });
             holder.totalValueText.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     instrumentSortOrder = "";
                     priceSortOrder = "";
                     changeSortOrder = "";
                     dailyMoveSortOrder = "";
                     quantitySortOrder = "";

                     if (totalSortOrder.isEmpty() || totalSortOrder.equals("DESC")) {
                         totalSortOrder = "ASC";
                     } else if (totalSortOrder.equals("ASC")) {
                         totalSortOrder = "DESC";
                     }

                     sortListener.sortByTotalValue(totalSortOrder);

                 }
             });
         }else{
            // Sort icons are made INVISIBLE rather than GONE so they still take up their space,
            // and each data column keeps the width it has in the header.
            holder.instrumentSortIcon.setVisibility(View.INVISIBLE);
            holder.priceSortIcon.setVisibility(View.INVISIBLE);
            holder.changeSortIcon.setVisibility(View.INVISIBLE);
            holder.quantitySortIcon.setVisibility(View.INVISIBLE);
            holder.dailyMoveSortIcon.setVisibility(View.INVISIBLE);
            holder.totalSortIcon.setVisibility(View.INVISIBLE);

            holder.tickerText.setVisibility(View.VISIBLE);
            holder.changeIndicator.setVisibility(View.VISIBLE);
            // The header listeners are removed and clicks disabled because this holder may earlier
            // have been bound as the header. Otherwise a tap on a data cell could still trigger a
            // sort.
            holder.nameText.setOnClickListener(null);
            holder.nameText.setClickable(false);
            holder.priceText.setOnClickListener(null);
            holder.priceText.setClickable(false);
            holder.changeText.setOnClickListener(null);
            holder.changeText.setClickable(false);
            holder.quantityText.setOnClickListener(null);
            holder.quantityText.setClickable(false);
            holder.dailyMoveText.setOnClickListener(null);
            holder.dailyMoveText.setClickable(false);
            holder.totalValueText.setOnClickListener(null);
            holder.totalValueText.setClickable(false);
            holder.nameText.setText(positions.get(position).getName());
            holder.tickerText.setText(positions.get(position).getId());
            // The profit or loss string is shown as-is with a percent sign appended, e.g. "3.5"
            // shows "3.5%".
            holder.changeText.setText(positions.get(position).getProfitLoss() + "%");

            // Quantity is rounded to the nearest whole number before display, e.g. "12.6" shows 13
            // and "12.4" shows 12. parseDouble throws on an empty or non-numeric quantity.
            int quantityVal = (int) Math.round(Double.parseDouble(positions.get(position).getQuantity()));

            // This holds quantity times current value, i.e. the position's
            // total. For example, quantity "10" and value "25.5" give 255.0.
            double totalValue = positions.get(position).getCurrentValue().isEmpty() ? 0 : multiplyValues(positions.get(position).getQuantity(), positions.get(position).getCurrentValue());


             // An empty current value is taken as a price of 0 instead of being parsed, because
             // parseDouble would throw on it.
             double price = positions.get(position).getCurrentValue().isEmpty() ? 0 : Double.parseDouble(positions.get(position).getCurrentValue());

             // totalValue is 0 whenever currentValue is empty, so this branch runs exactly when
             // there is no current value. The numeric cells are blanked, and no click listener is
             // set for the row.
             if (positions.get(position).getCurrentValue().isEmpty() && !(totalValue > 0)) {
                 holder.quantityText.setText("");
                 holder.totalValueText.setText("");
                 holder.priceText.setText("");
                 holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.owned_securities_dark_blue_background));
             }else{

                 holder.quantityText.setText(String.valueOf(quantityVal));
                 // Writes the computed total back onto the list element in String.valueOf form,
                 // e.g. 255.0 is stored as "255.0", so the model carries the figure the row shows.
                 positions.get(position).setTotal(String.valueOf(totalValue));
                 // formatCurrency returns "" on any failure, so a bad currency code leaves the
                 // cell blank instead of ending the bind.
                 holder.totalValueText.setText(formatCurrency(currencyCode, Double.valueOf(totalValue)));
                 holder.priceText.setText(formatCurrency(currencyCode, Double.valueOf(price)));
                 holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.owned_securities_dark_blue_background));

                 holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         if (listener != null) {
                             // position is the index this row was bound with, captured by the
                             // anonymous listener. The click reports the list element at that
                             // index when the tap happens, and a null listener makes the tap do
                             // nothing.
                             listener.onSecurityClick(positions.get(position));
                         }
                     }
                 });
             }
             // A strictly positive profit shows turquoise text and the unrotated indicator, while
             // zero or negative shows red text and the red arrow turned 180 degrees. So "0.00" is
             // coloured as a loss.
             if(Double.parseDouble(positions.get(position).getProfitLoss()) > 0.00){
                holder.changeText.setTextColor(context.getResources().getColor(R.color.investment_positive_turq));
                holder.changeIndicator.setImageDrawable(context.getDrawable(R.drawable.small_invesment_movement_indicator));
                holder.changeIndicator.setRotation(0);
            }else{
                holder.changeText.setTextColor(context.getResources().getColor(R.color.investment_negative_red)); 
                holder.changeIndicator.setImageDrawable(context.getDrawable(R.drawable.red_down_arrow));
                holder.changeIndicator.setRotation(180);

            }

            // A null daily movement shows "0.00%". Otherwise the same strictly-positive test as
            // profit picks the colour, so "0" is drawn red.
            if(positions.get(position).getDailyMovement() != null) {
                holder.dailyMoveText.setText(positions.get(position).getDailyMovement() + "%");

                if(Double.parseDouble(positions.get(position).getDailyMovement()) > 0.00){
                    holder.dailyMoveText.setTextColor(context.getResources().getColor(R.color.investment_positive_turq));
                }else{
                    holder.dailyMoveText.setTextColor(context.getResources().getColor(R.color.investment_negative_red));
                }
            }else{
                 holder.dailyMoveText.setText("0.00%");
             }

        }
        // Set for header and data rows alike. Returning false leaves the touch unconsumed, so the
        // HorizontalScrollView still does its own scrolling while every registered row is moved to
        // its current offset.
        holder.scrollContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int scrollStartX = view.getScrollX();
                scrollAllTo(view.getScrollX());
                return false;
            }
        });
        // Tags are unique per bound position, e.g. the row at position 3 is tagged "scrollItem3".
        holder.scrollContent.setTag("scrollItem" +position);

    }


    /**
     * Moves only horizontally; each registered view keeps its own vertical scroll offset.
     */
    private void scrollAllTo(final int scrollX) {
        for (HorizontalScrollView scrollView : this.scrollViews) {
            scrollView.scrollTo(scrollX, scrollView.getScrollY());
        }
    }




    /**
     * Looks up a formatter for the currency code through CurrencyFormatter and formats the amount
     * with its symbol. Any exception, including one from an unknown code, yields "".
     */
    private String formatCurrency(String currencyCode, Double amount) {
        String formattedAmount = "";

        try {
            formattedAmount = CurrencyFormatter.getInstance().getFormatWithSymbol(currencyCode).format(amount);
        } catch (Exception e) {
            // formatting failed; fall back to an empty string
        }

        return formattedAmount;
    }

    @Override
    public int getItemCount() {
        // The header takes index 0 in place of a list element. A list of 5 therefore yields the
        // header plus 4 data rows at positions 1 to 4.
        return this.positions.size();
    }

    public interface SecurityClickListener {
        void onSecurityClick(SecurityNetPosition position);
    }

    /**
     * Each method receives "ASC" or "DESC", never "", because the toggle always sets a non-empty
     * order before calling.
     */
    public interface SortListener {
        void sortByInstrument(String order);
        void sortByPrice(String order);
        void sortByChange(String order);
        void sortByQuantity(String order);
        void sortByDailyMove(String order);
        void sortByTotalValue(String order);

    }

}
