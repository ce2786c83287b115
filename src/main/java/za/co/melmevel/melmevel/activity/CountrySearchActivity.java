/*
 * Lets the user pick a country from a searchable list and returns the choice to the calling
 * activity. onCreate takes the list from the COUNTRIES_LIST extra or, failing that, from the
 * shared model, and hands it to CountrySearchAdapter. Each change in the action bar search view
 * filters that full list by display name and replaces the adapter's contents. Picking a row sends
 * the choice back through the result intent and finishes, while the Up button cancels. Filtering
 * always starts from allCountries, so it never narrows an earlier result.
 */
package za.co.melmevel.melmevel.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CountrySearchAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.Country;

public class CountrySearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, CountrySearchAdapter.CountrySelectionListener {

    @BindView(R.id.country_recycler_view)
    RecyclerView countryRecyclerView;
    private CountrySearchAdapter adapter;
    private List<Country> allCountries;
    /**
     * Stays empty unless the launching intent carries a COUNTRY_SEARCH string; onCountrySelected
     * uses it to decide what goes under the result keys.
     */
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result from setContentLayout stops setup here, before any bound view is touched.
        if(setContentLayout(R.layout.activity_country_search))
            return;

        if (getIntent().getStringExtra("COUNTRY_SEARCH") != null) {
            searchText = getIntent().getStringExtra("COUNTRY_SEARCH");
        }

        countryRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<Country> countries = getCountriesFromIntent();

        // Kept as the unfiltered source for every later search; it is null when neither the intent
        // nor the model has a list, and in that case no adapter is created.
        allCountries = countries;
        if (countries != null) {
            adapter = new CountrySearchAdapter(this, countries, this);
            countryRecyclerView.setAdapter(adapter);
        } else {
            showLoadError();
        }
    }

    @TargetApi(11)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Add items to the action bar if it is present
        getMenuInflater().inflate(R.menu.search_text_header, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        // Reaches the SearchView's inner text field by its id to make the typed text black and the
        // hint white.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home reports RESULT_CANCELED with an empty intent, so the caller receives no
                // country.
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Filtering restarts from the full list each time, so deleting characters widens the
        // results again; scrolling to position 0 keeps the first match in view.
        List<Country> newList = filterCountries(allCountries, newText);
        adapter.updateList(newList);
        countryRecyclerView.scrollToPosition(0);

        return true;
    }

    @Override
    public void onCountrySelected(Country country) {

        Intent intent = new Intent();

        // Send original item
        intent.putExtra(searchText, country);

        // With no search text, the Country object itself goes under both COUNTRY_SEARCH and
        // DIAL_CODE; otherwise those two keys carry the original search text string rather than
        // the country.
        if (searchText.isEmpty()) {

            intent.putExtra("COUNTRY_SEARCH", country);
            intent.putExtra("DIAL_CODE", country);

        } else {
            intent.putExtra("COUNTRY_SEARCH", searchText);
            intent.putExtra("DIAL_CODE", searchText);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Uses a case-insensitive substring test on getDisplayName, so typing "af" keeps a country
     * shown as "South Africa". Countries without a display name are skipped. An empty query keeps
     * every named country, while a null query returns an empty list.
     */
    private List<Country> filterCountries(List<Country> items, String searchText) {

        List<Country> newItemsList = new ArrayList<>();

        if (searchText != null) {
            String from = searchText.toLowerCase();

            for (Country item : items) {
                if (item.getDisplayName() != null && item.getDisplayName().toLowerCase().contains(from)) {
                    newItemsList.add(item);
                }
            }
        }

        return newItemsList;
    }

    private void showLoadError() {

        // The dialog's one button finishes the activity, because without a list there is nothing
        // to search; the negative and neutral callbacks do nothing.
        DialogBuilder db = DialogBuilder.create(this);
        db.setMessage("Something went wrong loading the countries.");
        db.setButtonText(getResources().getString(R.string.dismiss_app));
        db.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onNeutralClick() {

            }
        });
        db.show();
    }

    private List<Country> getCountriesFromIntent() {

        List<Country> countries;

        // An explicit COUNTRIES_LIST extra takes priority over the model's list; null comes back
        // only when both are absent.
        if (getIntent().getSerializableExtra("COUNTRIES_LIST") == null) {
            if (model != null && model.getCountries() != null)
                countries = model.getCountries();
            else
                return null;
        } else {
            countries = (List<Country>) getIntent().getSerializableExtra("COUNTRIES_LIST");
        }

        return countries;
    }
}
