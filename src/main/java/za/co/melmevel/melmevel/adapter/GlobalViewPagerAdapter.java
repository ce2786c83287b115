/*
 * Builds the swipeable pages of a rates dashboard, one card per entry in a list of indicative-rate
 * models, with each card's layout chosen by the entry's title. The constructor may drop the first
 * entry, and getCount, instantiateItem and the click handlers all index the list after that.
 * instantiateItem inflates a fresh card, stores its child views in the adapter's fields, and puts
 * the card in a pending, top-up, rates, wallet or market state. The private set* helpers then fill
 * those fields from the entry's rate map, using formatRate for currency amounts and formatPercent
 * with percentColor for index movements. Taps go to a GlobalViewActionListener.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.text.DecimalFormat;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.GlobalViewIndicativeRateModel;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class GlobalViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The list is stored by reference, not copied, so the removal in dropFirstItemIfHidden also
     * changes the caller's list. Each model supplies a title through getmTitle and a map from keys
     * such as "USD" or "S&P 500" to Double values through getmRates.
     */
    private List<GlobalViewIndicativeRateModel> indicativeRates;
    private GlobalViewActionListener actionListener;
    /**
     * Read only by dropFirstItemIfHidden during construction; after that, the set of pages depends
     * only on the list contents.
     */
    private boolean hasAccount;
    private boolean isVerified;
    /**
     * Compared with "bots": that value makes the local currency BWP instead of ZAR and gives the
     * wallet card a different map background.
     */
    private String userType;

    /**
     * These view fields point into whichever card instantiateItem inflated last. Each call
     * reassigns them before it calls the set* and show* helpers, so those helpers must only run
     * inside instantiateItem, after the lookups.
     */
    private ImageView usdMovementIndicator;
    private ImageView sp500MovementIndicator;
    private LinearLayout nasdaqIndicatorLayout;
    private LinearLayout sp500IndicatorLayout;

    private LinearLayout gbpInvestmentLayout;
    private LinearLayout euroInvestmentLayout;
    private ImageView daxMovementIndicator;
    private TextView daxTitle;
    private TextView daxRateText;
    private LinearLayout daxIndicatorLayout;
    private ImageView ftseMovementIndicator;
    private TextView ftseTitle;
    private TextView ftseRateText;
    private LinearLayout ftseIndicatorLayout;

    private TextView tileTitle;
    private LinearLayout usdLayout;
    private TextView usdRateText;
    private LinearLayout usdOtherLayout;
    private TextView usdOtherTitle;
    private TextView usdOtherRateText;
    private LinearLayout usdInvestmentsLayout;
    private TextView usdInvestmentsTitle;
    private TextView usdInvestmentsRateText;
    private LinearLayout eurRateLayout;
    private TextView eurRateText;
    private LinearLayout gbpRateLayout;
    private TextView gbpTitle;
    private TextView gbpRateText;
    private LinearLayout zarRateLayout;
    private TextView zarTitle;
    private TextView zarRateText;

    private LinearLayout audRateLayout;
    private TextView audRateText;
    private LinearLayout transactView;
    private LinearLayout pendingStateView;
    private TextView getStartedText;
    private LinearLayout getStartedLayout;
    private TextView pendingMessage;
    private TextView statusText;
    private TextView pendingHeading;
    private ImageView statusImage;

    public GlobalViewPagerAdapter(Context context, List<GlobalViewIndicativeRateModel> indicativeRates,
                                  boolean hasAccount, boolean isVerified, GlobalViewActionListener listener, String userType) {
        this.context = context;
        this.indicativeRates = indicativeRates;
        this.actionListener = listener;
        this.hasAccount = hasAccount;
        this.isVerified = isVerified;
        this.userType = userType;
        // Runs before the pager can call getCount, so the pager only ever sees the trimmed list.
        dropFirstItemIfHidden();
    }

    /**
     * Shows the AUD value from this page's rate map, formatted with currencyString's symbol. A
     * null entry, a null map or a missing key keeps the "$0.00" placeholder, and a formatting
     * failure shows the empty string from formatRate.
     */
    private void setAudRate(int position, String currencyString) {
        String aud = "$0.00";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("AUD") != null) {
            aud = formatRate(currencyString, indicativeRates.get(position).getmRates().get("AUD"));
        }
        audRateText.setText(aud);
    }

    /**
     * Reads the "BWP" key, always formats it as BWP, and writes it into the ZAR row's text view,
     * which the wallet card reuses for "bots" users; the placeholder is "P0.00".
     */
    private void setBwpRate(int position) {
        String aud = "P0.00";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("BWP") != null) {
            aud = formatRate("BWP", indicativeRates.get(position).getmRates().get("BWP"));
        }
        zarRateText.setText(aud);
    }

    /**
     * Same pattern as setAudRate for the EUR key, with "€0.00" as the placeholder.
     */
    private void setEurRate(int position, String currencyString) {
        String eur = "€0.00";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("EUR") != null) {
            eur = formatRate(currencyString, indicativeRates.get(position).getmRates().get("EUR"));
        }
        eurRateText.setText(eur);
    }

    /**
     * Turns the "DAX 40" movement into a signed string with formatPercent, then removes the sign
     * and shows direction through the arrow and background instead. Example: -1.234 gives
     * "-1.23%", then "-1.23"; the minus selects the red arrow rotated 180 degrees and the red
     * background, and "1.23%" is shown in red. 2.5 gives "+2.5", shown as "2.5%" in green on the
     * green background.
     */
    private void setDaxRate(int position) {
        // Starts with the zero colour, white, so a missing key leaves the text white.
        int greenColor = percentColor(0.0);
        String dax = "0.00%";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("DAX 40") != null) {
            dax = formatPercent(indicativeRates.get(position).getmRates().get("DAX 40"));
            greenColor = percentColor(indicativeRates.get(position).getmRates().get("DAX 40"));
        }

        // When the key is missing, the placeholder "0.00%" has no minus, so it takes the
        // non-negative branch: green arrow and background with white text.
        dax = dax.replace("%", "");

        String percentage;
        // Any exception thrown while updating these views is logged under "Map Widgets", and the
        // remaining updates in the block are skipped.
        try {
            if (dax.contains("-")) {
                percentage = dax.replace("-", "");

                daxMovementIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
                daxMovementIndicator.setRotation(180);
                daxIndicatorLayout.setBackground(context.getResources().getDrawable(R.drawable.rates_red_background));
            } else {
                percentage = dax.replace("+", "");

                daxMovementIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
                daxIndicatorLayout.setBackground(context.getResources().getDrawable(R.drawable.rates_green_background));
            }

            daxTitle.setText("DAX 40");
            // The size is given in scaled pixels, so it follows the device's font-size setting.
            daxTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            daxRateText.setText(percentage + "%");
            daxRateText.setTextColor(greenColor);
        } catch (Exception e) {
            Log.d("Map Widgets", e.getMessage());
        }
    }

    /**
     * Same sign handling as setDaxRate, for the "FTSE 100" key and the FTSE views in the GBP
     * investment row.
     */
    private void setFtseRate(int position) {
        int greenColor = percentColor(0.0);

        String ftse = "0.00%";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("FTSE 100") != null) {
            ftse = formatPercent(indicativeRates.get(position).getmRates().get("FTSE 100"));
            greenColor = percentColor(indicativeRates.get(position).getmRates().get("FTSE 100"));
        }

        ftse = ftse.replace("%", "");

        String percentage;
        try {
            if (ftse.contains("-")) {
                percentage = ftse.replace("-", "");

                ftseMovementIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
                ftseMovementIndicator.setRotation(180);

                ftseIndicatorLayout.setBackground(context.getResources().getDrawable(R.drawable.rates_red_background));
            } else {
                percentage = ftse.replace("+", "");

                ftseMovementIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
                ftseIndicatorLayout.setBackground(context.getResources().getDrawable(R.drawable.rates_green_background));
            }
            ftseTitle.setText("FTSE 100");
            ftseTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            ftseRateText.setText(percentage + "%");
            ftseRateText.setTextColor(greenColor);
        } catch (Exception e) {
            Log.d("Map Widgets", e.getMessage());
        }
    }

    /**
     * Same pattern as setAudRate for the GBP key. It also labels the row "GBP", but only when the
     * title lookup found a view, because findViewById returns null otherwise.
     */
    private void setGbpRate(int position, String currencyString) {
        String gbp = "£0.00";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("GBP") != null) {
            gbp = formatRate(currencyString, indicativeRates.get(position).getmRates().get("GBP"));
        }

        if (gbpTitle != null) {
            gbpTitle.setText("GBP");
        }
        gbpRateText.setText(gbp);
    }

    /**
     * Same sign handling as setDaxRate for "NASDAQ 100". The arrow it updates is the one held in
     * usdMovementIndicator, and the text goes into the usdInvestments views, so the NASDAQ figure
     * fills the USD investments row.
     */
    private void setNasdaqRate(int position) {
        int greenColor = percentColor(0.0);

        String nasdaq = "0.00%";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("NASDAQ 100") != null) {
            nasdaq = formatPercent(indicativeRates.get(position).getmRates().get("NASDAQ 100"));
            greenColor = percentColor(indicativeRates.get(position).getmRates().get("NASDAQ 100"));
        }

        nasdaq = nasdaq.replace("%", "");

        String percentage;
        try {
            if (nasdaq.contains("-")) {
                percentage = nasdaq.replace("-", "");

                usdMovementIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
                usdMovementIndicator.setRotation(180);
                nasdaqIndicatorLayout.setBackground(context.getResources().getDrawable(R.drawable.rates_red_background));
            } else {
                percentage = nasdaq.replace("+", "");

                usdMovementIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
                nasdaqIndicatorLayout.setBackground(context.getResources().getDrawable(R.drawable.rates_green_background));
            }

            usdInvestmentsTitle.setText("NASDAQ 100");
            usdInvestmentsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            usdInvestmentsRateText.setText(percentage + "%");
            usdInvestmentsRateText.setTextColor(greenColor);
        } catch (Exception e) {
            Log.d("Map Widgets", e.getMessage());
        }
    }

    /**
     * Same sign handling as setDaxRate for "S&P 500". It draws into the usdOther row's title and
     * rate views and into the sp500 arrow and background.
     */
    private void setSp500Rate(int position) {
        int greenColor = percentColor(0.0);

        String usd = "0.00%";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("S&P 500") != null) {
            usd = formatPercent(indicativeRates.get(position).getmRates().get("S&P 500"));
            greenColor = percentColor(indicativeRates.get(position).getmRates().get("S&P 500"));
        }

        usd = usd.replace("%", "");

        String percentage;
        try {
            if (usd.contains("-")) {
                percentage = usd.replace("-", "");

                sp500MovementIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.red_down_arrow));
                sp500MovementIndicator.setRotation(180);
                sp500IndicatorLayout.setBackground(context.getResources().getDrawable(R.drawable.rates_red_background));
            } else {
                percentage = usd.replace("+", "");

                sp500MovementIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.small_invesment_movement_indicator));
                sp500IndicatorLayout.setBackground(context.getResources().getDrawable(R.drawable.rates_green_background));
            }
            usdOtherTitle.setText("S&P 500");
            usdOtherTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            usdOtherRateText.setText(percentage + "%");
            usdOtherRateText.setTextColor(greenColor);
        } catch (Exception e) {
            Log.d("Map Widgets", e.getMessage());
        }
    }

    /**
     * Same pattern as setAudRate for the USD key. The symbol comes from currencyString, which is
     * the local currency on the rates card and "USD" on the wallet card.
     */
    private void setUsdRate(int position, String currencyString) {
        String usd = "$0.00";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("USD") != null) {
            usd = formatRate(currencyString, indicativeRates.get(position).getmRates().get("USD"));
        }
        usdRateText.setText(usd);
    }


    /**
     * Reads the ZAR key and always formats it as ZAR, whatever userType is; the placeholder is
     * "R0.00".
     */
    private void setZarRate(int position) {
        String zar = "R0.00";
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmRates() != null &&
                indicativeRates.get(position).getmRates().get("ZAR") != null) {
            zar = formatRate("ZAR", indicativeRates.get(position).getmRates().get("ZAR"));
        }
        zarRateText.setText(zar);
    }

    /**
     * Rounds to at most two decimals with the pattern "#.##". Zero and positive values get a "+"
     * prefix, and negatives keep the minus that DecimalFormat adds: 1.234 gives "+1.23%" and
     * -2.456 gives "-2.46%". Null is formatted as zero with a plus sign.
     */
    private String formatPercent(Double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        if (amount != null) {
            if (amount < 0.0) {
                return decimalFormat.format(amount) + "%";
            } else {
                return "+" + decimalFormat.format(amount) + "%";
            }
        } else {
            return "+" + decimalFormat.format(0.0) + "%";
        }
    }

    /**
     * Maps a movement to a text colour: red below zero, green above zero, white for exactly zero
     * or null. -0.0 is neither below nor unequal to 0.0, so it also gives white.
     */
    private int percentColor(Double amount) {
        if (amount != null) {
            if (amount < 0.0) {
                return context.getResources().getColor(R.color.indicative_red);
            } else if (amount != 0.0) {
                return context.getResources().getColor(R.color.indicative_green);
            } else {
                return context.getResources().getColor(R.color.white);
            }

        } else {
            return context.getResources().getColor(R.color.white);
        }

    }

    /**
     * Switches the card to its status panel: hides the rate rows and the get-started button, shows
     * the pending message, and sets the pending status text and image. The heading text is left
     * untouched.
     */
    private void showPendingState() {
        pendingStateView.setVisibility(View.VISIBLE);
        transactView.setVisibility(View.GONE);
        getStartedLayout.setVisibility(View.GONE);
        pendingMessage.setVisibility(View.VISIBLE);
        statusText.setText(context.getResources().getString(R.string.profile_personal_pending_status_sub_button_message));
        statusImage.setImageDrawable(context.getDrawable(R.drawable.ic_pending_activation));
    }

    /**
     * Uses the same status panel as the pending state but hides the message. It shows the
     * get-started button with the top-up string as both label and tag, styled white on a blue
     * background, and sets a verified heading, status text and icon.
     */
    private void showTopUpState() {
        pendingStateView.setVisibility(View.VISIBLE);
        transactView.setVisibility(View.GONE);
        pendingMessage.setVisibility(View.GONE);
        getStartedLayout.setVisibility(View.VISIBLE);
        getStartedLayout.setTag(context.getResources().getString(R.string.top_up));
        getStartedText.setText(context.getResources().getString(R.string.top_up));
        getStartedText.setTextColor(context.getResources().getColor(R.color.white));
        getStartedText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_background));
        pendingHeading.setText(context.getResources().getString(R.string.globalview_welcome_heading_text_welcome_verified));
        statusText.setText(context.getResources().getString(R.string.profile_personal_verified_status_sub_button));
        statusImage.setImageDrawable(context.getDrawable(R.drawable.ic_verified));
    }

    /**
     * Pages are dropped only when the user has neither an account nor verification.
     */
    private void dropFirstItemIfHidden() {
        if (!hasAccount && !isVerified) {
            // Only index 0 is removed, and only once. The list must be non-empty and must support
            // removal, or remove(0) throws during construction.
            indicativeRates.remove(0);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the inflated view itself, so it is removed directly from the
        // container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Counts the list after the constructor's possible removal; this adapter changes the list
        // nowhere else.
        return indicativeRates.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the same instance, which matches instantiateItem returning the very view
        // it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Each page gets a fresh tile, inflated without being attached; addView attaches it at the
        // end, after its views are filled.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.globalview_cardview_tile, container, false);

        // Every lookup below rebinds an adapter field to this tile's views, replacing the previous
        // page's references; the set* and show* calls later in this method depend on that.
        usdMovementIndicator = itemView.findViewById(R.id.market_movement_indicator_imageview_usd);
        nasdaqIndicatorLayout = itemView.findViewById(R.id.usd_market_indicator_layout);
        sp500IndicatorLayout = itemView.findViewById(R.id.other_usd_indicator_layout);
        sp500MovementIndicator = itemView.findViewById(R.id.other_market_movement_indicator_imageview_usd);

        euroInvestmentLayout = itemView.findViewById(R.id.euro_investment_layout);
        daxMovementIndicator = itemView.findViewById(R.id.market_movement_indicator_imageview_euro);
        daxTitle = itemView.findViewById(R.id.euro_investments_markets_title);
        daxRateText = itemView.findViewById(R.id.euro_investments_exchange_rate);
        daxIndicatorLayout = itemView.findViewById(R.id.euro_market_indicator_layout);

        gbpInvestmentLayout = itemView.findViewById(R.id.gbp_investment_layout);
        ftseMovementIndicator = itemView.findViewById(R.id.market_movement_indicator_imageview_gbo);
        ftseTitle = itemView.findViewById(R.id.gbp_investments_markets_title);
        ftseRateText = itemView.findViewById(R.id.gbp_investments_exchange_rate);
        ftseIndicatorLayout = itemView.findViewById(R.id.gbp_market_indicator_layout);

        usdLayout = itemView.findViewById(R.id.usd_layout);
        TextView usdTitle = itemView.findViewById(R.id.usd_markets_title);
        usdRateText = itemView.findViewById(R.id.usd_exchange_rate);

        usdOtherLayout = itemView.findViewById(R.id.usd_other_layout);
        usdOtherTitle = itemView.findViewById(R.id.usd_other_markets_title);
        usdOtherRateText = itemView.findViewById(R.id.usd_other_exchange_rate);

        usdInvestmentsLayout = itemView.findViewById(R.id.usd_investments_layout);
        usdInvestmentsTitle = itemView.findViewById(R.id.usd_investments_markets_title);
        usdInvestmentsRateText = itemView.findViewById(R.id.usd_investments_exchange_rate);

        eurRateLayout = itemView.findViewById(R.id.eur_indicative_rate);
        TextView eurTitle = itemView.findViewById(R.id.eur_markets_title);
        eurRateText = itemView.findViewById(R.id.eur_exchange_rate);

        gbpRateLayout = itemView.findViewById(R.id.gbp_indicative_rate);
        gbpTitle = itemView.findViewById(R.id.gbp_markets_title);
        gbpRateText = itemView.findViewById(R.id.gbp_exchange_rate);

        zarRateLayout = itemView.findViewById(R.id.zar_indicative_rate);
        zarTitle = itemView.findViewById(R.id.zar_markets_title);
        zarRateText = itemView.findViewById(R.id.zar_exchange_rate);

        audRateLayout = itemView.findViewById(R.id.aud_indicaative_rate);
        TextView audTitle = itemView.findViewById(R.id.aud_markets_title);
        audRateText = itemView.findViewById(R.id.aud_exchange_rate);

        tileTitle = itemView.findViewById(R.id.globalview_tile_title);
        TextView tileText = itemView.findViewById(R.id.globalview_tile_text);
        TextView tileLearn = itemView.findViewById(R.id.global_view_learn_message);
        CardView tileCardView = itemView.findViewById(R.id.globalview_indicative_rates_tile);

        RelativeLayout welcomeHeadingText = itemView.findViewById(R.id.welcome_indicative_rates_layout);
        statusImage = itemView.findViewById(R.id.globalview_welcome_status_image);
        statusText = itemView.findViewById(R.id.globalview_welcome_status_text);
        pendingMessage = itemView.findViewById(R.id.pending_message);
        pendingHeading = itemView.findViewById(R.id.pending_heading);
        getStartedLayout = itemView.findViewById(R.id.globalview_get_started);
        getStartedText = itemView.findViewById(R.id.globalview_get_started_text);
        transactView = itemView.findViewById(R.id.transact_view);
        pendingStateView = itemView.findViewById(R.id.pending_state_view);
        itemView.getResources().getStringArray(R.array.currency_symbols);


        // Titles are compared with string resources in this order: pending, top-up, indicative
        // rate, wallet balances, market balances. A null entry or title skips all of this. A title
        // that matches none of the last three shows the transact view with its rows left as
        // inflated.
        if (indicativeRates != null &&
                indicativeRates.get(position) != null &&
                indicativeRates.get(position).getmTitle() != null) {
            if (indicativeRates.get(position).getmTitle().equals(context.getResources().getString(R.string.pending))) {
                showPendingState();
            } else if (indicativeRates.get(position).getmTitle().equals(context.getResources().getString(R.string.topup))) {
                showTopUpState();
            } else {
                // All three rate cards share one layout, so each branch below shows the rows it
                // uses and hides the ones it does not.
                transactView.setVisibility(View.VISIBLE);
                pendingStateView.setVisibility(View.GONE);
                if (indicativeRates.get(position).getmTitle().equals(context.getResources().getString(R.string.globalview_indicative_rate))) {
                    zarRateLayout.setVisibility(View.GONE);
                    usdOtherLayout.setVisibility(View.GONE);

                    gbpInvestmentLayout.setVisibility(View.GONE);
                    euroInvestmentLayout.setVisibility(View.GONE);
                    usdLayout.setVisibility(View.VISIBLE);
                    usdMovementIndicator.setVisibility(View.GONE);

                    welcomeHeadingText.setBackground(context.getResources().getDrawable(R.drawable.new_map_indicitave));

                    tileTitle.setText(indicativeRates.get(position).getmTitle());
                    // A "bots" userType formats the four foreign rates with BWP, and other values
                    // format them with ZAR. So on this card a USD entry is shown as a
                    // local-currency amount, not a dollar one.
                    String currency = userType.equals("bots") ? "BWP" : "ZAR";
                    setUsdRate(position, currency);
                    setEurRate(position, currency);
                    setGbpRate(position, currency);
                    setAudRate(position, currency);
                    tileText.setText(context.getResources().getString(R.string.globalview_action_text_buy));

                } else if (indicativeRates.get(position).getmTitle().equals(context.getResources().getString(R.string.globalview_wallet_balances))) {
                    zarRateLayout.setVisibility(View.VISIBLE);
                    usdLayout.setVisibility(View.VISIBLE);
                    usdOtherLayout.setVisibility(View.GONE);

                    gbpInvestmentLayout.setVisibility(View.GONE);
                    euroInvestmentLayout.setVisibility(View.GONE);

                    welcomeHeadingText.setBackground(context.getResources().getDrawable(R.drawable.new_map_total_holdings));

                    tileTitle.setText(indicativeRates.get(position).getmTitle());
                    tileText.setText(context.getResources().getString(R.string.globalview_action_text));
                    usdMovementIndicator.setVisibility(View.GONE);

                    zarTitle.setVisibility(View.VISIBLE);
                    zarRateText.setVisibility(View.VISIBLE);

                    setUsdRate(position, "USD");
                    setEurRate(position, "EUR");
                    setGbpRate(position, "GBP");
                    setAudRate(position, "AUD");
                    if (userType != null) {
                        if (userType.equals("bots")) {
                            welcomeHeadingText.setBackground(context.getResources().getDrawable(R.drawable.bots_user_map));
                            setBwpRate(position);
                            zarTitle.setText("BWP");
                        } else {
                            setZarRate(position);
                        }
                    }

                } else if (indicativeRates.get(position).getmTitle().equals(context.getResources().getString(R.string.globalview_market_balances))) {
                    tileText.setText(context.getResources().getString(R.string.globalview_action_text_trade));
                    zarRateLayout.setVisibility(View.GONE);
                    audRateLayout.setVisibility(View.GONE);
                    usdLayout.setVisibility(View.GONE);
                    gbpRateLayout.setVisibility(View.GONE);
                    eurRateLayout.setVisibility(View.GONE);
                    usdOtherLayout.setVisibility(View.VISIBLE);
                    usdInvestmentsLayout.setVisibility(View.VISIBLE);
                    gbpInvestmentLayout.setVisibility(View.VISIBLE);
                    euroInvestmentLayout.setVisibility(View.VISIBLE);
                    welcomeHeadingText.setBackground(context.getResources().getDrawable(R.drawable.new_indicative_map_investments));
                    // The NASDAQ arrow is hidden on the rates and wallet cards and shown only on
                    // this card.
                    usdMovementIndicator.setVisibility(View.VISIBLE);
                    gbpInvestmentLayout.setVisibility(View.VISIBLE);
                    euroInvestmentLayout.setVisibility(View.VISIBLE);

                    setNasdaqRate(position);
                    setSp500Rate(position);
                    setDaxRate(position);
                    setFtseRate(position);
                    tileTitle.setText(context.getResources().getString(R.string.globalview_market_balances));

                }
            }
        }

        // A tap opens the section of the page's own title, as the page order differs with the
        // user's status (market balances come before wallet balances when there are both). The
        // pending and top-up pages open no section.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the page is built, but the list is read again at tap
                // time, so the title is whatever entry sits at that index then.
                String title = indicativeRates.get(position).getmTitle();
                if (!title.equals(context.getResources().getString(R.string.pending))
                        && !title.equals(context.getResources().getString(R.string.topup))) {
                    actionListener.onSectionClick(title);
                }
            }
        });

        // The tap is passed on from every card, including the top-up state where this button is
        // relabelled; the listener is not told which label was shown.
        getStartedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onGetStartedClick();
            }
        });

        // The learn-more link is passed on the same way from every card.
        tileLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onLearnMoreClick();
            }
        });

        // PagerAdapter needs the view added before it is returned, because the returned view is
        // the key that isViewFromObject and destroyItem later receive.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Callbacks for the hosting screen. onSectionClick receives the tapped card's title string, so
     * the receiver has to compare it with the same string resources to know which section was
     * tapped.
     */
    public interface GlobalViewActionListener {
        void onGetStartedClick();

        void onLearnMoreClick();

        void onSectionClick(String section);
    }

    /**
     * Gets a number format with the currency symbol for the given code from the shared
     * CurrencyFormatter instance and formats the amount. Any exception from the lookup or the
     * formatting returns an empty string, which then replaces the caller's placeholder.
     */
    public String formatRate(String currencyCode, Double amount) {
        try {
            return CurrencyFormatter.getInstance().getFormatWithSymbol(currencyCode).format(amount);
        } catch (Exception e) {
            return "";
        }
    }
}
