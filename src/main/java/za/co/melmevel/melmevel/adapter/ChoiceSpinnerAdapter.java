/*
 * Adapts a list of Choice objects for a Spinner, showing each choice's display name through one
 * layout for the closed spinner and another for the dropdown rows. The list given to the
 * constructor goes both to the ArrayAdapter superclass and into the choices field. getItem,
 * getCount and both view methods read the field, while getPosition asks the superclass, so both
 * must refer to the same list for positions to agree.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.form.Choice;

public class ChoiceSpinnerAdapter extends ArrayAdapter<Choice>
{
    Context context;

    ArrayList<Choice> choices;

    public ChoiceSpinnerAdapter(@NonNull Context applicationContext, int resource, @NonNull ArrayList<Choice> objects)
    {
        super(applicationContext, resource, objects);

        context = applicationContext;
        choices = objects;
    }

    @Override
    public Choice getItem(int i)
    {
       return choices.get(i);
    }

    @Override
    public int getPosition(@Nullable Choice item)
    {
        return super.getPosition(item);
    }

    @Override
    public int getCount()
    {
        return choices.size();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewgroup){

        // A new row is inflated on every call and the passed-in view is not reused. The inflated
        // layout must contain a TextView with id callback_text, which receives the display name of
        // choices[i].
        View myView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_spinner_dropdown_item, null);

        TextView names = myView.findViewById(R.id.callback_text);
        names.setText(choices.get(i).getDisplayName());

        return myView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        // Follows the same steps as the dropdown path but inflates custom_spinner_items, which is
        // the layout used for the item shown in the closed spinner.
        View myView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_spinner_items, null);

        TextView names = myView.findViewById(R.id.callback_text);
        names.setText(choices.get(i).getDisplayName());

        return myView;
    }
}
