/*
 * Lists supported currencies as wallet rows with code, flag and balance. Each currency's balance
 * comes from the first wallet in the list whose currency equals the code, formatted with the
 * currency symbol. With no matching wallet the amount is blank. Currencies that are neither active
 * nor displayable are collapsed, and those not marked for display are dimmed.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class WalletCurrencyAdapter extends RecyclerView.Adapter<WalletCurrencyAdapter.WalletViewHolder> {
    private Context context;
    private ArrayList<SupportedCurrencies> currencies;
    private List<Wallet> wallets;

    private String highlightFirstChar(String currencyabbreviation){
        SpannableString highlightedString = new SpannableString(currencyabbreviation);

        ForegroundColorSpan blueFSColor = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
        highlightedString.setSpan(blueFSColor, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return highlightedString.toString();
    }

    /**
     * Codes other than the five listed get the flag_zar drawable.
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
     * Any exception from the formatter gives an empty string, which onBindViewHolder then shows as
     * a blank amount.
     */
    private String formatBalance(String currencyAbbr,Double balance) {
        try {
            return CurrencyFormatter.getInstance().getFormatWithSymbol(currencyAbbr).format(balance);
        }catch (Exception e){
            return "";
        }
    }

    /**
     * A linear scan returning the first wallet whose currency equals the code exactly, so "usd"
     * does not match "USD". Returns null when the list is null or nothing matches.
     */
    private Wallet findWallet(String currency){
        if (wallets == null){
            return null;
        }else {
            for (int i = 0; i < wallets.size(); i++) {
                if(wallets.get(i).getCurrency().equals(currency)){
                    return wallets.get(i);
                }
            }
        }
        return null;
    }

    public interface WalletSelectionListener{
    }

    public WalletCurrencyAdapter(Context context, ArrayList<SupportedCurrencies> currencies, List<Wallet> wallets, WalletSelectionListener listener) {
        this.context = context;
        this.currencies = currencies;
        this.wallets = wallets;
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WalletCurrencyAdapter.WalletViewHolder holder, int position) {
        SupportedCurrencies currency = currencies.get(position);

        // Holders are recycled, so the layout is set back to VISIBLE for every row that is shown.
        if(!currency.isActive() && !currency.isToDisplay()){
            holder.walletLayout.setVisibility(View.GONE);
            return;
        }
        holder.walletLayout.setVisibility(View.VISIBLE);

        // The tag is the lower-cased code, e.g. "usd" for USD. It is set on each bind so a reused
        // row carries its current currency.
        String tagText = currency.getCode().toLowerCase();
        holder.walletLayout.setTag(tagText);
        holder.titleView.setText(currency.getCode());

        // With no wallet for this exact code the balance is left empty. A wallet needs a numeric
        // balance string, otherwise it throws NumberFormatException.
        Wallet wallet = findWallet(currency.getCode());
        String balance = wallet == null ? "" : formatBalance(currency.getCode(), Double.parseDouble(wallet.getBalance()));
        // An empty string skips highlightFirstChar, whose span over index 0 to 1 would throw on a
        // string with no characters.
        holder.amountView.setText(balance.isEmpty() ? balance : highlightFirstChar(balance));
        holder.flagView.setImageDrawable(getFlagDrawable(currency.getCode()));

        // Only active currencies reach here without the display flag. Active and not displayable
        // gives 0.5, while inactive but displayable is drawn at full opacity.
        if(!currency.isToDisplay()){
            holder.walletLayout.setAlpha(0.5f);
        } else {
            holder.walletLayout.setAlpha(1f);
        }
    }

    @NonNull
    @Override
    public WalletCurrencyAdapter.WalletViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.global_view_wallet_item, viewGroup, false);
        return new WalletViewHolder(view);
    }

    public class WalletViewHolder extends RecyclerView.ViewHolder {
        private ImageView flagView;
        private TextView titleView, amountView;
        private RelativeLayout walletLayout;

        public WalletViewHolder(@NonNull View view) {
            super(view);

            titleView = view.findViewById(R.id.wallet_title_text_view);
            amountView = view.findViewById(R.id.wallet_amount_text_view);
            flagView = view.findViewById(R.id.wallet_image_view);
            walletLayout = view.findViewById(R.id.wallet_relative_layout);
        }
    }
}
