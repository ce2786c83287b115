/*
 * Supplies the rows of a country dropdown, each showing a country's value as its code next to its
 * display name. indexOfValue finds a country's position by that value.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Country;

/*
Adapter for country dropdown
 */
public class CountryDropdownAdapter extends BaseAdapter {

    private ArrayList<Country> countries;
    private LayoutInflater inflater;

    public CountryDropdownAdapter(Context context, ArrayList<Country> countries) {
        this.countries = countries;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A linear scan that returns the first index whose value equals the given one, or -1 when none
     * matches, including on an empty list.
     */
    public int indexOfValue(String value) {
        int count = 0;
        while (count < getCount()) {
            if (countries.get(count).getValue().equals(value)) {
                return count;
            }
            count++;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and the passed convertView is replaced rather
        // than reused.
        convertView = inflater.inflate(R.layout.country_spinner_items, null);
        TextView countryCode = convertView.findViewById(R.id.selectedCountryCode);
        TextView countryName = convertView.findViewById(R.id.selectedCountryName);
        View splitter = convertView.findViewById(R.id.taxResidenceSplitter);
        splitter.setVisibility(View.VISIBLE);
        countryName.setText(countries.get(position).getDisplayName());
        countryCode.setText(countries.get(position).getValue());
        return convertView;
    }

}
