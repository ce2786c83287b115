/*
 * Inflates the forgot-password loading layout and binds its one button; pressing it advances the
 * flow inside screen_content_forgot_password.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

/**
 * A screen in the forgot-password flow. Its only action moves on to ForgotConfirmPasswordFragment.
 */
public class LoadingForgotPasswordFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading_forgot_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btnToRemove)
    public void onNext() {
        // The new fragment replaces whatever fills screen_content_forgot_password, and the back
        // stack entry lets back return to this screen.
        FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        Fragment frag = new ForgotConfirmPasswordFragment();
        transaction.replace(R.id.screen_content_forgot_password, frag);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
