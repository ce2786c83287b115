/*
 * Runs an OTP check: the user types a code into OTPEditView, whose observable enables the next
 * button at four or more characters, and the button sends the code through service. Results come
 * back as EventBus events. A successful verify cancels the pending poll and asks for the global
 * user status. A status result identifies the user to Intercom, and any status other than
 * UNVERIFIED leads to DashboardActivity. While the screen is resumed a Handler requests the status
 * every 15 seconds; onResume starts this loop and onPause stops it. The "initiator" intent extra
 * selects the flow, and only the non-registration flows request a fresh OTP in onCreate.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomError;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.Observable;
import java.util.Observer;

import io.sentry.Sentry;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.ObservableValue;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.UserOtpChallenge;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.GetOtpChallengeEvent;
import za.co.melmevel.melmevel.service.event.VerifyOtpChallengeEvent;
import za.co.melmevel.melmevel.view.OTPEditView;

/**
 * OTP REGISTRATION verification
 **/

public class OtpVerificationActivity extends BaseActivity
{
    /**
     * Bound fields are package-private so OtpVerificationActivity_ViewBinding, in the same
     * package, can assign them directly.
     */
    @BindView(R.id.sign_up_next)
    Button signUpNextButton;
    @BindView(R.id.otpView)
    OTPEditView otpEditView;
    @BindView(R.id.signupEmailTextView)
    TextView signedUpTextView;   //email

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.scroll_content)
    ScrollView scrollContent;

    @BindView(R.id.optResendTextView)
    TextView optResendTextView;
    @BindView(R.id.button_linearlayout)
    LinearLayout buttonLayout;


    /**
     * Last value pushed by otpObserver; it is read only to decide the button state.
     */
    String otpText = new String();


    /**
     * Both are replaced on every startStatusPolling call. onPause, a successful verify and a
     * verified status remove pollRunnable from pollHandler. The Handler is created in onResume on
     * the main thread, so the runnable's view changes run there.
     */
    private Handler pollHandler;
    private Runnable pollRunnable;

    // Dialog
    public Dialog dialog;
    /**
     * Set in onCreate from otpEditView.otpListener; otpObserver is registered on it there.
     */
    public ObservableValue otpObservable;

    /**
     * Converts each pushed value with toString and enables the button only at four or more
     * characters. For example, "12" has length 2 and leaves it grey and disabled, while "1234"
     * turns it blue and enables it.
     */
    private Observer otpObserver = new Observer()
    {
        @Override
        public void update(Observable o, Object arg)
        {
            otpText = arg.toString();

            if (otpText.length() >= 4)
            {
                signUpNextButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
                signUpNextButton.setEnabled(true);
            }
            else
            {
                signUpNextButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
                signUpNextButton.setEnabled(false);
            }
        }
    };

    /**
     * Makes characters 21 up to, but not including, 27 of R.string.code_resend_message tappable
     * and blue. Tapping them requests a new OTP. The offsets count characters of the resource
     * text, and a text shorter than 27 characters makes setSpan throw.
     */
    private void setupResendLink()
    {
        int firstPosition = 21;  // start of the clickable part of the message
        int lastPosition = 27; // end of the clickable part of the message

        SpannableString termsLink = new SpannableString(getString(R.string.code_resend_message));
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                requestOtpChallenge();
            }
        };
        termsLink.setSpan(clickableSpan, firstPosition, lastPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsLink.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), firstPosition, lastPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        optResendTextView.setText(termsLink);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        optResendTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Every branch of onCreate reassigns it; navigateAfterVerification reads it.
     */
    public boolean isRegistrationFlow;  //tells whether we are completing sign-up or an in-app OTP verification
    /**
     * Hides the form and the button row behind the progress bar; showContent reverses each of
     * these steps.
     */
    public void showLoading()
    {
        scrollContent.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Registration opens DashboardActivity on top of this screen. Every other flow opens DashboardActivity
     * with CLEAR_TASK | NEW_TASK, which drops the whole back stack, including this screen.
     */
    private void navigateAfterVerification()
    {
        if (isRegistrationFlow)
        {
            Intent toMain = new Intent(OtpVerificationActivity.this, DashboardActivity.class);
            startActivity(toMain);
        }
        else
        {
            Log.d("OtpVerificationActivity", "navigateAway: jdoe [debug] from registration: " + isRegistrationFlow);
            Intent toHome = new Intent(OtpVerificationActivity.this, DashboardActivity.class);
            toHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(toHome);
        }
    }

    /**
     * The first poll fires 15000 ms after resume, and each run reposts itself another 15000 ms
     * later, so requests go out every 15 s until pollRunnable is removed. onPause removes it, so
     * each resume starts one fresh loop.
     */
    private void startStatusPolling()
    {
        pollHandler = new Handler();
        pollHandler.postDelayed(pollRunnable = new Runnable()
        {
            public void run()
            {
                service.getGlobalUserStatus();
                // Each poll hides the form until GetUserStatusEvent either shows it again or
                // navigates away.
                showLoading();
                pollHandler.postDelayed(this, 15000);
            }
        }, 15000);
    }

    /**
     * Does nothing unless both the model's user and the status are present. It logs out the
     * current Intercom user first, so the new registration replaces any earlier identity. The new
     * registration carries the model user's id, the email from the status and a residency custom
     * attribute. Failures are reported to Sentry, and success needs no action.
     */
    private void identifyIntercomUser(GlobalUserStatus globalUserStatus)
    {
        if (model.getUser() != null && globalUserStatus != null)
        {
            String intercomUserId = model.getUser().getId();
            Intercom.client().logout();

            UserAttributes attributes = new UserAttributes.Builder()
                    .withCustomAttribute("residency", globalUserStatus.getResidency())
                    .build();

            Registration registration = new Registration().withUserId(intercomUserId)
                    .withUserAttributes(attributes)
                    .withEmail(globalUserStatus.getEmail());
            Intercom.client().loginIdentifiedUser(registration, new IntercomStatusCallback()
            {
                @Override
                public void onSuccess()
                {

                }

                @Override
                public void onFailure(@NonNull IntercomError intercomError)
                {
                    Sentry.captureMessage(intercomError.getErrorMessage());
                }
            });
        }
    }

    /**
     * Hides the form until GetOtpChallengeEvent arrives; showLoading also makes the progress bar
     * visible.
     */
    private void requestOtpChallenge()
    {
        Log.d("OtpVerificationActivity", "requestOTP: jdoe [debug] requesting OTP again");
        service.getOtpChallenge();
        progressBar.setVisibility(View.VISIBLE);
        showLoading();
    }

    private void showContent()
    {
        progressBar.setVisibility(View.GONE);
        scrollContent.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Restores the form without looking at the event, so a failed resend request also returns the
     * user to the form.
     */
    @Subscribe
    public void GetNewOtpChallengeEmailed(GetOtpChallengeEvent event)
    {
        progressBar.setVisibility(View.GONE);
        showContent();
    }


    /**
     * On success the status is stored in the model and passed to Intercom before the status value
     * is checked. On error the form comes back and the polling loop keeps running.
     */
    @Subscribe
    public void GetUserStatusEvent(GetGlobalUserStatusEvent event)
    {
        progressBar.setVisibility(View.GONE);

        if (!event.isError())
        {
            GlobalUserStatus status = (GlobalUserStatus) event.getData();

            model.setGlobalUserStatus(status);
            identifyIntercomUser(model.getGlobalUserStatus()); //identify user to Intercom

            if (null != model.getGlobalUserStatus())
            {
                // The comparison is exact, so any other value, including a different casing,
                // counts as verified.
                if (!model.getGlobalUserStatus().getStatus().equals("UNVERIFIED"))
                {
                    // User is verified, stop polling and navigate away
                    pollHandler.removeCallbacks(pollRunnable);
                    navigateAfterVerification();
                }
                else
                {
                    showContent();
                }
            }

        }
        else
        {
            showContent();
        }
    }

    /**
     * The form is restored first and then hidden again on success. Cancelling the scheduled poll
     * and requesting status at once gives navigation without waiting up to 15 s. The loop is not
     * rescheduled here, so if the status is still UNVERIFIED, polling resumes only at the next
     * onResume.
     */
    @Subscribe
    public void OnVerifyOtpChallenge(VerifyOtpChallengeEvent event)
    {
        showContent();

        if (!event.isError())
        {	// Stop polling and check the status immediately
            pollHandler.removeCallbacks(pollRunnable);
            service.getGlobalUserStatus();
            showLoading();
        }
        else
        {

            // A network failure shows a dialog whose accept button closes this activity.
            if (event.getError().isNetworkError())
            {
                DialogBuilder networkErrorDialogBuilder = DialogBuilder.create(OtpVerificationActivity.this);
                networkErrorDialogBuilder.setMessage(getString(R.string.error_network_unavailable));
                networkErrorDialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
                networkErrorDialogBuilder.setListener(new DialogBuilder.ButtonListener()
                {
                    @Override
                    public void onAccept()
                    {
                        finish();
                    }

                    @Override
                    public void onExtra()
                    {

                    }

                    @Override
                    public void onDismiss()
                    {

                    }
                });
                dialog = networkErrorDialogBuilder.show();
            }
            else
            {
                // Uses the first non-field error when that list is non-null, otherwise the error's
                // general message.
                String message;
                if (event.getError().getNonFieldErrors() != null)
                {
                    message = event.getError().getNonFieldErrors().get(0);
                }
                else
                {
                    message = event.getError().getMessage();
                }

                DialogBuilder builder = DialogBuilder.create(OtpVerificationActivity.this);
                builder.setMessage(message);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener()
                {
                    @Override
                    public void onAccept()
                    {
                        // dialog holds the value assigned from builder.show() below, which is set
                        // before the user can tap accept.
                        dialog.dismiss();
                    }

                    @Override
                    public void onExtra()
                    {

                    }

                    @Override
                    public void onDismiss()
                    {

                    }
                });
                dialog = builder.show();
            }


        }

    }


    /**
     * Counts characters in otpEditView itself rather than reading otpText. With fewer than four,
     * the view is marked invalid and no request is sent.
     */
    @OnClick(R.id.sign_up_next)
    public void nextButtonClick()
    {
        if (otpEditView.getCount() >= 4)
        {
            UserOtpChallenge userOtpChallenge = new UserOtpChallenge();
            userOtpChallenge.setOtp(otpEditView.getText());
            service.verifyOtpChallenge(userOtpChallenge);
            showLoading();
        }
        else
        {
            otpEditView.markInvalid();
        }

    }


    /**
     * The registration path sends no OTP request here; the other two paths request one straight
     * away and show the user's email only when it is non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_opt_verification);
        setToolbarTitle(getResources().getString(R.string.signup));

        String action = getIntent().getStringExtra("initiator");
        // A missing initiator extra is null, matches neither resource string and takes the last
        // branch, which sets false.
        isRegistrationFlow = true;
        String userEmail = "";

        if (getResources().getString(R.string.flow_type_in_app).equals(action))
        {
            isRegistrationFlow = false;
            if (model.getUser() != null && model.getUser().getEmail() != null)
            {
                userEmail = model.getUser().getEmail();
            }

            requestOtpChallenge();
        }
        else if (getResources().getString(R.string.flow_type_registration).equals(action))
        {
            isRegistrationFlow = true;
            if (model.getUser() != null)
            {
                userEmail = model.getUser().getEmail();
            }
        }
        else  //other flows
        {
            isRegistrationFlow = false;
            if (model.getUser() != null && model.getUser().getEmail() != null)
            {
                userEmail = model.getUser().getEmail();
            }

            requestOtpChallenge();

        }

        signedUpTextView.setText(userEmail); //set email


        setupResendLink();


        // The observer is registered after the views are bound, so the first keystroke already
        // updates the button.
        otpObservable = otpEditView.otpListener;
        otpObservable.addObserver(otpObserver);

        // Hides Intercom in-app messages on this screen; the chat menu item still opens the
        // messenger on request.
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.chat_menu_item)
            Intercom.client().displayMessenger();
        // Returns false for every item, including the chat item.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Stopping the loop here means no status requests are sent while the screen is paused;
     * onResume starts a new loop with a new Handler.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        pollHandler.removeCallbacks(pollRunnable);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        startStatusPolling();
    }


}
