/*
 * Spinner adapter over LabelIndex entries for the forex graph; each entry is drawn as its label
 * and an image whose resource id comes from getIndex. Constructor flags fix the collapsed view's
 * look for all positions: showSelected picks the color scheme, and showText shows or hides the
 * label. Drop-down rows show an arrow only at position 0. Both view methods reuse convertView when
 * it is not null.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.currency.LabelIndex;

public class ForexGraphCurrencyAdapter extends BaseAdapter {
    /**
     * Kept as the reference passed in; getCount and getItem read it live.
     */
    ArrayList<LabelIndex> items;
    boolean selected = false;
    boolean textVisible = true;

    public ForexGraphCurrencyAdapter(ArrayList<LabelIndex> items, boolean showSelected, boolean showText) {
        this.items = items;
        this.selected = showSelected;
        this.textVisible = showText;
    }

    @Override
    public LabelIndex getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forex_graph_currency_dropdown, parent, false);
        }
        TextView label = convertView.findViewById(R.id.forex_graph_currency_dropdown_item_text);
        ImageView arrow = convertView.findViewById(R.id.forex_graph_currency_dropdown_item_arrow_image);
        // Only position 0 shows and enables the arrow; for example, position 1 hides it. Both
        // branches set both properties so a recycled row is reset.
        if (!(position == 0)) {
            arrow.setEnabled(false);
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setEnabled(true);
            arrow.setVisibility(View.VISIBLE);
        }
        ImageView image = convertView.findViewById(R.id.forex_graph_currency_dropdown_item_image);
        label.setText(items.get(position).getLabel());
        // getIndex() is used directly as a drawable resource id.
        image.setImageResource(items.get(position).getIndex());

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forex_graph_currency, parent, false);
        }
        // The collapsed layout uses its own item ids, unlike the drop-down row's ids.
        TextView label = convertView.findViewById(R.id.forex_graph_currency_item_text);
        ImageView image = convertView.findViewById(R.id.forex_graph_currency_item_image);

        // Selected means white text on background_drop_down_bunker; otherwise forex_drop_down_blue
        // text on the white background.
        if (selected) {
            label.setTextColor(convertView.getResources().getColor(R.color.white));
            convertView.setBackground(convertView.getResources().getDrawable(R.drawable.background_drop_down_bunker));
        } else {
            label.setTextColor(convertView.getResources().getColor(R.color.forex_drop_down_blue));
            convertView.setBackground(convertView.getResources().getDrawable(R.drawable.white_background));
        }

        // Set in both directions so that recycled views are reset.
        if (textVisible) {
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }

        label.setText(items.get(position).getLabel());
        image.setImageResource(items.get(position).getIndex());

        return convertView;
    }
}
