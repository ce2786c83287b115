/*
 * Looks up postal entries for a four-character code typed by the user and writes the chosen entry
 * into the KYC user model of the host KycInAppActivity. Typing the fourth character hides the
 * keyboard and sends the request through gwService. The GetPostalCodeDetailEvent response builds a
 * fresh adapter and shows or hides the list. The SearchView then filters the loaded list, and
 * tapping a row stores its values and goes back.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.KycInAppActivity;
import za.co.melmevel.melmevel.adapter.PostalCodeAdapter;
import za.co.melmevel.melmevel.domain.PostalCode;
import za.co.melmevel.melmevel.service.event.GetPostalCodeDetailEvent;

/**
 * Fragment that allows the user to search for and select a postal address.
 */
public class PostalAddressSelectorFragment extends BaseFragment implements PostalCodeAdapter.PostalItemClickListener, android.widget.SearchView.OnQueryTextListener {

    @BindView(R.id.search)
    android.widget.SearchView search;
    @BindView(R.id.postal_select)
    EditText postalSelect;
    @BindView(R.id.recycler_view_linear)
    LinearLayout recyclerViewLinear;
    @BindView(R.id.postal_recycler)
    RecyclerView postalRecycler;
    /**
     * Stays null until the first successful lookup. onQueryTextChange checks for this, so typing
     * in the search box before any results arrive does nothing.
     */
    private PostalCodeAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Cast from getActivity() in onCreateView, so this fragment must be hosted by a
     * KycInAppActivity or the cast throws.
     */
    KycInAppActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_postal_address_selector, container, false);
        ButterKnife.bind(this, view);

        /* retrieve wizard activity */
        activity = (KycInAppActivity) getActivity();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        postalRecycler.setLayoutManager(layoutManager);
        search.setOnQueryTextListener(this);
        postalSelect.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* Make request when user searches for valid postal code */
                if (s.length() == 4) {
                    // Only a length of exactly four sends a request. Typing 0, 00 and 001 sends
                    // nothing, 0012 sends, a fifth character sends nothing, and deleting back to
                    // four characters sends again.
                    setActivityFlag(true);
                    /* Programmatically hide keyboard */
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow( postalSelect.getWindowToken(), 0 );
                    gwService.getPostalCodes(postalSelect.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Subscribe
    public void GetCallBackPostalEvent(GetPostalCodeDetailEvent event) {
        if (!event.isError()) {
            // Lowers the activity flag raised when the request was sent. Both error branches below
            // lower it too.
            setActivityFlag(false);
            PostalCode postalCode = (PostalCode) event.getData();
            // Each response replaces the previous adapter, so results and any earlier filter state
            // from an older lookup are dropped.
            adapter = new PostalCodeAdapter(postalCode.getResults());
            postalRecycler.setAdapter(adapter);
            adapter.setClickListener(this);
            adapter.setItems(postalCode.getResults());

            // An empty result hides the whole list area and shows a toast, instead of leaving an
            // empty list on screen.
            if (adapter.getItemCount() == 0) {
                recyclerViewLinear.setVisibility(View.GONE);

                Toast.makeText(getActivity(), getString(R.string.no_postal_code_available), Toast.LENGTH_LONG).show();
            } else {
                recyclerViewLinear.setVisibility(View.VISIBLE);
            }

        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
                setActivityFlag(false);
            } else {
                getBaseActivity().showErrorMessage(event, getString(R.string.default_error_message));
                setActivityFlag(false);
            }
        }
    }

    /* Listen to adapterview item onclick and set fields on wizard activity */
    @Override
    public void onItemClick(View view, int position) {
        // Copies the tapped row's postal code, name and id into the activity's KYC user as postal
        // code, suburb and area, and then returns to the previous screen.
        activity.getKycModelUser().setPostal_code(adapter.getPostalCodeAt(position));
        activity.getKycModelUser().setSuburb(adapter.getNameAt(position));
        activity.getKycModelUser().setArea(adapter.getIdAt(position));
        getActivity().onBackPressed();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView. Results are filtered as the
        // user types instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        /* No results loaded yet, nothing to filter */
        if (adapter == null || adapter.getFilter() == null) {
            return false;
        }

        // Filters the loaded results on every change of the query text. Returning false keeps the
        // SearchView's default handling.
        adapter.getFilter().filter(newText);
        adapter.notifyDataSetChanged();
        return false;
    }
}
