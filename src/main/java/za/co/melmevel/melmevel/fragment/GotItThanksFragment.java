package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

/**
 * Shown by the in-app KYC screen once the user's KYC has been started: it says so, and its only
 * button closes the screen.
 */
public class GotItThanksFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_got_it_thanks, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.got_it_thanks_submit)
    public void gotItThanksClicked() {
        getActivity().finish();
    }
}
