/*
 * Shows the pip layout with the host's action bar hidden. Its next button hands the press to the
 * activity's back handling, which closes this screen.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class PipFragment extends BaseFragment
{


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_pip, container, false);
        ButterKnife.bind(this, v);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        return v;
    }

    @OnClick(R.id.pip_next) public void onPipNextClicked()
    {
        getActivity().onBackPressed();
    }
}
