/*
 * Shows an empty-state screen for accounts, filling its texts from the strategic-partners result
 * held in the shared model. Clicking the create button swaps the mid-section frame for
 * StrategicPartnerAccountsFragment and puts the change on the back stack. While this fragment is
 * active, the back key is taken over so that it opens PaymentMenuActivity.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.PaymentMenuActivity;

public class NoInvestmentAccountsFragment extends BaseFragment {

    @BindView(R.id.btnCreateInvestmentAccount)
    Button btnCreateInvestmentAcc;

    @BindView(R.id.txtInvestDescription)
    TextView txtNoInvestDescription;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtDescription)
    TextView txtDescription;

    @OnClick(R.id.btnCreateInvestmentAccount)
    public void onCreateInvestmentAccountClicked() {
        // The replacement targets midSectionFrame, and the unnamed back-stack entry lets a later
        // pop bring this fragment back into that frame.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.midSectionFrame, new StrategicPartnerAccountsFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is registered with this fragment as its lifecycle owner, so the dispatcher
        // only routes back presses to it while the fragment is started. Each press launches
        // PaymentMenuActivity instead of running the default back handling.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                Intent intent = new Intent(getContext(), PaymentMenuActivity.class);
                startActivity(intent);
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_no_investments_accounts, container, false);
        ButterKnife.bind(this, v);


        // The texts are only replaced when the model holds a strategic-partners result; otherwise
        // the layout's own texts stay. The product name fills each template, so a name of "Savings
        // Pot" gives "Add Savings Pot now" and "You haven't added any Savings Pots yet."
        if(model.getStrategicPartnersResult() != null){
            txtNoInvestDescription.setText(model.getStrategicPartnersResult().getCall_to_action());
            btnCreateInvestmentAcc.setText(String.format("Add %s now", model.getStrategicPartnersResult().getProduct_name()));
            txtTitle.setText(String.format("You haven't added any %ss yet.", model.getStrategicPartnersResult().getProduct_name()));
            txtDescription.setText(String.format("Add your %s to start transacting", model.getStrategicPartnersResult().getProduct_name()));
        }


        return v;
    }
}
