/*
 * Supplies currency rows, each a label and an icon, to a spinner-style widget, all read by
 * position from one LabelIndex list. getView builds the collapsed selection view and
 * getDropDownView builds each row of the open list. A passed-in view is reused when there is one,
 * and a layout is inflated only otherwise. Two flags fixed at construction set the look:
 * highlighted picks the collapsed view's text colour and background, and showLabels shows or hides
 * the label text in both views.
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

public class CurrencyDropDownAdapter extends BaseAdapter {

    /**
     * Backing list for getCount, getItem and both view builders; each entry's getIndex value is
     * passed to setImageResource as the icon's drawable id.
     */
    ArrayList<LabelIndex> currencies;
    boolean highlighted = false;
    boolean showLabels = true;

    public CurrencyDropDownAdapter(ArrayList<LabelIndex> currencies, boolean highlighted,
                                   boolean showLabels) {
        this.currencies = currencies;
        this.highlighted = highlighted;
        this.showLabels = showLabels;
    }

    @Override
    public LabelIndex getItem(int i) {
        return currencies.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names the same currency only while the list
        // order is unchanged.
        return i;
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.item_forex_graph_currency_dropdown, parent,
                    false);
        }
        TextView labelText = convertView.findViewById(
                R.id.forex_graph_currency_dropdown_item_text);
        ImageView downArrowImage = convertView.findViewById(
                R.id.forex_graph_currency_dropdown_item_arrow_image);
        // Only the first row of the open list shows the down-arrow; other rows use GONE so the
        // arrow takes no space. Both branches set the state because a reused view may come from
        // either kind of row.
        if(position !=0) {
            downArrowImage.setEnabled(false);
            downArrowImage.setVisibility(View.GONE);
        } else {
            downArrowImage.setEnabled(true);
            downArrowImage.setVisibility(View.VISIBLE);
        }

        ImageView iconImage = convertView.findViewById(
                R.id.forex_graph_currency_dropdown_item_image);
        // The label is set even when it will be hidden, so changing visibility alone is enough to
        // reveal it.
        labelText.setText(currencies.get(position).getLabel());
        if (showLabels) {
            labelText.setVisibility(View.VISIBLE);
        } else {
            labelText.setVisibility(View.GONE);
        }
        iconImage.setImageResource(currencies.get(position).getIndex());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.item_forex_graph_currency, parent, false);
        }

        TextView labelText = convertView.findViewById(R.id.forex_graph_currency_item_text);
        ImageView iconImage = convertView.findViewById(R.id.forex_graph_currency_item_image);
        // highlighted true gives blue text on a white background; false gives white text on the
        // other drawable.
        if (highlighted) {
            labelText.setTextColor(convertView.getResources().getColor(R.color.forex_drop_down_blue));
            convertView.setBackground(convertView.getResources().getDrawable(R.drawable.white_background));
        } else {
            labelText.setTextColor(convertView.getResources().getColor(R.color.white));
            convertView.setBackground(convertView.getResources().getDrawable(R.drawable.background_drop_down_bunker));
        }
        if (showLabels) {
            labelText.setVisibility(View.VISIBLE);
        } else {
            labelText.setVisibility(View.GONE);
        }
        labelText.setText(currencies.get(position).getLabel());
        iconImage.setImageResource(currencies.get(position).getIndex());
        return convertView;
    }



}
