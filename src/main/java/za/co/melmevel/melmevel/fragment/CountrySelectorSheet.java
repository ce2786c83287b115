/*
 * Shows a caller-supplied RecyclerView adapter as a vertical list in a bottom sheet. The
 * two-argument constructor, reached through newInstance, keeps the context and the adapter in
 * fields rather than in arguments. onCreateView then attaches both to the inflated recycler view.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import za.co.melmevel.melmevel.R;

public class CountrySelectorSheet<T> extends BottomSheetDialogFragment
{
    private Context context;
    private RecyclerView.Adapter adapter;
    /**
     * Public so that callers can reach the list after onCreateView has assigned it, and it is null
     * before that.
     */
    public RecyclerView countriesView;

    /**
     * Leaves the context and the adapter null, which is the case the adapter check in onCreateView
     * handles.
     */
    public CountrySelectorSheet() {
    }

    public static CountrySelectorSheet newInstance(Context context, RecyclerView.Adapter adapter) {
        return new CountrySelectorSheet(context, adapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.SheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.signup_country_selector_bottomsheet, container, false);
        // A sheet that the framework recreated has lost its adapter, so it closes instead of
        // showing an empty list.
        if (adapter == null) {
            dismiss();
        }

        countriesView = (RecyclerView) rootView.findViewById(R.id.countriesRecyclerView);
        countriesView.setAdapter(adapter);
        // LinearLayoutManager defaults to vertical orientation, so the list shows one item per
        // row.
        countriesView.setLayoutManager(new LinearLayoutManager(context));

        return rootView;
    }

    public CountrySelectorSheet(Context context, RecyclerView.Adapter adapter)
    {
        this.context = context;
        this.adapter = adapter;
    }
}
