/*
 * Shows the unique-details step for a chosen partner plan by placing a ReferenceNumberFragment in
 * the base container. The plan comes from the launching intent's "clickedPartnerPlan" extra and is
 * handed to the fragment under "strategicPartnersPlansResult".
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.StrategicPartnersPlansResult;
import za.co.melmevel.melmevel.fragment.ReferenceNumberFragment;

public class ActStrategicPartnerAddBeneficiaryDetails extends BaseActivity {
    @BindView(R.id.btn_next)
    public Button btnNext;
    public StrategicPartnersPlansResult selectedPartnerPlan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops early whenever setContentLayout returns true, so none of the setup below runs in
        // that case.
        if (setContentLayout(R.layout.activity_strategic_partner_add_beneficiary_details))
            return;
        setToolbarTitle(getString(R.string.Unique_details));
        setTitle(R.string.Unique_details);

        selectedPartnerPlan = (StrategicPartnersPlansResult) getIntent().getSerializableExtra("clickedPartnerPlan");
        // For this partner type the next button is hidden.
        if (model.getStrategicPartnersResult().getPartner_type().equals("GLACIER_INTERNATIONAL"))
            btnNext.setVisibility(View.GONE);


        // A recreated activity gets its fragments back from the framework.
        if (savedInstanceState != null)
            return;

        final Bundle args = new Bundle();
        args.putSerializable("strategicPartnersPlansResult", selectedPartnerPlan);

        final Fragment fragment = new ReferenceNumberFragment();
        fragment.setArguments(args);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.baseFragLayout, fragment);
        // Because of the back-stack entry, the first back press pops the fragment and leaves the
        // container empty rather than closing the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
