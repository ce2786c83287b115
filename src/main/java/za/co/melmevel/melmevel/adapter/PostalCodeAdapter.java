/*
 * Shows postal-code results in a RecyclerView and narrows them by name. The constructor keeps the
 * given list as the full set and starts with an empty visible list, so no rows appear until
 * setItems or the filter fills it. The filter searches allItems and publishes its result through
 * setItems. Item taps go to the PostalItemClickListener, and getIdAt, getPostalCodeAt and
 * getNameAt read the visible list at the tapped index.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Results;

public class PostalCodeAdapter extends RecyclerView.Adapter<PostalCodeAdapter.PostalViewHolder> implements Filterable
{
    /**
     * The visible rows. This list is owned by the adapter, and setItems copies into it.
     */
    private List<Results> items;
    /**
     * Kept by reference from the constructor and never changed here. It is the source every filter
     * pass searches.
     */
    private List<Results> allItems;
    private PostalItemClickListener clickListener;

    public PostalCodeAdapter(List<Results> items)
    {
        this.items = new ArrayList<>();
        this.allItems = items;
    }

    @Override
    @NonNull
    public PostalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The listener is read when each holder is created, so holders built before
        // setClickListener keep the value the field held at that time.
        return new PostalViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_postal_text, parent, false), this.clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PostalViewHolder holder, int position)
    {
        // Each row reads as postal code, comma, name. For example, code 0181 with name Lynnwood
        // shows as "0181, Lynnwood".
        holder.postalText.setText(this.items.get(position).getPostal_code() + ", " + this.items.get(position).getName());
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * Clears and then copies, so the caller's list is not retained and later changes to it do not
     * reach the adapter.
     */
    public void setItems(List<Results> items)
    {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setClickListener(PostalItemClickListener listener)
    {
        this.clickListener = listener;
    }

    public int getIdAt(int index)
    {
        return this.items.get(index).getId();
    }

    public String getPostalCodeAt(int index)
    {
        return this.items.get(index).getPostal_code();
    }

    public String getNameAt(int index)
    {
        return this.items.get(index).getName();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                List<Results> filteredList = new ArrayList<>();
                String query = keyword.toString();

                // An empty query returns the whole set. Otherwise a row matches when its name
                // contains the query, ignoring case, so "wood" matches "Lynnwood".
                if (query.isEmpty()) {
                    filteredList.addAll(allItems);
                } else {
                    for (Results row : allItems) {
                        if (row.getName().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;

                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                List<Results> filterArrayList = (ArrayList) filterResults.values;

                // An empty result falls back to the full list
                if(filterArrayList.size() == 0){
                    setItems(allItems);
                } else {
                    setItems(filterArrayList);
                }
            }
        };
    }

    /**
     * Implements the listener interface with an empty body. The taps themselves are routed to the
     * listener passed in by the adapter.
     */
    public class PostalViewHolder extends RecyclerView.ViewHolder implements PostalItemClickListener
    {
        PostalItemClickListener listener;
        TextView postalText;

        PostalViewHolder(@NonNull View itemView, PostalItemClickListener postalItemClickListener)
        {
            super(itemView);
            postalText = itemView.findViewById(R.id.postal_text);
            listener = postalItemClickListener;

            postalText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // getAdapterPosition is read at tap time, so it reflects the row's current
                    // place and can be RecyclerView.NO_POSITION while the layout is changing.
                    listener.onItemClick(postalText,
                            getAdapterPosition());
                }
            });
        }

        @Override
        public void onItemClick(View v, int position) {

        }
    }

    public interface PostalItemClickListener
    {
        void onItemClick(View v, int position);
    }
}
