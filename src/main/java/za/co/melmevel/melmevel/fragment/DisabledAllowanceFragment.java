/*
 * Shows the fragment_disabled_allowance layout and has no behaviour of its own. ButterKnife.bind
 * is called although the class declares no bound fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;

public class DisabledAllowanceFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout;

        layout = inflater.inflate(R.layout.fragment_disabled_allowance, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }
}
