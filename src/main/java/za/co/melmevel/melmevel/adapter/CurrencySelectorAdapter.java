/*
 * Shows one row per supported currency with its flag, a bold "<code> Wallet" label, the wallet
 * balance formatted with the currency symbol, and a buy button. Rows whose currency is neither
 * active nor marked for display collapse to nothing, and inactive but displayable ones are drawn
 * half transparent. Each row's balance is looked up in walletsByCode by currency code. A buy tap
 * hands that code and the active flag to the CurrencyBuyListener given at construction.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class CurrencySelectorAdapter extends RecyclerView.Adapter<CurrencySelectorAdapter.CurrencySelectorViewHolder> {

    private Context context;
    private List<SupportedCurrencies> currencies;
    private CurrencyBuyListener listener;
    /**
     * Keyed by currency code. onBindViewHolder reads the entry for every row it shows and calls
     * getBalance on it, so each visible code needs a wallet here.
     */
    private Map<String,Wallet> walletsByCode;

    public interface CurrencyBuyListener{
        void onBuyClicked(String wallet, boolean isActive);
    }

    public CurrencySelectorAdapter(final Context context, final List<SupportedCurrencies> currencies, final Map<String,Wallet> walletsByCode, final CurrencyBuyListener listener) {
        this.context = context;
        this.currencies = currencies;
        this.walletsByCode = walletsByCode;
        this.listener = listener;

        // The result is discarded. The call is skipped when currencies is empty.
        if (!currencies.isEmpty()) {
            currencies.get(0).getCode();
        }
    }

    /**
     * Any code other than the five listed gets the flag_zar drawable.
     */
    private Drawable getFlagDrawable(String currency){
        switch (currency){
            case "USD":
                return context.getResources().getDrawable(R.drawable.flag_usd);
            case "AUD":
                return context.getResources().getDrawable(R.drawable.flag_aud);
            case "EUR":
                return context.getResources().getDrawable(R.drawable.flag_eur);
            case "BWP":
                return context.getResources().getDrawable(R.drawable.flag_bots);
            case "GBP":
                return context.getResources().getDrawable(R.drawable.flad_gbp);
            default:
                return context.getResources().getDrawable(R.drawable.flag_zar);
        }
    }

    /**
     * Formats with the symbol for the given code. Any exception from the formatter becomes an
     * empty string, so the row shows no balance instead of failing.
     */
    private String formatBalance(String currencyAbbr, Double balance) {
        try {
            return CurrencyFormatter.getInstance().getFormatWithSymbol(currencyAbbr).format(balance);
        }catch (Exception e){
            return "";
        }
    }
    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencySelectorViewHolder holder, int position) {
        final SupportedCurrencies currency = currencies.get(position);

        // Holders are recycled, so a hidden row must be set back to VISIBLE below whenever it is
        // bound to a shown currency.
        if(!currency.isActive() && !currency.isToDisplay()){
            holder.wrapper.setVisibility(View.GONE);
            return;
        }
        holder.wrapper.setVisibility(View.VISIBLE);

        String balance = formatBalance(currency.getCode(), Double.valueOf(walletsByCode.get(currency.getCode()).getBalance()));
        String currency_name = currency.getCode() + " Wallet";
        SpannableString spannableString1 = new SpannableString(currency_name);
        StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        // Bolds the first three characters, the code itself: for USD the text is "USD Wallet" and
        // only "USD" is bold.
        spannableString1.setSpan(boldSpan1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.abbrevView.setText(spannableString1);
        holder.balanceView.setText(balance);
        holder.flagView.setImageDrawable(getFlagDrawable(currency.getCode()));
        // At this point the currency is active or displayable. Only the inactive but displayable
        // case is dimmed, and alpha is reset to 1 otherwise because a recycled holder may still
        // carry 0.5.
        if(!currency.isActive() && currency.isToDisplay()){
            holder.wrapper.setAlpha(0.5f);
        } else {
            holder.wrapper.setAlpha(1f);
        }
        holder.buyButton.setEnabled(true);
        holder.buyButton.setBackground(context.getResources().getDrawable(R.drawable.button_blue));

        // A fresh listener on each bind captures this row's currency, so a recycled holder reports
        // the currency it now shows.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onBuyClicked(currency.getCode(), currency.isActive());
                }
            }
        });
    }



    @Override
    public CurrencySelectorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_wallet_currency_item, viewGroup, false);
        return new CurrencySelectorViewHolder(view);
    }

    public class CurrencySelectorViewHolder extends RecyclerView.ViewHolder{

        private Button buyButton;
        private ImageView flagView;
        private TextView abbrevView, balanceView;
        private RelativeLayout wrapper;

        public CurrencySelectorViewHolder(@NonNull View itemView) {
            super(itemView);

            wrapper = itemView.findViewById(R.id.currencies_selector_wrapper);
            flagView = itemView.findViewById(R.id.currencies_selector_image);
            abbrevView = itemView.findViewById(R.id.currencies_selector_abbrev);
            balanceView = itemView.findViewById(R.id.currencies_selector_balance);
            buyButton = itemView.findViewById(R.id.currencies_selector_buy);
        }
    }
}
