/*
 * Shows a list of countries with a flag beside each name and reports the tapped country to a
 * listener. updateList brings the adapter's own copy of the list into line with a new list in
 * three passes: remove, insert, reorder. Each change issues its own notify call, so the
 * RecyclerView updates only the affected rows. Flags are looked up at bind time by building a
 * drawable name from the country.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Country;

public class CountrySearchAdapter extends RecyclerView.Adapter<CountrySearchAdapter.CountryViewHolder> {
    private final LayoutInflater inflater;
    private List<Country> countries;
    private CountrySelectionListener listener;

    public CountrySearchAdapter(Context context, List<Country> countries, CountrySelectionListener listener) {
        inflater = LayoutInflater.from(context);
        // The list is copied so the update passes can edit it without changing the caller's list.
        this.countries = new ArrayList<>(countries);
        this.listener = listener;
    }

    /**
     * This runs after removeAbsent. By the time index i is reached, every earlier item of the new
     * list is already present, so the list holds at least i items and add(i, ...) stays in range.
     * Presence is tested with Country.equals.
     */
    private void insertMissing(List<Country> newCountries) {
        int size = newCountries.size();
        for (int i = 0; i < size; i++) {
            Country country = newCountries.get(i);
            if (!countries.contains(country)) {
                insertCountry(i, country);
            }
        }
    }

    /**
     * This works from the last index down, so every position above i already holds its final item.
     * With no duplicates, each item is then found at or below i, and moving it never disturbs the
     * positions above.
     */
    private void reorder(List<Country> newCountries) {
        for (int i = newCountries.size() - 1; i >= 0; i--) {
            Country country = newCountries.get(i);
            int currPos = countries.indexOf(country);

            if (currPos < 0) {
                continue;
            }

            if (currPos != i) {
                moveItem(currPos, i);
            }
        }
    }

    /**
     * The loop runs backwards so that removing index i does not shift the items still to be
     * checked.
     */
    private void removeAbsent(List<Country> newCountries) {
        for (int i = countries.size() - 1; i >= 0; i--) {
            Country country = countries.get(i);
            if (!newCountries.contains(country)) {
                removeAt(i);
            }
        }
    }

    /**
     * The listed substrings are checked in order and the first match wins. Otherwise the name
     * comes from toString, with runs of whitespace turned into underscores and the result
     * lowercased, so "South Africa" becomes "flag_south_africa".
     */
    private String getFlagName(int pos) {
        String ttl = countries.get(pos).getDisplayName();

        if (ttl.contains("Lao"))
            return "flag_lao";
        else if (ttl.contains("Korea"))
            return "flag_korea";
        else if (ttl.contains("Heard"))
            return "flag_heard";
        else if (ttl.contains("Holy"))
            return "flag_holy_city";
        else if (ttl.contains("Falkland"))
            return "flag_flakland";
        else if (ttl.contains("Cocos"))
            return "flag_cocos";
        else if (ttl.contains("Bonaire"))
            return "flag_bonaire";
        else if (ttl.contains("C\u00f4te"))
            return "flag_ivory_coast";
        else if (ttl.contains("Bolivia"))
            return "flag_bolivia";
        else if (ttl.contains("Micronesia"))
            return "flag_micronesia";
        else if (ttl.contains("Moldova"))
            return "flag_moldova";
        else if (ttl.contains("Palestine"))
            return "flag_palestine";
        else if (ttl.contains("Saint Helena"))
            return "flag_saint_helena";
        else if (ttl.contains("Saint Martin"))
            return "flag_saint_martin";
        else if (ttl.contains("Sint Maarten"))
            return "flag_sint_maarten";
        else if (ttl.contains("South Georgia"))
            return "flag_south_georgia";
        else if (ttl.contains("Taiwan"))
            return "flag_taiwan";
        else if (ttl.contains("Tanzania"))
            return "flag_tanzania";
        else if (ttl.contains("Venezuela"))
            return "flag_venezuela";
        else if (ttl.contains("United Kingdom"))
            return "flag_uk";
        else if (ttl.contains("United States of America"))
            return "flag_usa";
        else if (ttl.contains("Virgin Islands") && ttl.contains("British"))
            return "flag_virgin_islands_uk";
        else if (ttl.contains("Virgin Islands") && ttl.contains("U.S."))
            return "flag_virigin_islands_us";
        // This separate check is reached only when no branch above returned.
        if (ttl.contains("land Islands"))
            return "flag_aland_islands";
        else
            return "flag_" + countries.get(pos).toString().replaceAll("\\s+", "_").toLowerCase(Locale.ROOT);
    }

    public void insertCountry(int position, Country item) {
        countries.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * The order matters: removing first leaves only kept items, inserting then fills each gap at
     * its target index, and reordering finishes the job. For example, with current [A, B, C] and
     * new [C, A], B is removed, nothing is inserted, then A moves from index 0 to 1.
     */
    public void updateList(List<Country> newCountries) {
        removeAbsent(newCountries);
        insertMissing(newCountries);
        reorder(newCountries);
    }

    /**
     * Removing and then adding with these same indexes produces exactly the change that
     * notifyItemMoved reports.
     */
    public void moveItem(int fromPos, int toPos) {
        Country country = countries.remove(fromPos);
        countries.add(toPos, country);
        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // Storing the country on the holder lets a later tap report the item currently bound to
        // this row.
        holder.country = countries.get(position);
        holder.displayText.setText(countries.get(position).getDisplayName());

        try {
            //Flag
            String flagName = getFlagName(position);
            // getIdentifier returns 0 when no drawable has that name, and that case selects the
            // placeholder icon below.
            int flagId = holder.itemView.getResources().getIdentifier(flagName, "drawable", holder.itemView.getContext().getPackageName());

            if (flagId == 0) {
                holder.flagView.setImageResource(R.drawable.ic_shyft_user_alt);
            } else {
                holder.flagView.setImageResource(flagId);
            }
        } catch (Exception e) {
            // Any exception while resolving the flag is logged, and the row keeps its text.
            Log.d("Exception is: ", e.getMessage());
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_country_search, parent, false);
        return new CountryViewHolder(view, listener);
    }

    public Country removeAt(int position) {
        Country country = countries.remove(position);
        notifyItemRemoved(position);

        return country;
    }

    // Listener for when item is tapped
    public interface CountrySelectionListener {
        void onCountrySelected(Country country);
    }

    // The ViewHolder
    public static class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Country country;
        final TextView displayText;
        final ImageView flagView;
        private CountrySelectionListener listener;

        public CountryViewHolder(View itemView, CountrySelectionListener listener) {
            super(itemView);
            displayText = itemView.findViewById(R.id.country_search_display_text);
            flagView = itemView.findViewById(R.id.country_search_display_flag);
            // Only the name text is clickable, not the flag or the rest of the row.
            displayText.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCountrySelected(country);
            }
        }
    }
}
