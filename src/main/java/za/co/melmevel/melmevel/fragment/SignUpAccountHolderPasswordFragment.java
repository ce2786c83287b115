/*
 * Final sign-up screen: it reads a user and a status from the fragment arguments, checks the
 * password pair with Saripaar annotations, then sends the user for creation and handles the
 * CreateUserEvent that arrives on the event bus. onCreateView must run first, because it binds the
 * views, loads user, idNumber, status and registrationId, and builds the validator that
 * signUpSbAccountHolder later calls. A successful validation adds the password and registration id
 * to the user and calls gwService.createUser, setting the busy flag. On success, createUserHandler
 * stores the new user's details in shared preferences, then either shows a dialog that leads to
 * login or starts the identity check. On failure it shows an inline email error, or a dialog whose
 * accept button finishes the activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DataPolicyActivity;
import za.co.melmevel.melmevel.activity.LoginActivity;
import za.co.melmevel.melmevel.domain.SignupState;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.domain.UserKycPreferences;
import za.co.melmevel.melmevel.service.event.CreateUserEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.ErrorMessageFormatter;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * Last sign-up step. The password is validated, the user is created, and then the app goes to the
 * dashboard or to the identity check.
 */
public class SignUpAccountHolderPasswordFragment extends BaseFragment implements Validator.ValidationListener {

    private final SimpleDateFormat lastQueueShownDateFormatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    private final SimpleDateFormat lastQueueShownDateFormatterYear = new SimpleDateFormat("yyyy", Locale.getDefault());
    private final SimpleDateFormat lastQueueShownDateFormatterMonth = new SimpleDateFormat("MM", Locale.getDefault());
    private final SimpleDateFormat lastQueueShownDateFormatterDay = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Created in onCreateView after the views are bound, and used by signUpSbAccountHolder on each
     * button tap.
     */
    Validator validator;
    /**
     * Read from the "user" argument in onCreateView. The same object later gets the password and
     * registration id and is sent to createUser, and its analytics consent is read after creation
     * succeeds.
     */
    private User user;
    private String registrationId;
    private String status;
    @BindView(R.id.sign_up_action_button)
    Button actionButton;
    @BindView(R.id.error_text)
    TextView errorTextView;
    @BindView(R.id.sign_up_details_agreement)
    TextView termsAndConditionsCheckBox;
    @ConfirmPassword(sequence = 2)
    @NotEmpty(sequence = 1)
    @BindView(R.id.sign_up_confirm_password)
    EditText confirmPasswordEditText;
    @BindView(R.id.sign_up_confirm_password_container)
    TextInputLayout confirmPasswordEditTextContainer;
    /**
     * "Abcdef1!" passes. "abcdefg1" fails because it has no uppercase letter and no symbol.
     */
    @NotEmpty(sequence = 1)
    @Password(min = 8, scheme = Password.Scheme.ALPHA_NUMERIC_MIXED_CASE_SYMBOLS, sequence = 2, message = "Must contain 8 characters, one uppercase, one lowercase, one number, one special character.")
    @BindView(R.id.sign_up_password)
    EditText passwordEditText;
    @BindView(R.id.sign_up_password_container)
    TextInputLayout passwordEditTextContainer;
    private SignupState currentState = SignupState.BANK_ACCOUNT;
    /**
     * Copied from user in onCreateView, and passed to the identity check after a successful
     * sign-up whose status is not "Foreign".
     */
    private String idNumber;

    /**
     * EventBus calls this for each posted CreateUserEvent while the fragment is registered. With
     * the default thread mode it runs on the thread that posted the event.
     */
    @Subscribe
    public void createUserHandler(CreateUserEvent event) {
        // Cleared first, so every branch ends with the busy state off. This includes the id_number
        // branch, which never clears it itself.
        setActivityFlag(false);
        if (!event.isError()) {
            setActivityFlag(false);
            // The created user from the event replaces the model's user. The preference writes
            // below read its id, email and ID number, so this must come first.
            model.setUser((User) event.getData());
            String successMessage;
            // If the server sent a message it is shown as is. When the message is null, the local
            // registration_success_message string is used.
            if (((User) event.getData()).getMessage() != null) {
                successMessage = ((User) event.getData()).getMessage();
            } else {
                successMessage = getString(R.string.registration_success_message);
            }
            // Every value is stored only after resolveSecond. Reads of the same keys go through
            // resolveFirst, as at "u.i.a.c" below. All the flag keys are reset to "false" for the
            // new user.
            sharedPreferences.edit()
                    .putString("l.e.q", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .putString("k.q.k", StringResolver.resolveSecond(model.getUser().getId(), getContext(), appComponent))
                    .putString("d.f.cc", StringResolver.resolveSecond(model.getUser().getEmail(), getContext(), appComponent))
                    .putString("d.f.ccdad", StringResolver.resolveSecond(model.getUser().getIdNumber(), getContext(), appComponent))
                    .putString("a.ew.w", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .putString("asd.rdv.dew", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .putString("cxd.fff.rew", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .putString("sad.few.fdd", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .putString("a.r.eq", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .putString("t.r.e", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .putString("b.v.d", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .putString("n.a.v.i", StringResolver.resolveSecond(String.valueOf(false), getContext(), appComponent))
                    .apply();
            // With this key gone, a later sign-up has no registrationId unless the key is written
            // again.
            sharedPreferences.edit().
                    remove("u.i.a.c").apply();

            // Only analytics consent is set on this object before it is sent.
            UserKycPreferences userKycPreferences = new UserKycPreferences();
            // Consent comes from the user passed in the arguments, not from the one just stored in
            // model.
            userKycPreferences.setAnalyticsConsent(user.isAnalyticalConsent());
            gwService.acceptUserAnalyticsPreferences(userKycPreferences);
            // Hides an email error left over from an earlier failed attempt.
            errorTextView.setVisibility(View.GONE);
            // status must not be null, and the match is exact and case-sensitive. Any other value
            // goes to the identity check with the ID number taken in onCreateView.
            if (status.equals("Foreign")) {

                // Only the accept button acts here. onDismiss and onExtra do nothing, so
                // dismissing leaves the user on this screen.
                DialogBuilder.create(this.getContext())
                        .setMessage(successMessage)
                        .setAcceptText(getResources().getString(R.string.dismiss_app))
                        .setListener(new DialogBuilder.ButtonListener() {
                            @Override
                            public void onAccept() {
                                // The new task starts at LoginActivity.
                                Intent dashboardScreen = new Intent(getContext(), LoginActivity.class);

                                // Clearing the task means Back from the dashboard cannot return to
                                // sign-up.
                                dashboardScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(dashboardScreen);
                            }


                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onExtra() {

                            }
                        }).show();
            } else {
                // Passes the liveness identity type, the ID number read from the arguments, and
                // the success message to show.
                getBaseActivity().startIdentityCheck(getActivity(), getString(R.string.identity_type_liveness), idNumber, successMessage);
            }

        } else if (event.getError().isNetworkError()) {
            // Network errors are checked before the error map, so a network failure never reaches
            // the email or id_number lookups.
            setActivityFlag(false);
            DialogBuilder.create(this.getContext())
                    .setMessage(getString(R.string.error_network_unavailable))
                    .setAcceptText(getResources().getString(R.string.dismiss_app))
                    .setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            // Accepting closes the whole activity, which ends the sign-up flow.
                            getBaseActivity().finish();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    }).show();
        } else if (event.getError().getErrorMap().get("email") != null) {
            // The email error appears inline rather than in a dialog, so the user stays on this
            // screen and can submit again.
            errorTextView.setText(ErrorMessageFormatter.getInstance().format(event.getError().getErrorMap().get("email")));
            errorTextView.setVisibility(View.VISIBLE);
            setActivityFlag(false);
        } else if (event.getError().getErrorMap().get("id_number") != null) {
            // An id_number error is only looked at when there is no email error. Its dialog shows
            // the server's formatted message and finishes the activity on accept.
            DialogBuilder.create(this.getContext())
                    .setMessage(ErrorMessageFormatter.getInstance().format(event.getError().getErrorMap().get("id_number")))
                    .setAcceptText(getResources().getString(R.string.dismiss_app))
                    .setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            getBaseActivity().finish();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    }).show();
        } else {
            setActivityFlag(false);
            // Any other error shows a generic message and finishes the activity on accept.
            DialogBuilder.create(this.getContext())
                    .setMessage(getString(R.string.error_occurred))
                    .setAcceptText(getResources().getString(R.string.dismiss_app))
                    .setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            getBaseActivity().finish();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    }).show();
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sign_up_with_sb_account_holder_password, container, false);
        // Binding must come before the field reads below and before the Validator is built, since
        // the Validator reads the bound, annotated views.
        ButterKnife.bind(this, view);

        // The arguments and their "user" entry must be present, because user is dereferenced on
        // the next line.
        user = (User) this.getArguments().getSerializable("user");

        idNumber = user.getIdNumber();

        status = this.getArguments().getString("status");

        // When the key is absent, registrationId stays null and is sent that way to analytics and
        // to createUser.
        if (sharedPreferences.contains("u.i.a.c"))
            registrationId = StringResolver.resolveFirst(sharedPreferences.getString("u.i.a.c", ""), getContext(), appComponent);


        // A one-entry map that holds registrationId under the uuid tag name. It is logged as the
        // screen state for the create-password screen.
        HashMap<String, String> map = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), registrationId);
        Log.d("SignUpAccountHolderPasswordFragment", "onCreateView: ikhom tagging " + getString(R.string.tagging_create_pass_screen) + " UUID: TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_create_pass_screen), map);

        // Validator reads the annotated views, so it must run after ButterKnife.bind. Results
        // arrive through the listener callbacks, not as a return value.
        validator = new Validator(this);
        validator.setValidationListener(this);

        return view;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors go to the inherited showValidationErrors, and nothing is sent to the server.
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        Log.d("SignUpAccountHolderPasswordFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_signup_password_event));

        // Six arguments make three key-value pairs: the widget name, the interaction, and
        // registrationId under the uuid key.
        HashMap<String, String> map = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_signup_password_event),
                getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_signup_password_event),
                getString(R.string.tagging_uuid_widget_name),
                registrationId);

        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
        // Password and registrationId must be set before createUser sends the user. The activity
        // flag stays set until the response handler clears it.
        user.setPassword(passwordEditText.getText().toString());
        user.setRegistrationId(registrationId);

        // This is the only call that creates the user. The result comes back later through
        // createUserHandler, not from this call.
        gwService.createUser(user);
        setActivityFlag(true);
    }

    @OnClick(R.id.sign_up_details_agreement)
    public void privacyPolicyAgreement() {
        // Starts DataPolicyActivity on top of the current activity, so Back returns to this
        // screen.
        startActivity(new Intent(getActivity(), DataPolicyActivity.class));
    }

    @OnClick(R.id.sign_up_action_button)
    public void signUpSbAccountHolder() {
        // This is the only path to sign-up. createUser runs only if every annotated rule passes.
        validator.validate();
    }
}
