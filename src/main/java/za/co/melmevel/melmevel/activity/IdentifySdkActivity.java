/*
 * Starts an identity check whose first screen depends on the security-check details in the intent.
 * onCreate stores those details in a static field and sets the toolbar title. For verification it
 * places a selfie liveness screen. For enrollment it places either a selfie screen or the identity
 * SDK flow, whose config is built from the same static details.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.domain.IdentitySdkConfigFlowTypes;
import za.co.melmevel.melmevel.domain.IdentitySdkConfigStepType;
import za.co.melmevel.melmevel.domain.SecurityChecksDetails;
import za.co.melmevel.melmevel.fragment.ForgotPasswordSelfieFragment;
import za.co.melmevel.melmevel.fragment.IdentityVerificationFragment;
import za.co.melmevel.melmevel.fragment.SelfieLivenessFragment;

public class IdentifySdkActivity extends BaseActivity {
    /**
     * Static, so it holds the details read by the most recent onCreate. buildIdentitySdkConfig
     * reads it, so it must be set first.
     */
    public static SecurityChecksDetails securityChecksDetails;

    /**
     * For residency "ZA", this gives country of residence "ZA" and a full flow that starts at
     * document capture with selfie as the next step.
     */
    private IdentitySdkConfig buildIdentitySdkConfig() {
        IdentitySdkConfig config = new IdentitySdkConfig();
        config.setCountryOfResidence(securityChecksDetails.getResidency());

        config.setFlow(IdentitySdkConfigFlowTypes.DKYC_FULL);
        config.setNextStep(IdentitySdkConfigStepType.SELFIE_STEP);
        config.setCurrentStep(IdentitySdkConfigStepType.DOCUMENT_CAPTURE_STEP);

        return config;
    }

    private void showSdkFlowFragment() {
        Bundle extras = new Bundle();
        extras.putSerializable("identity_config", buildIdentitySdkConfig());
        Fragment fragment = new IdentityVerificationFragment();
        fragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screenContentSdk, fragment);
        // The back stack entry makes back pop this screen first. commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private void showSelfieFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screenContentSdk, new ForgotPasswordSelfieFragment());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_base_identify_sdk)) return;

        securityChecksDetails = (SecurityChecksDetails) getIntent().getSerializableExtra("securityChecksDetails");

        // When BaseActivity.emptyString matches neither value, the toolbar title is left as it
        // was.
        if (BaseActivity.emptyString.equals("forgot"))
            setToolbarTitle(getString(R.string.reset_password));
        else if (BaseActivity.emptyString.equals("linking"))
            setToolbarTitle(getString(R.string.device_linking));
        
        // With no details, or with a type other than these two, no fragment is placed.
        if (securityChecksDetails != null) {
            if (securityChecksDetails.getTypeOfAuth().equals("VERIFICATION")) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.screenContentSdk, new SelfieLivenessFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            } else if (securityChecksDetails.getTypeOfAuth().equals("ENROLLMENT")) {
                // Only ZA residents who are not foreign nationals get the plain selfie screen.
                // Every other enrollment goes through the SDK flow.
                if (securityChecksDetails.getResidency().equals("ZA")) {
                    if (securityChecksDetails.isForeignNational())
                        showSdkFlowFragment();
                    else
                        showSelfieFragment();
                } else {
                    showSdkFlowFragment();
                }
            }
        }
    }
}
