/*
 * Handles an opened password-reset link. It reads a uid and token from the link path, or reuses
 * the ones saved on the shared model when the path is too short, stores them in preferences and
 * asks the service to check the user's security state. The answer arrives later as a
 * ForgotPasswordDetailsEvent on getSecurityChecks. Depending on the type of auth, that handler
 * either shows an enrollment fragment in the base container or starts IdentifySdkActivity. The
 * loading indicator goes on before each request and off once the event is handled, success or
 * error.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.SecurityChecksDetails;
import za.co.melmevel.melmevel.domain.SecurityDetailsModel;
import za.co.melmevel.melmevel.domain.UnAuthPathSegments;
import za.co.melmevel.melmevel.fragment.SecurityEnrollmentFragment;
import za.co.melmevel.melmevel.service.event.ForgotPasswordDetailsEvent;

public class DeepLinkActivity extends BaseActivity {

    /**
     * Static, so the last details received stay reachable from other classes after this activity
     * is gone; each successful event overwrites it.
     */
    public static SecurityChecksDetails securityChecksDetails;
    Uri data;
    String uid;
    String token;

    @BindView(R.id.base_container)
    FrameLayout fragContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(setContentLayout(R.layout.activity_reset_password_security_questions))
            return;

        hideKeyboard();
        setToolbarTitle(getString(R.string.reset_password));

        emptyString = "forgot";

        handleDeepLink();

        // Hides Intercom in-app messages while this screen is shown.
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);

    }

    private void handleDeepLink() {

        data = getIntent().getData();

        if (data != null && data.getPathSegments().size() >= 3) {

            // Segments are zero-based, so for /x/UID/TOKEN index 1 is the uid and 2 is the token.
            // A path with fewer than three segments falls through to the saved segments below.
            List<String> dataList = data.getPathSegments();
            uid = dataList.get(1);
            token = dataList.get(2);
            UnAuthPathSegments unAuthPathSegments = new UnAuthPathSegments();
            unAuthPathSegments.setUid(uid);
            unAuthPathSegments.setToken(token);
            // Storing the segments on the model is what lets the else branch find them when the
            // activity later starts without a usable link.
            model.setUnAuthPathSegments(unAuthPathSegments);
            SecurityDetailsModel securityDetailsModel = new SecurityDetailsModel(uid, token);
            showLoading(true);
            service.checkUserSecurity(securityDetailsModel);
            saveSecurityData(uid, token);

        } else if (model.getUnAuthPathSegments() != null) {
            UnAuthPathSegments unAuthPathSegments = model.getUnAuthPathSegments();
            SecurityDetailsModel securityDetailsModel = new SecurityDetailsModel(unAuthPathSegments.getUid(),unAuthPathSegments.getToken());
            showLoading(true);
            service.checkUserSecurity(securityDetailsModel);
            saveSecurityData(unAuthPathSegments.getUid(),unAuthPathSegments.getToken());
        }
    }

    /**
     * Each value passes through StringResolver.resolveSecond with the crypto helper before it is
     * stored; apply writes the edits asynchronously, so the UI thread is not blocked.
     */
    private void saveSecurityData(String uid, String token) {

        preferences.edit()
                   .putString("q.d.w.e", StringResolver.resolveSecond(token, DeepLinkActivity.this, crypto))
                   .putString("k.q.k", StringResolver.resolveSecond(uid, DeepLinkActivity.this, crypto))
                   .putString("u.i.f.l.g.p", StringResolver.resolveSecond(token, DeepLinkActivity.this, crypto))
                   .apply();

    }

    /**
     * Receives, through the event bus, the result of the checkUserSecurity request made in
     * handleDeepLink.
     */
    @Subscribe
    public void getSecurityChecks(ForgotPasswordDetailsEvent event) {

        if (!event.isError()) {

            securityChecksDetails = (SecurityChecksDetails) event.getData();

            // ENROLLMENT and NONE both lead to the enrollment fragment, which gets the details as
            // an argument, and VERIFICATION opens IdentifySdkActivity; any other value changes
            // nothing on screen.
            if (securityChecksDetails.getTypeOfAuth().equals("ENROLLMENT") ||
                    securityChecksDetails.getTypeOfAuth().equals("NONE")) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("securityChecksDetails", securityChecksDetails);
                Fragment fragment = new SecurityEnrollmentFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_container, fragment);
                transaction.commit();
            } else if (securityChecksDetails.getTypeOfAuth().equals("VERIFICATION")) {

                Intent resetPasswordSecurityQuestionActivity = new Intent(this, IdentifySdkActivity.class);
                resetPasswordSecurityQuestionActivity.putExtra("securityChecksDetails", securityChecksDetails);
                startActivity(resetPasswordSecurityQuestionActivity);
            }

        } else {
            // Network failures go to the shared network error handling; other errors show their
            // message in a plain dialog.
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                String errorMessage = getErrorMessage(event);

                DialogBuilder db = DialogBuilder.create(this);
                db.setMessage(errorMessage);
                db.show();
            }
        }

        // Runs after every branch, so the indicator switched on in handleDeepLink is cleared.
        showLoading(false);
    }

}
