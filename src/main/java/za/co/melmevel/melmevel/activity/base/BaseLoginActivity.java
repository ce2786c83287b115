package za.co.melmevel.melmevel.activity.base;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.TermsAndConditionsAcceptActivity;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.TermsAndAgreementAcception;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.BaseServiceEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.GetTermsAcceptedAtEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;

/**
 * Base of the login screen. Once logged in, the profile, the global user status, the wallets and
 * the cards are fetched in turn, each kept in the model, and then the dashboard opens. A failed step
 * stops the chain with its error.
 */
public abstract class BaseLoginActivity extends BaseFingerprintActivity {

    @Override
    public void handleUserProfileEvent(BaseServiceEvent event, Activity activity) {
        super.handleUserProfileEvent(event, activity);
        if (!event.isError()) {
            service.getGlobalUserStatus();
        } else {
            showLoading(false);
        }
    }

    public void handleGlobalUserStatusEvent(GetGlobalUserStatusEvent event, Activity activity) {
        if (!event.isError()) {
            model.setGlobalUserStatus((GlobalUserStatus) event.getData());
            service.getWallets();
        } else {
            showStepError(event);
        }
    }

    @SuppressWarnings("unchecked")
    public void handleWalletEvent(GetWalletEvent event, Activity activity) {
        if (!event.isError()) {
            model.setWallets((List<Wallet>) event.getData());
            service.getVirtualCards();
        } else {
            showStepError(event);
        }
    }

    /**
     * The last step: the dashboard replaces the whole task, so Back cannot return to the login.
     */
    @SuppressWarnings("unchecked")
    public void handleVirtualCardListEvent(GetVirtualCardListEvent event, Activity activity) {
        if (!event.isError()) {
            model.setVirtualCards((List<VirtualCard>) event.getData());
            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            showStepError(event);
        }
    }

    /**
     * Asked for when the login came with a warning: terms not yet accepted open the screen that
     * accepts them, otherwise the login goes on with the profile.
     */
    @Subscribe
    public void getTermsAcceptedAt(GetTermsAcceptedAtEvent event) {
        if (!event.isError()) {
            TermsAndAgreementAcception terms = (TermsAndAgreementAcception) event.getData();
            if (terms == null || terms.getTermsAcceptedAt() == null) {
                showLoading(false);
                startActivity(new Intent(this, TermsAndConditionsAcceptActivity.class));
            } else {
                service.getUserProfile();
            }
        } else {
            showStepError(event);
        }
    }

    private void showStepError(BaseServiceEvent event) {
        showLoading(false);
        if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            showErrorDialog(event, getString(R.string.error_occurred));
        }
    }
}
