/*
 * Sets up a vertical list of options and turns a tapped row into an activity launch. onCreateView
 * binds the recycler view, sets the toolbar title, and gives the list a linear layout manager and
 * a MoreOptionsAdapter that holds this fragment as its click listener; the adapter then reports
 * each tap to onOptionClick with the row position.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActBBB;
import za.co.melmevel.melmevel.activity.ActCCC;
import za.co.melmevel.melmevel.activity.WebTraderActivity;
import za.co.melmevel.melmevel.activity.ActZ;
import za.co.melmevel.melmevel.adapter.MoreOptionsAdapter;

/**
 * Lists the extra options and opens one activity for each tapped row.
 */
public class MoreOptionsFragment extends BaseFragment implements MoreOptionsAdapter.OptionClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.more_options)
    RecyclerView moreOptionsRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_options, container, false);
        // Must run before the recycler calls below, which would otherwise throw on a null field.
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(getString(R.string.more_options));
        moreOptionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing this fragment is what routes taps back to onOptionClick.
        moreOptionsRecycler.setAdapter(new MoreOptionsAdapter(this));
        return view;
    }

    @Override
    public void onOptionClick(int position) {

        // The positions must follow the row order of MoreOptionsAdapter. An unexpected position
        // only shows a toast.
        switch (position) {
            case 0:
                startActivity(new Intent(getContext(), ActZ.class));
                break;

            // For example, a tap on the second row (position 1) opens WebTraderActivity; position
            // 4 or above reaches the default toast.
            case 1:
                startActivity(new Intent(getContext(), WebTraderActivity.class));
                break;

            case 2:
                startActivity(new Intent(getContext(), ActCCC.class));
                break;

            case 3:
                startActivity(new Intent(getContext(), ActBBB.class));
                break;
            default:
                Toast.makeText(getContext(), "Position unknown selected", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
