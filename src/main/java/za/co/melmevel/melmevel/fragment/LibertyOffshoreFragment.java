/*
 * Shows a fixed Liberty offshore information screen. onCreateView inflates and binds the layout,
 * onViewCreated sets the toolbar title, and the button opens the web_liberty_url link in whatever
 * app handles it.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

public class LibertyOffshoreFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liberty_offshore, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Called once the view has been created; sets the screen title.
     *
     * @param savedInstanceState The saved state bundle
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setToolbarTitle(getString(R.string.standard_bank_liberty_offshore));
    }

    @OnClick(R.id.liberty_offshore_button)
    public void webTraderFindOutMoreClick() {
        // An implicit ACTION_VIEW intent, so the system picks the app that opens the parsed URI;
        // the link can be changed in resources without changing code.
        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.web_liberty_url)));
        startActivity(i);
    }

}
