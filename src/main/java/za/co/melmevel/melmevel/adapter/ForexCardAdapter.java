/*
 * Backs a list widget with virtual cards, one row per card. getCount and getItem read the
 * constructor's list directly, so changes to that list appear on the next redraw. getView inflates
 * the row layout and fills it from one card: its label, a currency symbol from a string-array
 * resource, the balance to two decimals and a small currency icon. The symbol and the icon are
 * both chosen from the card's currency code.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;

public class ForexCardAdapter extends BaseAdapter {

    private List<VirtualCard> cards;
    private Context context;

    public ForexCardAdapter(Context context, List<VirtualCard> cards){
        this.cards = cards;
        this.context = context;
    }

    /**
     * Maps the code to a currency_symbols index: GBP 1, EUR 2, USD 3, and AUD or any other code 0,
     * so the array needs at least four entries. A null code throws NullPointerException, as any
     * switch on a null String does.
     */
    private String getCurrencySymbol(String currency){
        switch (currency){
            case "GBP": return context.getResources().getStringArray(R.array.currency_symbols)[1];
            case "EUR": return context.getResources().getStringArray(R.array.currency_symbols)[2];
            case "USD": return context.getResources().getStringArray(R.array.currency_symbols)[3];
            case "AUD":
            default: return context.getResources().getStringArray(R.array.currency_symbols)[0];
        }

    }

    /**
     * Unlike the symbol lookup, an unknown code falls back to the USD icon here, not the AUD one.
     */
    private Drawable getCurrencyIcon(String currency){
        switch (currency){
            case "GBP": return context.getResources().getDrawable(R.drawable.gbp_mini);
            case "EUR": return context.getResources().getDrawable(R.drawable.eur_mini);
            case "AUD": return context.getResources().getDrawable(R.drawable.aud_mini);
            case "USD":
            default: return context.getResources().getDrawable(R.drawable.usd_mini);
        }
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        view = LayoutInflater.from(this.context).inflate(R.layout.forex_card_item_layout, viewGroup, false);

        TextView label = view.findViewById(R.id.forexCardItemLayoutTextViewLabel);
        TextView currency = view.findViewById(R.id.forexCardItemLayoutTextViewCurrency);
        TextView amount = view.findViewById(R.id.forexCardItemLayoutTextViewAmount);
        ImageView image = view.findViewById(R.id.forexCardItemLayoutImageView);

        label.setText(cards.get(i).getLabel());
        currency.setText(getCurrencySymbol(cards.get(i).getCurrency()));
        // Locale.CANADA keeps '.' as the decimal mark whatever the device locale, with no grouping
        // separator; e.g. a balance of 1234.5 shows as "1234.50".
        amount.setText(String.format(Locale.CANADA, "%.2f", cards.get(i).getBalance()));
        image.setImageDrawable(getCurrencyIcon(cards.get(i).getCurrency()));

        return view;
    }
}
