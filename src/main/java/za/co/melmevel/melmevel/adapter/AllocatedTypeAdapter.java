/*
 * Feeds a list of allocated types into a spinner, showing each entry's label in one layout for the
 * closed spinner and another for the dropdown. The list is held by reference, and the first entry
 * is shown but cannot be picked from the dropdown.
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
import za.co.melmevel.melmevel.domain.AllocatedType;

public class AllocatedTypeAdapter extends BaseAdapter {
    ArrayList<AllocatedType> allocatedTypes;
    LayoutInflater inflater;
    public AllocatedTypeAdapter(Context applicationContext, ArrayList<AllocatedType> allocatedTypes) {
        this.allocatedTypes = allocatedTypes;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return allocatedTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return allocatedTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only position 0 is disabled, so the first entry stays visible but cannot be selected;
        // every later position is enabled.
        if(position == 0){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        view = inflater.inflate(R.layout.custom_spinner_dropdown_item, null);
        TextView names = (TextView) view.findViewById(R.id.callback_text);
        view.findViewById(R.id.dropdownUnderline);
        names.setText(allocatedTypes.get(position).getLabel());

        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call; the view passed in is not reused.
        view = inflater.inflate(R.layout.custom_spinner_items, null);
        TextView names = (TextView) view.findViewById(R.id.callback_text);
        names.setText(allocatedTypes.get(i).getLabel());
        return view;
    }

}
