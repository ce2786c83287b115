/*
 * Inflates the allowances pending layout as this fragment's view, binds ButterKnife-annotated
 * members to it and returns it, adding nothing else to BaseFragment.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;

public class AllowancesPendingFragment extends BaseFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allowances_pending_state_fragment, container, false);
       ButterKnife.bind(this, view);
        return view;
    }
}
