/*
 * Information screen that titles the toolbar with the web trader string and, when the info view is
 * tapped, opens the web trader URL from string resources through an ACTION_VIEW intent.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

public class WebTraderInfoFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_trader_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The title is set here, after onCreateView has inflated and bound the layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setToolbarTitle(getString(R.string.more_option_webtrader));
    }

    @OnClick(R.id.web_trader_info)
    public void webTraderFindOutMoreClick() {
        // An implicit view intent, so the system picks the app that opens the URL.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.web_trader_url)));
        startActivity(i);
    }
}
