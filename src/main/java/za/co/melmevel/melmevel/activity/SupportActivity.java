/*
 * Support hub whose buttons open chat, an FAQ screen, a learning link, terms, a callback request
 * or a WhatsApp chat. Each resume requests the user's consent preferences and shows the progress
 * layout until a reply event arrives. Each of the three Subscribe handlers stores a successful
 * reply in model and in kycPreferences; the two handlers for write replies then open WhatsApp. The
 * WhatsApp button opens the chat directly only when consent is already true; otherwise it shows a
 * consent dialog whose accept action sends either an accept request or an update request.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.net.URLEncoder;

import io.sentry.Sentry;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.UserKycPreferences;
import za.co.melmevel.melmevel.service.event.GetUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.UpdateUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.UserPreferencesEvent;
import za.co.melmevel.melmevel.util.AppInstallChecker;
import za.co.melmevel.melmevel.util.HyperlinkDialog;

public class SupportActivity extends BaseActivity {

    /**
     * Null until a preferences reply succeeds. While it is null, the WhatsApp button and the
     * dialog's accept action only request it again.
     */
    private UserKycPreferences kycPreferences;

    /**
     * Kept so the dialog's cancel callback can dismiss the dialog that show returned.
     */
    private Dialog consentDialog;

    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.contact_support)
    TextView contactSupport;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_help)) {
            return;
        }

        setToolbarTitle(getString(R.string.support_title));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // request user analytics preferences
        service.getUserAnalyticsPreferences();
        // Runs on every resume, so coming back from another screen refreshes the stored
        // preferences. The reply is handled in GetUserKYCPreferences.
        showProgress();
    }

    @OnClick(R.id.direct_chat_button)
    public void chatToSupport() {
        contactSupport();
    }

    @OnClick(R.id.faq_button)
    public void faqSupport() {
        Intent faqIntent = new Intent(this, ActN.class);
        startActivity(faqIntent);
    }

    @OnClick(R.id.learn_button)
    public void learn() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.learn_how_to_use_new)));
        startActivity(intent);
    }

    @OnClick(R.id.support_terms_and_conditions_button)
    public void termsAndConditionsFromSupport() {
        Intent termsAndConditionsIntent = new Intent(this, TermsAndConditionsActivity.class);
        startActivity(termsAndConditionsIntent);
    }

    @OnClick(R.id.support_callback_button)
    public void callbackFromSupport() {
        Intent callbackIntent = new Intent(this, RequestCallbackActivity.class);
        startActivity(callbackIntent);
    }

    @OnClick(R.id.whatsapp_chat_button)
    public void whatsappChatButton() {

        if (kycPreferences != null) {
            // Null and false consent both lead to the dialog; only true opens the chat. With no
            // preferences loaded yet, the tap only refetches them, and the user must tap again.
            if (kycPreferences.isWhatsappConsent() == null
                    || (kycPreferences.isWhatsappConsent() != null && !kycPreferences.isWhatsappConsent())) {
                // ask for consent before opening the chat
                showConsentDialog();
            } else {
                openWhatsappChat();
            }
        } else {
            // request user analytics preferences again
            service.getUserAnalyticsPreferences();
            showProgress();
        }
    }

    @Subscribe
    public void GetUserKYCPreferences(GetUserPreferencesEvent event) {
        // Content is shown again on success and on error. A fetch reply only stores the
        // preferences; unlike the two write replies, it does not open WhatsApp.
        showContent();
        if (!event.isError()) {
            UserKycPreferences kycPref = (UserKycPreferences) event.getData();
            model.setUserKycPreferences(kycPref);
            kycPreferences = model.getUserKycPreferences();
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorDialog(event, getResources().getString(R.string.error_occurred));
            }
        }
    }

    @Subscribe
    public void SetUserKYCPreferences(UserPreferencesEvent event) {
        showContent();
        if (!event.isError()) {
            UserKycPreferences kycPref = (UserKycPreferences) event.getData();
            model.setUserKycPreferences(kycPref);
            kycPreferences = model.getUserKycPreferences();
            // A successful accept request ends with the chat opening, so the user does not have to
            // tap again.
            openWhatsappChat();
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorDialog(event, getResources().getString(R.string.error_occurred));
            }
        }
    }

    @Subscribe
    public void UpdateUserKYCPreferences(UpdateUserPreferencesEvent event) {
        showContent();
        if (!event.isError()) {
            UserKycPreferences kycPref = (UserKycPreferences) event.getData();
            model.setUserKycPreferences(kycPref);
            kycPreferences = model.getUserKycPreferences();
            // A successful update request also ends with the chat opening.
            openWhatsappChat();
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorDialog(event, getResources().getString(R.string.error_occurred));
            }
        }
    }

    private void openWhatsappChat() {
        // The chat needs the WhatsApp package installed; otherwise a long toast says so and no
        // intent is sent.
        Boolean installed = AppInstallChecker.isInstalled(this, getString(R.string.whatsapp_package_name));
        if (installed) {
            launchWhatsappIntent();
        } else {
            Toast.makeText(this, R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show();
        }
    }

    private void launchWhatsappIntent() {
        try {

            // The phone number is built by formatting one string resource with another as its
            // argument.
            String phoneNumber = String.format(
                    getString(R.string.whatsapp_phone_number),
                    getString(R.string.shyft_whatsapp_number)
            );

            String message = getString(R.string.whats_initial_text);

            // The message is URL-encoded as UTF-8 for the link. The same number and the raw
            // message also travel as the jid and EXTRA_TEXT extras.
            String url = "https://wa.me/" + phoneNumber + "&text=" + URLEncoder.encode(message, "UTF-8");

            Intent i = new Intent();
            // Limits the intent to the WhatsApp package. If no activity there matches,
            // startActivity throws; the catch reports the error to Sentry and shows a short toast.
            i.setPackage(getString(R.string.whatsapp_package_name));
            i.setData(Uri.parse(url));
            i.putExtra("jid", phoneNumber);
            i.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(i);
        } catch (Exception e) {
            Sentry.captureException(e);
            String errorMsg = "Something went wrong sending Whatsapp Message";
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showConsentDialog() {

        HyperlinkDialog.HyperlinkDialogListener listener = new HyperlinkDialog.HyperlinkDialogListener() {
            @Override
            public void onCancel() {
                consentDialog.dismiss();
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onAccept() {
                // Accept repeats the null-or-false consent check, so accepting when consent is
                // already true sends nothing.
                if (kycPreferences != null) {
                    if (kycPreferences.isWhatsappConsent() == null ||
                            (kycPreferences.isWhatsappConsent() != null && !kycPreferences.isWhatsappConsent())) {
                        showProgress();
                        UserKycPreferences updatedPrefs = new UserKycPreferences();
                        updatedPrefs.setWhatsappConsent(true);
                        // When both marketing and analytics consent are unset, analytics is set to
                        // true, marketing to true only for residency "ZA", and the accept call is
                        // used. Otherwise the two existing values are copied and the update call
                        // is used. Example: analytics null, marketing null and residency ZA give
                        // whatsapp true, analytics true and marketing true.
                        if (kycPreferences.isMarketingConsent() == null &&
                                kycPreferences.isAnalyticsConsent() == null) {
                            updatedPrefs.setAnalyticsConsent(true);
                            if (model.getGlobalUserStatus().getResidency().equals("ZA")) {
                                updatedPrefs.setMarketingConsent(true);
                            } else {
                                updatedPrefs.setMarketingConsent(false);
                            }
                            service.acceptUserAnalyticsPreferences(updatedPrefs);
                        } else {
                            updatedPrefs.setAnalyticsConsent(kycPreferences.isAnalyticsConsent());
                            updatedPrefs.setMarketingConsent(kycPreferences.isMarketingConsent());
                            service.updateUserAnalyticsPreferences(updatedPrefs);
                        }
                    }
                } else {
                    // With no preferences loaded, accepting only refetches them and shows
                    // progress.
                    service.getUserAnalyticsPreferences();
                    showProgress();
                }
            }

            @Override
            public void onDownload() {
                downloadConsentPdf();
            }
        };

        HyperlinkDialog dialog = HyperlinkDialog.create(
                this,
                183,
                getResources().getString(R.string.whatsapp_consent_modal).length()
        );

        dialog.setTitle(R.string.whatsapp_consent_modal_title);
        dialog.setAcceptText(getString(R.string.accept));
        dialog.setDismissText(getString(R.string.cancel));
        dialog.setMessage(getString(R.string.whatsapp_consent_modal));

        dialog.setListener(listener);
        // The Dialog returned by show is kept for onCancel to dismiss.
        consentDialog = dialog.show();
    }

    /**
     * Queues the consent PDF with the system DownloadManager into the public Downloads folder. The
     * notification stays visible after completion, and metered networks are allowed.
     */
    private void downloadConsentPdf() {
        String downloadUrl = this.getString(R.string.url_whatsapp_download_pdf_live);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                .setTitle(getString(R.string.whatsapp_file_name))
                .setMimeType(getString(R.string.whatsapp_consent_download_mime_type))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverMetered(true)
                .setDescription(getString(R.string.whatsapp_consent_download_description))
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        getString(R.string.whatsapp_file_name));
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
        Toast.makeText(this, "Downloading consent", Toast.LENGTH_SHORT).show();
    }

    /**
     * The two layouts are toggled as a pair, so exactly one of progress and content is visible
     * after either call.
     */
    public void showProgress() {
        contentLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }
}
