/*
 * Supplies a spinner from two parallel string arrays, one giving the text in the closed spinner
 * and one the text in the open dropdown. Both view methods reuse a recycled row when one is passed
 * in and inflate a new one otherwise.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;

public class CurrencySpinnerAdapter extends BaseAdapter {
    String[] items;
    /**
     * Read at the same positions as items, so it must be at least as long as items, because the
     * count comes from items alone.
     */
    String[] dropDownItems;

    public CurrencySpinnerAdapter(String[] items, String[] dropDownItems) {
        this.items = items;
        this.dropDownItems = dropDownItems;
    }

    /**
     * Swaps the array reference only; this call does not itself make the spinner refresh.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    public void setDropDownItems(String[] dropDownItems) {
        this.dropDownItems = dropDownItems;
    }



    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_spinner_currency, parent, false);
        }

        // Both row layouts must contain a TextView with the platform id text1, or this lookup
        // returns null.
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(dropDownItems[position]);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_spinner, parent, false);
        }

        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(items[position]);

        return convertView;
    }


}
