package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

/**
 * Shown once a sign-up step has been saved. Continue asks for the user's status again, and the
 * host shows the step that status names.
 */
public class IncomeSubmittedFragment extends BaseFragment {
    @BindView(R.id.step_saved_message)
    TextView messageTextView;

    protected int getMessageResId() {
        return R.string.income_submitted_message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_saved, container, false);
        ButterKnife.bind(this, view);
        messageTextView.setText(getMessageResId());
        return view;
    }

    @OnClick(R.id.step_saved_continue)
    public void continueClicked() {
        gwService.getGlobalUserStatus();
    }
}
