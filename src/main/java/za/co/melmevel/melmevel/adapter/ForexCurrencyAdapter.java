/*
 * Lists supported currencies in a RecyclerView, one row per currency with its flag, code and
 * formatted wallet balance, plus buy and sell buttons. Balances are looked up in the wallets map
 * by currency code. Rows that are neither active nor marked for display are hidden, and inactive
 * displayed rows are dimmed. Taps on the row, the buy button or the sell button go to the
 * ForexCurrencyListener with the code, the active flag and either the position or the formatted
 * balance.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class ForexCurrencyAdapter extends RecyclerView.Adapter<ForexCurrencyAdapter.ForexViewHolder>
{
    private Context context;
    private List<SupportedCurrencies> currencies;
    private Map<String, Wallet> wallets;
    private Map<String, Double> rates;
    /**
     * Taken from the first currency when the adapter is constructed, so the constructor needs a
     * non-empty list.
     */
    private final String baseCode;
    private ForexCurrencyListener listener;

    public ForexCurrencyAdapter(Context context, List<SupportedCurrencies> currencies, Map<String, Wallet> wallets, Map<String, Double> rates, ForexCurrencyListener listener)
    {
        this.context = context;
        this.currencies = currencies;
        this.wallets = wallets;
        this.rates = rates;
        this.listener = listener;
        this.baseCode = currencies.get(0).getCode();
    }

    /**
     * Maps a currency code to its flag drawable. Any code other than the five listed gets
     * flag_zar.
     */
    private Drawable getFlagDrawable(String code)
    {
        switch (code)
        {
            case "GBP": return this.context.getResources().getDrawable(R.drawable.flad_gbp);
            case "USD": return this.context.getResources().getDrawable(R.drawable.flag_usd);
            case "EUR": return this.context.getResources().getDrawable(R.drawable.flag_eur);
            case "AUD": return this.context.getResources().getDrawable(R.drawable.flag_aud);
            case "BWP": return this.context.getResources().getDrawable(R.drawable.flag_bots);
            default: return this.context.getResources().getDrawable(R.drawable.flag_zar);
        }
    }

    /**
     * Formats the amount with the currency symbol for code through CurrencyFormatter. Any
     * exception, such as one for a code the formatter cannot handle, yields an empty string, so
     * the balance text is left blank instead of failing the bind.
     */
    private String formatAmount(String code, Double amount)
    {
        try
        {
            return CurrencyFormatter.getInstance().getFormatWithSymbol(code).format(amount);
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    @Override
    public ForexViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.dynamic_forex_currency_item, parent, false);

        return new ForexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ForexViewHolder holder, int position)
    {
        final SupportedCurrencies currency = currencies.get(position);
        // When both flags are false, the row is set to GONE and the early return skips all
        // binding. Holders are reused, so the VISIBLE call below is what restores a row hidden by
        // an earlier bind.
        if (!currency.isActive() && !currency.isToDisplay())
        {
            holder.rowWrapper.setVisibility(View.GONE);
            return;
        }
        holder.rowWrapper.setVisibility(View.VISIBLE);

        this.formatAmount(this.baseCode, this.rates.get(currency.getCode()));
        // The wallet balance is a string parsed with Double.valueOf. This call sits outside
        // formatAmount's try, so wallets must hold an entry for every listed code with a numeric
        // balance.
        String balance = this.formatAmount(currency.getCode(), Double.valueOf(wallets.get(currency.getCode()).getBalance()));

        // Only a balance that is exactly the string "0" counts as empty. Any other string, such as
        // "0.00", enables the sell button with a white background and blue text.
        if(!wallets.get(currency.getCode()).getBalance().equals("0")){
            holder.sellButton.setBackground(this.context.getResources().getDrawable(R.drawable.white_background));
            holder.sellButton.setTextColor(this.context.getResources().getColor(R.color.blue));
            holder.sellButton.setEnabled(true);
        } else {
            // Restores the look the sell button had when the holder was created. A recycled holder
            // may still carry the enabled styling from a previous row.
            holder.sellButton.setBackground(holder.defaultSellBackground);
            holder.sellButton.setTextColor(holder.defaultSellTextColors);
            holder.sellButton.setEnabled(holder.defaultSellEnabled);
        }

        holder.codeView.setText(currency.getCode());
        holder.balanceView.setText(balance);
        holder.flagImage.setImageDrawable(getFlagDrawable(currency.getCode()));

        // Inactive rows that are still displayed are drawn at half opacity. The else branch resets
        // alpha to 1 because holders are reused.
        if(!currency.isActive() && currency.isToDisplay()){
            holder.rowWrapper.setAlpha(0.5f);
        } else {
            holder.rowWrapper.setAlpha(1f);
        }

        // Listeners are reattached on every bind so that they capture this row's currency and
        // formatted balance. The balance passed along may be an empty string if formatting failed.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener)
                {
                    listener.onBuyClick(currency.getCode(), currency.isActive(), balance);
                }
            }
        });

        holder.sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener)
                {
                    listener.onSellClick(currency.getCode(), currency.isActive(), balance);
                }
            }
        });

        holder.rowWrapper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (null != listener)
                {
                    // The index reported is the position captured when the row was bound.
                    listener.onRowClick(currency.getCode(), currency.isActive(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return currencies.size();
    }

    /**
     * Callbacks for row taps. The row callback receives the index, and the buy and sell callbacks
     * receive the balance text as shown in the row.
     */
    public interface ForexCurrencyListener
    {
        void onRowClick(String currencyCode, boolean activeFlag, int index);
        void onSellClick(String currencyCode, boolean activeFlag, String balance);
        void onBuyClick(String currencyCode, boolean activeFlag, String balance);
    }


    /**
     * Caches the row's views. The constructor records the sell button's background, text colours
     * and enabled state as they come from the inflated layout, and onBindViewHolder uses these to
     * restore the button for zero balances.
     */
    public class ForexViewHolder extends RecyclerView.ViewHolder
    {
        private RelativeLayout rowWrapper;
        private ImageView flagImage;
        private TextView codeView;
        private TextView balanceView;
        private Button buyButton;
        private Button sellButton;
        private Drawable defaultSellBackground;
        private ColorStateList defaultSellTextColors;
        private boolean defaultSellEnabled;

        public ForexViewHolder(View itemView)
        {
            super(itemView);

            this.rowWrapper = itemView.findViewById(R.id.currencies_selector_usd_wrapper);
            this.flagImage = itemView.findViewById(R.id.currencies_selector_usd_image);
            this.codeView = itemView.findViewById(R.id.currencies_selector_usd_abbrev);
            this.balanceView = itemView.findViewById(R.id.currencies_selector_usd_balance);
            TextView rateView = itemView.findViewById(R.id.currencies_selector_usd_rate);
            this.buyButton = itemView.findViewById(R.id.currencies_selector_usd_buy);
            this.sellButton = itemView.findViewById(R.id.currencies_selector_usd_sell);
            this.defaultSellBackground = this.sellButton.getBackground();
            this.defaultSellTextColors = this.sellButton.getTextColors();
            this.defaultSellEnabled = this.sellButton.isEnabled();
        }
    }
}
