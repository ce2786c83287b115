/*
 * Shows a strategic partner's investment area and chooses the middle section from that partner's
 * beneficiaries. onCreate places the partner image and footer fragments. When the model holds a
 * strategic partners result, it also asks the service for beneficiaries while the progress bar
 * shows. The beneficiaries event stores the array in the model, records hasBeneficiaries and swaps
 * the mid-section fragment. Delete requests from the bottom sheet are forwarded to the
 * InvestmentAccountsFragment in that section.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.StrategicPartnersGetBeneficiariesEvent;
import za.co.melmevel.melmevel.fragment.BeneficiaryManagementSheet;
import za.co.melmevel.melmevel.fragment.PartnerImageFragment;
import za.co.melmevel.melmevel.fragment.InvestmentAccountsFragment;
import za.co.melmevel.melmevel.fragment.StrategicPartnerFooterFragment;
import za.co.melmevel.melmevel.fragment.NoInvestmentAccountsFragment;
import za.co.melmevel.melmevel.fragment.StrategicPartnerAccountsFragment;
import za.co.melmevel.melmevel.fragment.ReferenceNumberFragment;

public class ActNNNNN extends BaseActivity implements BeneficiaryManagementSheet.BottomSheetManageListener
{

    @BindView(R.id.partnerFrame)
    FrameLayout partnerLogoFrame;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Static, so it is shared by every instance and outlives this screen. It holds the outcome of
     * the most recent successful load and is false until then.
     */
    public static boolean hasBeneficiaries = false;

    public ActNNNNN()
    {
        new ArrayList<>();
    }

    /**
     * The progress bar is hidden on every outcome. An empty array still counts as success and
     * leads to NoInvestmentAccountsFragment unless navigatingHome is set.
     */
    @Subscribe
    public void getStrategicPartnersBeneficiariesHandler(StrategicPartnersGetBeneficiariesEvent event)
    {
        progressBar.setVisibility(View.GONE);

        if(!event.isError())
        {
            // Unchecked cast: the event's data must be a Beneficiary array.
            Beneficiary[] listOfBeneficiaries = (Beneficiary[])event.getData();

            // The array is stored in the shared model before any fragment is chosen.
            model.setStrategicPartnersBeneficiaryList(listOfBeneficiaries);

            if(listOfBeneficiaries.length == 0)
            {hasBeneficiaries = false;}
            else
            {hasBeneficiaries = true;}

            showBeneficiaryFragment(listOfBeneficiaries);

        }
        else
        {
            if (event.getError().isNetworkError())
            {
                showNetworkError(event);
            }
            else
            {
                // getErrorMessage comes from the base class, and every listener method on this
                // dialog is empty.
                String errorNonFieldMessage = getErrorMessage(event);

                DialogBuilder builder = DialogBuilder.create(this);
                builder.setTitle(R.string.error_occurred);
                builder.setMessage(errorNonFieldMessage);
                builder.setAcceptText(R.string.ok);
                builder.setListener(
                        new DialogBuilder.ButtonListener() {
                            @Override
                            public void onDismiss() {}

                            @Override
                            public void onAccept() {}

                            @Override
                            public void onExtra() {}
                        }
                );

                builder.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(setContentLayout(R.layout.activity_after_beneficiary_added)) return;
        ButterKnife.bind(this);

        progressBar.setVisibility(View.VISIBLE);

        // Without a strategic partners result no request is made, so no beneficiaries event
        // arrives and the mid section is never filled.
        if (model.getStrategicPartnersResult() != null) {
            service.getStrategicPartnerBeneficiaries(model.getStrategicPartnersResult().getId());
        }

        // These two fragments do not depend on the beneficiaries, so they are placed at once
        // instead of after the event.
        replaceFragment(R.id.partnerFrame, new PartnerImageFragment());
        replaceFragment(R.id.strategicPartnerFooterFrame, new StrategicPartnerFooterFragment());
    }

    /**
     * A pending ReferenceNumberFragment.navigatingHome wins over everything: it shows StrategicPartnerAccountsFragment once and
     * resets the flag. Otherwise InvestmentAccountsFragment is shown when there are beneficiaries and NoInvestmentAccountsFragment
     * when there are none.
     */
    private void showBeneficiaryFragment(Beneficiary[] beneficiaries)
    {
        if(hasBeneficiaries)
        {
            if(ReferenceNumberFragment.navigatingHome)
            {
                replaceFragment(R.id.midSectionFrame, new StrategicPartnerAccountsFragment());
                ReferenceNumberFragment.navigatingHome = false;
            }
            else
            {
                replaceFragment(R.id.midSectionFrame, new InvestmentAccountsFragment());
            }
        }
        else
        {
            if(ReferenceNumberFragment.navigatingHome)
            {
                replaceFragment(R.id.midSectionFrame, new StrategicPartnerAccountsFragment());
                ReferenceNumberFragment.navigatingHome = false;
            }
            else
            {
                replaceFragment(R.id.midSectionFrame, new NoInvestmentAccountsFragment());
            }
        }
    }

    /**
     * The management sheet is opened from the beneficiary list in the mid section, which confirms
     * the delete and reloads.
     */
    @Override
    public void onDeleteBeneficiary(Beneficiary beneficiary) {
        ((InvestmentAccountsFragment) getSupportFragmentManager().findFragmentById(R.id.midSectionFrame)).onDeleteClick(beneficiary);
    }

    /**
     * Replaces whatever fragment sits in the container and gives the new one no tag. commit
     * schedules the change rather than running it immediately.
     */
    private void replaceFragment(int id, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(id, fragment, null);
        fragmentTransaction.commit();
    }

}
