/*
 * Spinner adapter over a list of strings in which position 0 is disabled, so only later entries
 * can be picked. getView inflates a new layout on each call, and BaseAdapter's default drop-down
 * view calls getView, so the drop-down rows use the same layout.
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

public class GenderSpinnerAdapter extends BaseAdapter  {
    ArrayList<String> items;
    LayoutInflater inflater;

    public GenderSpinnerAdapter(Context context, ArrayList<String> items){
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // With 3 items, only positions 1 and 2 can be selected.
        return position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.custom_gender_spinner, null);
        TextView textView = (TextView) convertView.findViewById(R.id.callback_text);
        textView.setText(items.get(position));
        return convertView;
    }
}
