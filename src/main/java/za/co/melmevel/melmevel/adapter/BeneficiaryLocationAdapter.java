/*
 * Supplies a spinner with exactly two location choices read from string resources. getItem returns
 * the full names, and getShortName returns short forms at the same indices. Both view methods
 * inflate a new layout on each call and put getItem's text into its callback_text view.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;

public class BeneficiaryLocationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    public BeneficiaryLocationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Index 0 and index 1 map to their own short strings. Any other index, negative ones included,
     * falls back to the index 0 value.
     */
    public String getShortName(final int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.beneficiary_iom_short);
            case 1:
                return context.getString(R.string.beneficiary_jersey_short);
        }

        return context.getString(R.string.beneficiary_iom_short);
    }

    @Override
    public String getItem(final int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.beneficiary_iom);
            case 1:
                return context.getString(R.string.beneficiary_jersey);
        }

        return context.getString(R.string.beneficiary_iom);
    }

    /**
     * Every item reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is never reused; a fresh layout is inflated each time this is called.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.custom_spinner_items, null);
        TextView textView = convertView.findViewById(R.id.callback_text);
        textView.setText(getItem(position));
        return convertView;
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two cases handled in getItem and getShortName.
        return 2;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, null);
        TextView textView = (TextView) convertView.findViewById(R.id.callback_text);
        convertView.findViewById(R.id.dropdownUnderline);
        textView.setText(getItem(position));
        return convertView;
    }
}
