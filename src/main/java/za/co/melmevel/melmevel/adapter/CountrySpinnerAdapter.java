/*
 * Backs a spinner of WalletAdapterModel entries, each drawn with a flag, a country name and a
 * description. getView inflates or reuses a row and fills it from the entry at that index. It then
 * either hides the row behind placeholder text or styles it as enabled or greyed out. getCount,
 * getItem and indexOfCountry accept a null list, returning 0, null and -1.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.WalletAdapterModel;

public class CountrySpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WalletAdapterModel> countries;
    /**
     * When true, every row shows placeholderText instead of its country, whatever the position.
     */
    private boolean showPlaceholder;
    private String placeholderText;
    private LayoutInflater inflater;

    public CountrySpinnerAdapter(Context applicationContext, ArrayList<WalletAdapterModel> countries, boolean showPlaceholder, String placeholderText) {

        this.context = applicationContext;
        this.countries = countries;
        this.showPlaceholder = showPlaceholder;
        this.placeholderText = placeholderText;
        inflater = (LayoutInflater.from(applicationContext));

    }
    /**
     * Returns the country name rather than the model, so a caller reading the selected item gets a
     * String.
     */
    public String getItem(int position){
        if (countries != null) return countries.get(position).getCountryName();
        return null; // return null if the input arraylist is null
    }

    /**
     * Linear scan that returns the first index whose name equals countryName, or -1 when nothing
     * matches or the list is null; a null argument matches nothing.
     */
    public int indexOfCountry(String countryName) {
        if (countries != null){
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getCountryName().equals(countryName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        if (countries != null) return countries.size();
        return 0; // return 0 if the input arraylist is null
    }

    /**
     * Every position reports the same id, 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given; a fresh row is inflated without a parent.
        if(view == null){
            view = inflater.inflate(R.layout.custom_spinner_layout, null);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView country = (TextView) view.findViewById(R.id.country_name);
        TextView description = (TextView) view.findViewById(R.id.display_message);
        LinearLayout displaySpinner = (LinearLayout) view.findViewById(R.id.display_spinner);
        TextView displayHint = (TextView) view.findViewById(R.id.printTest);

        // The entry is read before the placeholder check, so index i must exist in the list even
        // in placeholder mode.
        icon.setImageResource(countries.get(i).getFlagId());
        country.setText(countries.get(i).getCountryName());
        description.setText(countries.get(i).getDescription());
        if (showPlaceholder) {
            displaySpinner.setVisibility(View.GONE);
            displayHint.setVisibility(View.VISIBLE);
            displayHint.setTextColor(ContextCompat.getColor(context, R.color.grey_light));
            displayHint.setText(placeholderText);
            icon.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        } else {
            // Rows for disabled entries are greyed out, and the row and icon are made clickable
            // and enabled so they consume taps themselves; enabled entries clear those flags.
            if(!countries.get(i).isItemEnabled()){
                description.setTextColor(ContextCompat.getColor(context, R.color.grey_light));
                country.setTextColor(ContextCompat.getColor(context, R.color.grey_light));
                icon.setAlpha(0.5f);
                displaySpinner.setClickable(true);
                displaySpinner.setEnabled(true);
                icon.setEnabled(true);
                icon.setClickable(true);
            } else {
                country.setTextColor(ContextCompat.getColor(context, R.color.black));
                description.setTextColor(ContextCompat.getColor(context, R.color.grey));
                icon.setAlpha(1f);
                displaySpinner.setClickable(false);
                displaySpinner.setEnabled(false);
                icon.setEnabled(false);
                icon.setClickable(false);
            }
            // Both branches set every visibility explicitly, because a recycled row may still
            // carry the placeholder settings.
            displaySpinner.setVisibility(View.VISIBLE);
            displayHint.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
