/*
 * Shows the terms and conditions in a web view, records the user's acceptance and then moves on.
 * Tapping confirm shows the loader and asks the service to stamp acceptance. If the launching
 * intent carried a success message, onConfirmation shows a registration dialog leading to ActLL.
 * Otherwise it stores a preference flag, decides whether fingerprint login is usable and reloads
 * the profile, and getUserProfileHandler then opens fingerprint authentication or the dashboard.
 * The options menu opens in-app support, or a support email on older Android.
 */
package za.co.melmevel.melmevel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.service.event.UpdateTermsAcceptedAtEvent;

public class TermsAndConditionsAcceptActivity extends BaseActivity {

    @BindView(R.id.tac_detail_confirm)
    Button acceptTac;

    @BindView(R.id.terms_and_conditions_web_view)
    WebView webView;
    /**
     * Set by onConfirmation before the profile request and read by getUserProfileHandler, so it
     * reflects only the most recent acceptance.
     */
    boolean useFingerprint = false;
    /**
     * Non-null only when the launching intent had a Registration_successful extra; it selects the
     * dialog path in onConfirmation.
     */
    String registrationSuccessMessage = null;

    /**
     * Navigates whether or not the profile event is an error, after handleUserProfileEvent has
     * seen it. Fingerprint authentication also needs API 23 or higher; otherwise the dashboard
     * opens. Either way the task is cleared.
     */
    @Subscribe
    public void getUserProfileHandler(GetUserProfileEvent event) {
        showLoading(false);
        handleUserProfileEvent(event, this);
        if (useFingerprint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Intent intent = new Intent(this, FingerprintAuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            final Intent intent = new Intent(this, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }

    @Subscribe
    public void onConfirmation(UpdateTermsAcceptedAtEvent event) {
        if (!event.isError()) {
            if (registrationSuccessMessage != null) {
                final DialogBuilder dialogBuilder = DialogBuilder.create(this);
                dialogBuilder.setTitle(R.string.registration_successful);
                dialogBuilder.setMessage(registrationSuccessMessage);
                dialogBuilder.setAcceptText(R.string.done);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        // Logs a successful_register_counter analytics event, then clears the task
                        // and opens ActLL.
                        Bundle bundle = new Bundle();
                        bundle.putString("successful_register", getString(R.string.register_correctly_counter));
                        analytics.logEvent("successful_register_counter", bundle);
                        final Intent intent = new Intent(TermsAndConditionsAcceptActivity.this, ActLL.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                dialogBuilder.show();

            } else {
                // The resolved form of "true" is stored only on this path, not when the success
                // dialog is shown.
                preferences
                        .edit()
                        .putString("ty.re.s", StringResolver.resolveSecond(String.valueOf(true), this, crypto))
                        .apply();
                // Fingerprint use needs the permission granted, hardware detected and at least one
                // enrolled fingerprint. If any one of these is false, the profile handler opens
                // the dashboard instead.
                useFingerprint = ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();

                service.getUserProfile();
            }
        } else {
            // On failure only the loader is hidden; the user stays on this screen and can tap
            // confirm again.
            showLoading(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_terms_and_conditions_accept))
            return;

        // JavaScript and script-opened windows are enabled for the page loaded from the terms URL
        // resource.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        setToolbarTitle(getString(R.string.terms_and_conditions_not_select));
        webView.loadUrl(getString(R.string.url_ts_n_cs_live));

        final Intent intent = getIntent();
        // Without extras the message stays null, and acceptance takes the non-dialog path.
        if (intent.getExtras() != null) {
            registrationSuccessMessage = intent.getExtras().getString("Registration_successful");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();
        // Only the help item is handled here; every item, handled or not, is still passed to the
        // superclass.
        if (id == R.id.wallet_details_menu_help) {
            // On API 15 and up the Intercom messenger opens, preceded by an out-of-office notice
            // when isSupportUnavailable is true. Below API 15, a support email is composed from
            // the configured address and subject.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (isSupportUnavailable()) {
                    final DialogBuilder builder = DialogBuilder.create(this);
                    builder.setAcceptText(R.string.ok);
                    builder.setMessage(R.string.out_of_office_message);
                    builder.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            Intercom.client().displayMessenger();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    });
                    builder.show();
                } else {
                    Intercom.client().displayMessenger();
                }
            } else {
                sendSupportEmail(
                        new String[]{getString(R.string.config_intercom_support_email_address)},
                        getString(R.string.config_intercom_support_email_subject)
                );
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Accepting sends the acceptance; onConfirmation and getUserProfileHandler take it from there.
     */
    @OnClick(R.id.tac_detail_confirm)
    public void onTacClicked() {
        // The loader is hidden again by the error branch of onConfirmation or by
        // getUserProfileHandler.
        showLoading(true);
        service.updateTermsAcceptedAtToNow();
    }
}
