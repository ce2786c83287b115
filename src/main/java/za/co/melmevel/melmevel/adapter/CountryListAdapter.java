/*
 * A generic RecyclerView adapter whose elements may be Country, String or Choice, and which
 * reports taps as a type tag plus a position. onBindViewHolder chooses the display text from each
 * element's runtime type and attaches a fresh click listener that captures both the tag and the
 * position. The divider is hidden on the last row.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.domain.form.Choice;

public class CountryListAdapter<T> extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {
    private List<T> items;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelected(String type, int position);
    }


    public CountryListAdapter(Context context, List<T> items, OnItemSelectListener listener) {
        this.items = items;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, final int position) {
        String type = "";
        // Elements of any other type get the tag "" and keep whatever text the recycled row
        // already had.
        if (items.get(position) instanceof Country) {
            holder.nameText.setText(((Country) items.get(position)).getDisplayName());
            type = "country";
        } else if (items.get(position) instanceof String) {
            holder.nameText.setText(items.get(position).toString());
            type = "string";
        } else if (items.get(position) instanceof Choice) {
            holder.nameText.setText(((Choice) items.get(position)).getDisplayName());
            type = "choice";
        }

        // With 5 items, positions 0 to 3 show the underline and position 4 hides it.
        holder.underlineView.setVisibility(position == (items.size() - 1) ? View.GONE : View.VISIBLE);

        final String itemType = type;
        // The position is captured when the row is bound, not read when it is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps are ignored.
                if (listener != null)
                    listener.onItemSelected(itemType, position);
            }
        });
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_signup_item_view, parent, false);
        CountryViewHolder viewHolder = new CountryViewHolder(view);

        return viewHolder;
    }


    public class CountryViewHolder<T> extends RecyclerView.ViewHolder {
        private TextView nameText;
        private View underlineView;


        public <T> CountryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.countryNameTextView);
            underlineView = itemView.findViewById(R.id.countryUnderlineView);
        }
    }


}
