/*
 * Feeds a Spinner from a list of Choice items and shows each choice's display name in two layouts,
 * one for the closed spinner and one for the open drop-down. A greyed flag tints only the closed
 * view's text and underline. The first item is reported as disabled, so it can be shown but not
 * picked from the drop-down.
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
import za.co.melmevel.melmevel.domain.form.Choice;

public class CustomSpinnerAdapter extends BaseAdapter {

    Context context;
    ArrayList<Choice> choices;
    LayoutInflater inflter;
    /**
     * Read only in getView, so a change takes effect the next time the spinner asks for its closed
     * view.
     */
    private boolean greyed = false;

    public CustomSpinnerAdapter(Context context, ArrayList<Choice> choices) {
        this.context = context;
        this.choices = choices;
        inflter = (LayoutInflater.from(context));
    }

    public void setGreyed(boolean greyed) {
        this.greyed = greyed;
    }

    @Override
    public int getCount() {
        return choices.size();
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = inflter.inflate(R.layout.custom_spinner_dropdown_item, null);

        TextView names = view.findViewById(R.id.callback_text);
        View underline = view.findViewById(R.id.dropdownUnderline);



        names.setText(choices.get(position).getDisplayName());
        return view;
    }

    @Override
    public Object getItem(int i) {
        return choices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so colours from an earlier greyed call never carry
        // over and the false case needs no reset.
        view = inflter.inflate(R.layout.custom_spinner_items, null);


        TextView names = view.findViewById(R.id.callback_text);

        View underline = view.findViewById(R.id.callback_text_underline);



        names.setText(choices.get(i).getDisplayName());

        if (greyed) {
            names.setTextColor(context.getResources().getColor(R.color.grey_top_up));
            underline.setBackgroundColor(context.getResources().getColor(R.color.grey_top_up));
        }

        return view;
    }


    @Override
    public boolean isEnabled(int position){
        // Position 0 still counts in getCount and can be shown as the selected value, but
        // returning false keeps it from being chosen in the drop-down.
        if(position == 0)
        {
            // Disable the first item from Spinner
            return false;
        }
        else
        {
            return true;
        }
    }
}
