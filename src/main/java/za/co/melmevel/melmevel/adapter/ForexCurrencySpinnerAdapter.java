/*
 * Spinner adapter over LabelIndex entries; each entry is drawn as its label text plus an image
 * whose resource id comes from getIndex. Two constructor flags fix the collapsed view's look for
 * every position: showSelected picks one of two color and background schemes, and showText shows
 * or hides the label. Drop-down rows show an arrow only at position 0. Both view methods reuse
 * convertView when one is passed in.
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

public class ForexCurrencySpinnerAdapter extends BaseAdapter {
    /**
     * Kept as the reference passed in; getCount and getItem read it live.
     */
    ArrayList<LabelIndex> items;
    boolean selected = false;
    boolean textVisible = true;

    public ForexCurrencySpinnerAdapter(ArrayList<LabelIndex> items, boolean showSelected, boolean showText) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forex_currency_spinner_dropdown, parent, false);
        }
        TextView label = convertView.findViewById(R.id.forex_graph_currency_dropdown_item_text);
        ImageView arrow = convertView.findViewById(R.id.forex_graph_currency_dropdown_item_arrow_image);
        // Only position 0 shows the arrow; for example, position 2 hides and disables it. Both
        // branches set enabled and visibility so a recycled row does not keep the arrow state of
        // another position.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forex_currency_spinner, parent, false);
        }
        // The collapsed layout is searched with the same view ids that the drop-down layout uses.
        TextView label = convertView.findViewById(R.id.forex_graph_currency_dropdown_item_text);
        ImageView image = convertView.findViewById(R.id.forex_graph_currency_dropdown_item_image);

        // Selected means blue_darker text on the white background; otherwise white text on the
        // forex_currency_selector background.
        if (selected) {
            label.setTextColor(convertView.getResources().getColor(R.color.blue_darker));
            convertView.setBackground(convertView.getResources().getDrawable(R.drawable.white_background));
        } else {
            label.setTextColor(convertView.getResources().getColor(R.color.white));
            convertView.setBackground(convertView.getResources().getDrawable(R.drawable.forex_currency_selector));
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
