/*
 * First step of the tax capture flow. Cancel goes back through the activity, and next opens the
 * citizenship step in the same frame. It passes on the net position id received in this fragment's
 * arguments. onCreateView stores those arguments and hides the action bar, so it must run before
 * next is clicked.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.TaxCaptureActivity;

public class TaxCaptureIntroFragment extends BaseFragment {

    @BindView(R.id.tax_capture_intro_next_button)
    Button nextButton;
    Bundle arguments;

    @OnClick(R.id.tax_capture_intro_cancel_button)
    public void cancel() {
        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.tax_capture_intro_next_button)
    public void next() {
        Fragment taxCaptureCitizenshipFragment = new TaxCaptureCitizenshipFragment();
        Bundle args = new Bundle();

        // The key names differ: the value is read as netpositionId and passed on as netPosition.
        args.putString("netPosition", arguments.getString("netpositionId"));

        taxCaptureCitizenshipFragment.setArguments(args);
        FragmentTransaction transx = getBaseActivity().getSupportFragmentManager().beginTransaction();
        transx.replace(R.id.taxCaptureFrameLayout, taxCaptureCitizenshipFragment);
        // The replace is not added to the back stack, so popping will not bring this intro back.
        transx.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tax_capture_intro, container, false);
        ButterKnife.bind(this, v);

        // Kept in a field because next runs later, from a click, and reads the id from it.
        arguments = getArguments();

        ((TaxCaptureActivity) getActivity()).getSupportActionBar().hide();

        return v;
    }
}
