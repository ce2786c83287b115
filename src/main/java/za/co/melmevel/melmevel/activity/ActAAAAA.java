/*
 * KYC sign-up hub that asks the service for the user's global status when created and shows a
 * progress layout until the answer arrives. The subscriber stores the status in the shared model
 * and uses its status string to choose one fragment, which replaces whatever is in screen_content.
 * For IDENTITY_CAPTURE, the model's requiresDocumentCaptures flag chooses between document capture
 * and selfie only. Either fragment receives an IdentitySdkConfig under the "identity_config"
 * argument key. Both config builders read residency from the model, so they only work after the
 * status has been stored.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.IdentitySdkConfig;
import za.co.melmevel.melmevel.domain.IdentitySdkConfigFlowTypes;
import za.co.melmevel.melmevel.domain.IdentitySdkConfigStepType;
import za.co.melmevel.melmevel.fragment.AddressDeclarationFragment;
import za.co.melmevel.melmevel.fragment.SelfieInformationFragment;
import za.co.melmevel.melmevel.fragment.KycPendingFragment;
import za.co.melmevel.melmevel.fragment.IdentityCheckFragment;
import za.co.melmevel.melmevel.fragment.IncomeDeclarationFragment;
import za.co.melmevel.melmevel.fragment.PipFragment;
import za.co.melmevel.melmevel.fragment.SelfieInfoIntroFragment;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;

public class ActAAAAA extends BaseActivity {
    String title;

    @BindView(R.id.progress_bar_layout)
    RelativeLayout progressBarLayout;

    @BindView(R.id.screen_content)
    FrameLayout screenContent;

    /**
     * The document capture's id, which the selfie step prefers over the identity's own id.
     */
    String oneId;

    /**
     * Builds the config for the selfie-only path: the current step is the selfie, there is no next
     * step, and the next activity is this one.
     */
    private IdentitySdkConfig createSelfieConfig() {
        IdentitySdkConfig config = new IdentitySdkConfig();
        config.setCountryOfResidence(
                model.getGlobalUserStatus().getResidency());
        // setFlow is called again further down with ENROLLMENT, and the config passed on carries
        // whatever that later call leaves.
        config.setFlow(IdentitySdkConfigFlowTypes.SELFIE_ONLY);
        config.setNextActivity(ActAAAAA.class);
        config.setNextStep(null);
        config.setCurrentStep(IdentitySdkConfigStepType.SELFIE_STEP);
        config.setFlow(IdentitySdkConfigFlowTypes.ENROLLMENT);
        config.setShowSDKWalkThrough(true);
        return config;
    }

    /**
     * Builds the config for the document path: the current step is document capture, then the
     * selfie step, returning to this activity.
     */
    private IdentitySdkConfig createDocumentConfig() {
        IdentitySdkConfig config = new IdentitySdkConfig();
        config.setCountryOfResidence(
                model.getGlobalUserStatus().getResidency());
        config.setFlow(IdentitySdkConfigFlowTypes.DKYC_FULL);
        config.setNextActivity(ActAAAAA.class);
        config.setNextStep(IdentitySdkConfigStepType.SELFIE_STEP);
        config.setCurrentStep(IdentitySdkConfigStepType.DOCUMENT_CAPTURE_STEP);
        config.setFlow(IdentitySdkConfigFlowTypes.ENROLLMENT);
        config.setShowSDKWalkThrough(true);
        return config;
    }


    /**
     * Maps the server's status string to a fragment. Unknown strings fall back to
     * SelfieInformationFragment, the same as IDENTITY, and a null string makes the String switch
     * throw a NullPointerException.
     */
    private void showStatusFragment(String status) {
        Fragment fragment;
        switch (status) {
            case "PENDING":
                fragment = new KycPendingFragment();
                break;
            case "INCOME":
                fragment = new IncomeDeclarationFragment();
                break;
            case "IDENTITY":
                fragment = new SelfieInformationFragment();
                break;
            case "IDENTITY_CAPTURE":
                // Requires the model's GlobalUserStatus to be set, which the subscriber does just
                // before calling this method.
                if (model.getGlobalUserStatus().isRequiresDocumentCaptures()) {
                    fragment = new IdentityCheckFragment();

                    Bundle args = new Bundle();
                    // The key "identity_config" must match the one the fragment reads its config
                    // from.
                    args.putSerializable("identity_config", createDocumentConfig());
                    fragment.setArguments(args);

                } else {
                    fragment = new SelfieInfoIntroFragment();

                    Bundle args = new Bundle();
                    args.putSerializable("identity_config", createSelfieConfig());
                    fragment.setArguments(args);
                }
                break;
            case "ADDRESS":
                fragment = new AddressDeclarationFragment();
                break;
            case "PIP":
                fragment = new PipFragment();
                break;
            default:
                fragment = new SelfieInformationFragment();
        }

        // replace removes any fragment already in screen_content, so each status result shows
        // exactly one step.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_content, fragment);
        transaction.commit();
    }

    public String getOneId() {
        return oneId;
    }

    public String getScreenTitle() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_kyc_sign_up_global)) return;

        // The status request is sent before the progress layout appears; the result arrives at the
        // GetGlobalUserStatus subscriber.
        service.getGlobalUserStatus();
        progressBarLayout.setVisibility(View.VISIBLE);
        // Hides Intercom in-app messages while this screen is in use.
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, even after opening the messenger, and never calls the base
        // handler.
        if (item.getItemId() == R.id.chat_menu_item) {
            Intercom.client().displayMessenger();
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back action, then still returns the base class's result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Subscribe
    public void GetGlobalUserStatus(GetGlobalUserStatusEvent event) {
        // Progress is hidden and content shown before the error check, so on failure the content
        // area is visible but empty.
        progressBarLayout.setVisibility(View.GONE);
        screenContent.setVisibility(View.VISIBLE);
        if (!event.isError()) {
            // Stores the status first, because showStatusFragment and the config builders read it
            // back from the model.
            model.setGlobalUserStatus((GlobalUserStatus) event.getData());
            showStatusFragment(model.getGlobalUserStatus().getStatus());
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorResource(event, R.string.error_occurred);
            }
        }

    }

}
