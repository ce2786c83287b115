/*
 * Collects and checks a new password during sign-up, then creates the user. Saripaar reads the
 * annotations on the two password fields when the next button calls validator.validate(), and
 * reports back through onValidationSucceeded or onValidationFailed, which set tick or cross icons
 * beside each field. On success the password is put on the DKYCUser taken from the launching
 * intent and sent to service.createGlobalUser. The reply arrives as a CreateGlobalUserEvent: on
 * success it stores the user, logs an analytics event and opens OTP verification, and on failure
 * it shows a dialog whose accept button closes the screen. Text watchers hide the icons on each
 * edit and recolour the next button.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.DKYCUser;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.event.CreateGlobalUserEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class ActYYYY extends BaseActivity implements Validator.ValidationListener {
    /**
     * NotEmpty has sequence 1 and Password sequence 2, giving the empty check an earlier place in
     * the validation order; Password needs at least 8 characters mixing upper and lower case,
     * digits and symbols.
     */
    @BindView(R.id.password_editttext)
    @NotEmpty(sequence = 1)
    @Password(scheme = Password.Scheme.ALPHA_NUMERIC_MIXED_CASE_SYMBOLS,
            message = "Must contain 8 characters, one uppercase, one lowercase, one number, one special character.", sequence = 2,
            min = 8)
    ActivatableEditText passwordEditText;

    /**
     * ConfirmPassword makes Saripaar compare this field's text with the field that carries the
     * Password annotation.
     */
    @BindView(R.id.confirm_password_editttext)
    @NotEmpty
    @ConfirmPassword
    ActivatableEditText confirmPasswordEditText;

    @BindView(R.id.password_icon_imageview)
    ImageView passwordImageView;

    @BindView(R.id.confirm_password_icon_imageview)
    ImageView confirmPasswordImageView;

    @BindView(R.id.sign_up_next)
    Button signUpNextButton;

    @BindView(R.id.confirm_password_visibility_button)
    RelativeLayout confirmPasswordVisibilityButton;

    @BindView(R.id.password_visibility_button)
    RelativeLayout passwordVisibilityButton;


    /**
     * Built in onCreate with this activity as both target and listener, so its results come back
     * to onValidationSucceeded and onValidationFailed.
     */
    public Validator validator;
    /**
     * Taken from the GLOBAL_USER extra; it must be present for onValidationSucceeded to set the
     * password on it.
     */
    public DKYCUser kycUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_paasword_creation);
        setToolbarTitle(getResources().getString(R.string.signup));

        validator = new Validator(this);
        validator.setValidationListener(this);

        kycUser = (DKYCUser) getIntent().getSerializableExtra("GLOBAL_USER");

        // Any edit to the password clears its tick or cross, since the last result no longer
        // applies to the new text.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordImageView.setVisibility(View.GONE);
            }
        });

        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPasswordImageView.setVisibility(View.GONE);
                // The button turns blue only when both fields hold text and grey otherwise; this
                // is recomputed on edits to the confirmation field only, and the colour does not
                // stop nextButtonClick from validating.
                if (!passwordEditText.getText().toString().isEmpty() && !confirmPasswordEditText.getText().toString().isEmpty()) {
                    signUpNextButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
                } else {
                    signUpNextButton.setBackground(getResources().getDrawable(R.drawable.grey_background));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.chat_menu_item) {
            // Opens the need_help_contact string as a URI with ACTION_VIEW; the method returns
            // false either way.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.need_help_contact))));
        }

        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the normal back handling first, then the parent's up handling.
        onBackPressed();

        return super.onSupportNavigateUp();
    }

    @Override
    public void onValidationSucceeded() {
        passwordImageView.setVisibility(View.VISIBLE);
        passwordImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        confirmPasswordImageView.setVisibility(View.VISIBLE);
        confirmPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));

        // The password is stored on kycUser only after both fields pass validation.
        kycUser.setPassword(passwordEditText.getText().toString());

        // The outcome comes back through CreateGlobalUser.
        service.createGlobalUser(kycUser);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (int i = 0; i < errors.size(); i++) {
            // Each failing view is told apart by its tag string, so every validated view needs a
            // tag matching one of these cases; a tag that matches neither is skipped.
            String viewTag = errors.get(i).getView().getTag().toString();
            switch (viewTag) {
                case "password_edittext":
                    passwordImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    passwordImageView.setVisibility(View.VISIBLE);
                    break;
                case "password_confirm_edittext":
                    confirmPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    confirmPasswordImageView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick(R.id.sign_up_next)
    public void nextButtonClick() {
        validator.validate();
    }

    @OnClick(R.id.confirm_password_visibility_button)
    public void confirmPasswordVisibilityClick() {
        // Switches between the two input types: 144 becomes 129, and any other type, including
        // 129, becomes 144.
        if (confirmPasswordEditText.getInputType() == 144) {
            confirmPasswordEditText.setInputType(129);
        } else {
            confirmPasswordEditText.setInputType(144);
        }
    }

    @OnClick(R.id.password_visibility_button)
    public void passwordVisibilityClick() {
        // Same toggle as confirmPasswordVisibilityClick, applied to the password field.
        if (passwordEditText.getInputType() == 144) {
            passwordEditText.setInputType(129);
        } else {
            passwordEditText.setInputType(144);
        }
    }

    @Subscribe
    public void CreateGlobalUser(CreateGlobalUserEvent event) {
        if (!event.isError()) {
            // Removes the u.i.a.c preference entry before the new user is stored in the shared
            // model.
            preferences.edit().remove("u.i.a.c").apply();
            model.setUser((User) event.getData());
            // Tracking runs before the OTP screen is started.
            trackPasswordScreen();

            // This screen is not finished, so it stays on the back stack beneath OtpVerificationActivity.
            Intent intent = new Intent(ActYYYY.this, OtpVerificationActivity.class);
            // The initiator extra carries the flow_type_registration string.
            intent.putExtra("initiator", getString(R.string.flow_type_registration));
            startActivity(intent);
        } else {
            // Both failure dialogs close this screen when accepted; they differ only in the
            // message, a fixed network text or the one getErrorMessage builds from the event, and
            // their onDismiss and onExtra do nothing.
            if (event.getError().isNetworkError()) {
                DialogBuilder dialogBuilder = DialogBuilder.create(this);
                dialogBuilder.setMessage(getString(R.string.error_network_unavailable));
                dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        finish();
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
                String msg = getErrorMessage(event);

                DialogBuilder dialogBuilder = DialogBuilder.create(this);
                dialogBuilder.setMessage(msg);
                dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                dialogBuilder.show();
            }
        }
    }

    /**
     * Logs one user-interaction event through AnalyticsTracker.logEventToAll under the tag read
     * from tagging_widget_interaction_register_end_event_tag.
     */
    private void trackPasswordScreen()
    {
        String iEventTag = getString(R.string.tagging_widget_interaction_register_end_event_tag);
        Log.d("ActYYYY", "iEventTag: ikhom itagging " + iEventTag);

        /* Set the event parameters */
        HashMap<String, String> eventParameters = new HashMap<>();

        eventParameters.put("journey", "Registration");
        eventParameters.put("screen_name", "Password Screen");
        eventParameters.put("event", "Modal Load");
        // HashMap accepts null values, so both widget keys are present in the map with null.
        eventParameters.put("selection_widget", null);
        eventParameters.put("input_widget", null);

        AnalyticsTracker.logEventToAll(iEventTag, eventParameters, AnalyticsTracker.EventType.USER_INTERACTION, this);
    }

}
