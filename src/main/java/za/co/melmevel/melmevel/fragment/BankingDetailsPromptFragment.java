/*
 * Shows a prompt for empty banking details; its Next button opens CaptureBankingDetailsFragment
 * for the wallet's base currency in the host activity's main content container. onCreateView
 * inflates the layout, binds it with ButterKnife and sets the toolbar title. The generated binding
 * class routes the button click to addBankingDetails.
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

public class BankingDetailsPromptFragment extends BaseFragment {

    @BindView(R.id.btnNext)
    Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_empty_banking_details, container, false);
        ButterKnife.bind(this, rootView);

        getBaseActivity().setToolbarTitle(getString(R.string.banking_details_title));

        return rootView;
    }

    /**
     * The capture screen receives the base currency under "currency" and a true
     * "saving_from_banking" flag. The fragment is swapped in with replace and no back-stack entry,
     * so Back does not return to this prompt.
     */
    @OnClick(R.id.btnNext)
    public void addBankingDetails() {
        String walletCurrency = model.getBaseCurrency();

        Fragment fragment = new CaptureBankingDetailsFragment();
        Bundle bundle = new Bundle();

        bundle.putString("currency", walletCurrency);
        bundle.putBoolean("saving_from_banking", true);
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.view_content, fragment);
        fragmentTransaction.commit();
    }
}
