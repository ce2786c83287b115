/*
 * Runs the email-and-password sign-in screen, plus a fingerprint shortcut that decrypts a stored
 * password and logs in with it. onCreate restores the instance id and last email from preferences
 * through StringResolver and sets up validation, the button-enabling watcher and the register
 * link. The login button, the keyboard Done key and a successful fingerprint decrypt all call
 * attemptLogin, which runs the Saripaar validator. onValidationSucceeded sends the login once an
 * instance id is known, or first requests one and lets onGetDeviceInstance resume it. Server
 * replies arrive as EventBus events; the login reply stores the token and starts the profile
 * fetch, and the later status, profile, card and wallet replies go to inherited handlers.
 */
package za.co.melmevel.melmevel.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseLoginActivity;
import za.co.melmevel.melmevel.fragment.FingerprintDialogFragment;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.FingerprintCipher;
import za.co.melmevel.melmevel.util.PermissionUtils;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.util.ValidationUtils;
import za.co.melmevel.melmevel.domain.InstanceID;
import za.co.melmevel.melmevel.domain.LoginToken;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.event.DeviceInstanceIDEvent;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.LoginUserEvent;

/**
 * Registered as Saripaar's listener in onCreate, so each validator.validate() call reports back
 * through onValidationSucceeded or onValidationFailed.
 */
public class LoginActivity extends BaseLoginActivity implements Validator.ValidationListener {

    // variables
    Dialog dialog;
    User user;
    /**
     * Cached once in onCreate from the "aas.re.wd" preference and checked again by
     * onFingerprintClicked; onResume reads the preference afresh instead of using this field.
     */
    boolean fingerprintEnabled;
    /**
     * Assigned only on Android M and later, in onCreate and onFingerprintClicked, before
     * startFingerprintAuth shows it.
     */
    private FingerprintDialogFragment fingerprintDialog;
    @BindView(R.id.login_fingerprint_auth_button)
    Button login_fingerprint_auth_button;
    @BindView(R.id.login_action_button)
    Button login_action_button;
    @BindView(R.id.show_fingerprint)
    LinearLayout showFingerprint;
    @BindView(R.id.login_fingerprint_auth_image)
    ImageView login_fingerprint_auth_image;
    @BindView(R.id.login_show_password)
    ImageView showPasswordImageView;
    @BindView(R.id.backgroundImageView)
    RelativeLayout splashBackgroundView;
    @BindView(R.id.error_text)
    TextView errorTextView;
    @BindView(R.id.registerTextView)
    TextView registerTextView;
    @BindView(R.id.acceptTermsTextView)
    TextView acceptTermsTextView;
    /**
     * Saripaar rejects only an empty email here; the isValidEmail check lives in the text watcher,
     * which keeps the login button disabled until the address passes.
     */
    @NotEmpty(sequence = 1)
    @Order(2)
    @BindView(R.id.login_email)
    EditText emailEditText;
    @NotEmpty
    @BindView(R.id.login_password)
    EditText passwordEditText;
    Validator validator;
    protected KeyguardManager keyguardManager;
    protected FingerprintCipher fingerprintHelper;
    protected KeyStore keyStore;
    protected KeyGenerator keyGenerator;
    /**
     * Replaced in startFingerprintAuth by the helper's initialised decrypt cipher, which
     * decryptSavedPassword then uses, so fingerprint setup must run before any decrypt.
     */
    protected Cipher cipher;
    /**
     * Set only by a successful DeviceInstanceIDEvent. An id restored from preferences in onCreate
     * leaves it false, so onValidationSucceeded still goes through ensureInstanceIdThenLogin,
     * which finds that id in the model.
     */
    private boolean instanceIdReceived = false;
    /**
     * True from attemptLogin until validation fails or an arriving instance id resumes the login,
     * letting onGetDeviceInstance tell a waiting login from a plain id reply.
     */
    private boolean attemptingLogin = false;


    @Override
    protected void onCreate(Bundle bundle) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        timeoutEnabled = false;

        super.onCreate(bundle);

        ((GWApplication) getApplication()).getAppComponent().inject(this);

        // A true result ends setup here, before any bound view, validator or listener is touched.
        if (setContentLayout(R.layout.activity_simple_login)) {
            return;
        }

        Intercom.client().setInAppMessageVisibility(Intercom.GONE);

        validator = new Validator(this);
        validator.setValidationListener(this);

        // Values written with StringResolver.resolveSecond are read back with resolveFirst and the
        // same crypto object. A stored id goes straight into the model; otherwise the service is
        // asked, and the reply lands in onGetDeviceInstance.
        String iid = StringResolver.resolveFirst(preferences.getString("d.i.i", ""), this, crypto);
        if (iid != null && !iid.isEmpty() && !iid.equals("")) {
            model.setInstanceID(iid);
        } else {
            service.requestInstanceID();
        }

        // A missing key falls back to the text "false", so fingerprint login stays off until the
        // flag has been stored.
        fingerprintEnabled = Boolean.parseBoolean(StringResolver.resolveFirst(preferences.getString("aas.re.wd",
                String.valueOf(false)), this, crypto));

        // The fingerprint helper and dialog are built only on Android M and later; below that both
        // stay null and no fingerprint flow starts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            fingerprintHelper = FingerprintCipher.getInstance(keyGenerator, keyStore, cipher);
            fingerprintHelper.createCipher();
            fingerprintDialog = new FingerprintDialogFragment();
            // The order is: reveal the fingerprint row, queue the keyboard hide 100 ms later, then
            // start authentication, which may show the fingerprint dialog.
            if (fingerprintEnabled) {
                showFingerprintUi();
                scheduleDelayedAuth();
                startFingerprintAuth();
            }

        }

        // "t.t.t" is written by loginUserHandler after a successful login. When present, the email
        // is prefilled and focus moves to the password field, with the keyboard kept hidden if
        // fingerprint login is on.
        if (preferences.contains("t.t.t")) {
            emailEditText.setText(StringResolver.resolveFirst(preferences.getString("t.t.t", ""), this, crypto));
            if (fingerprintEnabled) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            passwordEditText.requestFocus();
        }

        showPasswordImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image's tag records the current state by comparing it with the show_password
                // string; each tap swaps the icon, the tag and the password field's input type.
                if (showPasswordImageView.getTag().toString().equals(getString(R.string.show_password))) {
                    emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPasswordImageView.setImageResource(R.drawable.ic_hide_password);
                    showPasswordImageView.setTag(getString(R.string.hide_password));
                } else {
                    emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPasswordImageView.setImageResource(R.drawable.ic_show_password);
                    showPasswordImageView.setTag(getString(R.string.show_password));
                }
            }
        });

        // The keyboard's Done action on the password field takes the same path as the login
        // button; any other action returns false and is left to the default handling.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        // One watcher serves both fields, so an edit to either re-checks both. The button is
        // enabled only when the email is non-empty, passes ValidationUtils.isValidEmail and the
        // password is non-empty; any email with an empty password leaves it disabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!emailEditText.getText().toString().isEmpty() && ValidationUtils.isValidEmail(emailEditText.getText().toString()) && !passwordEditText.getText().toString().isEmpty()) {
                    login_action_button.setEnabled(true);
                } else {
                    login_action_button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        emailEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        setupRegisterLink();

        // Request code 10200 ties this request to the branch in onRequestPermissionsResult that
        // handles its answer.
        if(!PermissionUtils.hasPermission(this,Manifest.permission.POST_NOTIFICATIONS)){
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 10200);
        }

    }

    @Override
    public void onFingerprintAuthResult(boolean success) {
        if (success) {
            decryptSavedPassword();
        } else {
            onKeyBytesReceived(null);
        }
    }

    /**
     * Sends the register tap to every tracker via logEventToAll as a user-interaction event.
     * input_widget is put with an explicit null value, which HashMap accepts.
     */
    private void trackRegisterClick() {
        Log.d("LoginActivity", "iEventTag: jdoe itagging " + getString(R.string.tagging_widget_interaction_register_start_event_tag));
        HashMap<String, String> eventExtras = new HashMap<>();
        eventExtras.put("journey", "Registration");
        eventExtras.put("screen_name", "Login Screen");
        eventExtras.put("event", "Button Click");
        eventExtras.put("selection_widget", "Register");
        eventExtras.put("input_widget", null);
        AnalyticsTracker.logEventToAll(getString(R.string.tagging_widget_interaction_register_start_event_tag), eventExtras, AnalyticsTracker.EventType.USER_INTERACTION, this);
    }

    /**
     * Only characters 22 to 34 of the registration text (end index 35 is exclusive) become
     * clickable and teal. Because the indices are fixed, the string resource must be at least 35
     * characters long, or setSpan throws IndexOutOfBoundsException. LinkMovementMethod is what
     * delivers taps to the ClickableSpan.
     */
    private void setupRegisterLink() {
        String text = getString(R.string.login_registration_hyperlink);
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                trackRegisterClick();
                startActivity(new Intent(LoginActivity.this, GlobalSignUpActivity.class));
            }
        };
        ss.setSpan(clickableSpan, 22, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.teal)), 22, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerTextView.setText(ss);
        registerTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * new Handler() binds to the calling thread's looper, here the main thread, so the keyboard is
     * hidden on the UI thread about 100 ms later.
     */
    private void scheduleDelayedAuth() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        }, 100);
    }


    /**
     * Decodes login_image.webp from the app's files directory on a worker thread, then posts the
     * result to the main looper because views may only be changed there. A missing file or a
     * failed decode (null bitmap) leaves the current background unchanged. Called from onResume,
     * so it reruns on every return to the screen.
     */
    private void loadLoginBackground(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                File file = new File(getFilesDir(), "login_image.webp");
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }

                Bitmap finalBitmap = bitmap;
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalBitmap != null) {
                            splashBackgroundView.setBackground(new BitmapDrawable(getResources(), finalBitmap));
                        }
                    }
                });
            }
        }).start();
    }

    private void onKeyBytesReceived(byte[] encryptedBytes) {
    }

    /**
     * Re-reads the fingerprint flag from preferences rather than the cached field, then clears the
     * loading state, the model's global user status and its base currency before any new login.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLoginBackground(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            boolean fEnabled = Boolean.parseBoolean(StringResolver.resolveFirst(preferences.getString("aas.re.wd",
                    String.valueOf(false)), this, crypto));

            if(fEnabled){
                scheduleDelayedAuth();
            }

        }

        showLoading(false);
        if (model.getGlobalUserStatus() != null) {
            model.setGlobalUserStatus(null);
        }
        model.setBaseCurrency(null);
        Log.d("LoginActivity", "onResume: jdoe itagging " + getString(R.string.tagging_login_screen));
    }

    /**
     * Builds the login request from the two fields, the model's instance id and the device's
     * Settings.Secure.ANDROID_ID. It keeps the request as the model's sign-up user, records the
     * time under "userLastTouch", and sends it; the answer arrives as a LoginUserEvent.
     */
    private void loginUser() {
        user = new User();
        user.setEmail(emailEditText.getText().toString());
        user.setPassword(passwordEditText.getText().toString());
        user.setInstanceID(model.getInstanceID());
        user.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        model.setSignUpUser(user);
        preferences.edit().putLong("userLastTouch", System.currentTimeMillis()).apply();
        service.loginUser(user);
    }

    private void showFingerprintUi() {
        // Tints the icon white with MULTIPLY, whitens the button text and makes the fingerprint
        // row visible.
        login_fingerprint_auth_image.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
        login_fingerprint_auth_button.setTextColor(this.getResources().getColor(R.color.white));
        showFingerprint.setVisibility(View.VISIBLE);
    }

    /**
     * Decodes the Base64 text stored under "y.y.t", decrypts it with the cipher unlocked by
     * fingerprint authentication and writes the result into the password field. attemptLogin then
     * validates and logs in exactly as if the password had been typed.
     */
    private void decryptSavedPassword() {
        String iv = preferences.getString("y.y.t", "");
        try {
            byte[] b = Base64.decode(iv, Base64.DEFAULT);
            byte[] decrypt = cipher.doFinal(b);
            // new String(byte[]) decodes with the platform's default charset.
            String password = new String(decrypt);
            passwordEditText.setText(password);
            attemptLogin();
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
            DialogBuilder build = DialogBuilder.create(this);
            build.setTitle("Error");
            build.setAcceptText(R.string.ok);
            build.setMessage(getString(R.string.finger_auth_decryption_error));
            build.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    preferences.edit().remove("ty.re.s").remove("aas.re.wd").remove("y.y.t").remove("t.y.y")
                            .apply();
                    passwordEditText.requestFocus();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog = build.show();
        }
    }

    /**
     * Shared entry for the button, the Done key and the fingerprint path. attemptingLogin is set
     * before validating so that a later instance id reply can resume this login.
     */
    @OnClick(R.id.login_action_button)
    protected void attemptLogin() {
        attemptingLogin = true;
        hideKeyboard();
        validator.validate();
    }

    /**
     * Global status, profile, virtual card and wallet replies are all passed, with this activity,
     * to handlers inherited from the base class.
     */
    @Subscribe
    public void getGlobalUserStatus(GetGlobalUserStatusEvent event) {
        handleGlobalUserStatusEvent(event, this);
    }

    /**
     * Every successful KYC reply moves on to getUserProfile. A network error gets
     * showNetworkError, and any other error gets the generic error dialog.
     */
    @Subscribe
    public void getKycDetails(GetKYCDetailsEvent event) {
        if (!event.isError()) {
            StandardBankKYCDetails standardBankKYCDetails = (StandardBankKYCDetails) event.getData();
            boolean isKYCValid = standardBankKYCDetails.getIsKYCValid().toLowerCase().equals("true");
            service.getUserProfile();
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorDialog(event, getResources().getString(R.string.error_occurred));
            }
        }
    }

    @Subscribe
    public void getUserProfileHandler(GetUserProfileEvent event) {
        handleUserProfileEvent(event, this);
    }

    @Subscribe
    public void getVirtualCards(GetVirtualCardListEvent event) {
        handleVirtualCardListEvent(event, this);
    }

    @Subscribe
    public void getWalletsHandler(GetWalletEvent event) {
        handleWalletEvent(event, this);
    }

    @Subscribe
    public void onGetDeviceInstance(DeviceInstanceIDEvent event) {
        // Stores the new id in the model and in preferences under "d.i.i", where the next onCreate
        // finds it without asking the service.
        if (!event.isError()) {
            instanceIdReceived = true;
            InstanceID instanceID = (InstanceID) event.getData();
            model.setInstanceID(instanceID.getInstanceId());
            preferences.edit().putString("d.i.i", StringResolver.resolveSecond(model.getInstanceID(), this, crypto)).apply();
            // Resumes a login that was waiting for the instance id, once: a second reply (the
            // id was asked for again before the first arrived) sends no second login.
            if (attemptingLogin) {
                attemptingLogin = false;
                onValidationSucceeded();
            }
        } else {
            // The dialog field is assigned from build.show() below, so by the time onAccept runs
            // it refers to this dialog.
            DialogBuilder build = DialogBuilder.create(this);
            build.setMessage(getString(R.string.error_occurred));
            build.setAcceptText(getString(R.string.ok));
            build.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    dialog.dismiss();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialog = build.show();
        }
    }

    @Subscribe
    public void loginUserHandler(LoginUserEvent event) {
        // On success the token goes into the model. If the saved email differs from the token's
        // user, the keys this file uses for fingerprint login are removed together with "ty.re.s"
        // and "u.c.p.d", so a different account cannot reuse them.
        if (!event.isError()) {
            model.setToken((LoginToken) event.getData());
            errorTextView.setVisibility(View.GONE);
            if (!StringResolver.resolveFirst(preferences.getString("t.t.t", ""), this, crypto).equals(model.getToken().getUser())) {
                preferences.edit().remove("ty.re.s").remove("aas.re.wd").remove("y.y.t").remove("t.y.y").remove("u.c.p.d").apply();
            }
            // Then, on every success, "a.s.d" is removed and the login flag "l.e.q", the token
            // user ("d.f.cc" and "t.t.t") and the token ("q.d.w.e") are written, each through
            // resolveSecond.
            preferences.edit().remove("a.s.d").putString("l.e.q", StringResolver.resolveSecond(String.valueOf(true), this, crypto)).putString("d.f.cc", StringResolver.resolveSecond(model.getToken().getUser(), this, crypto))
                    .putString("t.t.t", StringResolver.resolveSecond(model.getToken().getUser(), this, crypto))
                    .putString("q.d.w.e", StringResolver.resolveSecond(model.getToken().getToken(), this, crypto))
                    .apply();
                    // A null or empty warning goes straight on to the profile fetch. A non-empty
                    // warning shows a dialog instead, and its accept button calls getTermsAcceptedAtNow.
                    if (model.getToken() != null) {
                        if (model.getToken().getWarning() != null) {
                            if (!model.getToken().getWarning().isEmpty()) {
                                DialogBuilder builder = DialogBuilder.create(this);
                                builder.setMessage(model.getToken().getWarning());
                                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                                builder.setListener(new DialogBuilder.ButtonListener() {
                                    @Override
                                    public void onAccept() {
                                        service.getTermsAcceptedAtNow();
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }

                                    @Override
                                    public void onExtra() {

                                    }
                                });
                                dialog = builder.show();
                            } else {
                                service.getUserProfile();
                            }
                        } else {
                            service.getUserProfile();
                        }
                    }
        } else {
            // A network error goes to showNetworkError. Any other error shows the error_login text
            // and turns the loading indicator off in this branch.
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorResource(event, R.string.error_login);
                showLoading(false);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // For code 10200, a denial or an empty result array (as when the request is interrupted)
        // shows a rationale whose accept button asks again; a grant needs no further step.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10200) {
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
            } else {
                PermissionUtils.showPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS, getResources().getString(R.string.push_notification_message), new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        PermissionUtils.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 10200);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
            }
        }
    }

    @OnClick(R.id.forgotLayout)
    protected void navigateToForgotPasscode() {
        // Passes whatever is in the email field, possibly an empty string, as the "email_address"
        // extra.
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        intent.putExtra("email_address", emailEditText.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.helpLayout)
    protected void navigateToNeedHelp() {
        // Opens the need_help_contact string as a URI through ACTION_VIEW, so whatever app handles
        // that URI takes over.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.need_help_contact))));
    }


    /**
     * On each tap the helper, cipher and dialog are rebuilt on Android M and later. It checks the
     * fingerprintEnabled value cached in onCreate and, unlike onCreate, does not call
     * showFingerprintUi.
     */
    @OnClick({R.id.login_fingerprint_auth_image, R.id.login_fingerprint_auth_button})
    public void onFingerprintClicked() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            fingerprintHelper = FingerprintCipher.getInstance(keyGenerator, keyStore, cipher);
            fingerprintHelper.createCipher();
            fingerprintDialog = new FingerprintDialogFragment();
            if (fingerprintEnabled) {
                scheduleDelayedAuth();
                startFingerprintAuth();
            }
        }
    }

    /**
     * Checks run in order: keyguard manager present, secure lock screen, USE_FINGERPRINT granted,
     * at least one enrolled fingerprint. A missing permission returns silently, the other failures
     * show a toast, and every failure returns before the cipher is touched.
     */
    public void startFingerprintAuth() {

        if (keyguardManager == null) {
            Toast.makeText(this, "Incorrect Android version, please upgrade to Android M or later", Toast.LENGTH_LONG).show();
            return;
        }
        if (!keyguardManager.isKeyguardSecure()) {
            // Show a message that the user hasn't set up a lock screen.
            Toast.makeText(this, "Secure lock screen hasn't set up.\nGo to 'Settings -> Security -> Fingerprint' to set up a fingerprint", Toast.LENGTH_LONG).show();
            return;
        }

        // Check that the USE_FINGERPRINT permission has been granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            Toast.makeText(this, "Go to 'Settings -> Security -> Fingerprint' and register at least one fingerprint", Toast.LENGTH_LONG).show();
            return;
        }

        // The decrypt cipher's IV is stored Base64-encoded under "t.y.y"; when the key is absent,
        // a block-sized buffer from the helper's cipher is used in its place.
        String iv = preferences.getString("t.y.y", null);

        byte[] b = null;

        if (iv != null) {
            b = Base64.decode(iv, Base64.DEFAULT);
        } else {
            b = new byte[fingerprintHelper.getCipher().getBlockSize()];
            b = Base64.decode(b, Base64.DEFAULT);
        }

        // When initialisation fails, a dialog is shown and "ty.re.s" and "aas.re.wd" are stored as
        // false, so later onCreate runs skip fingerprint login. On success the cipher is kept for
        // decryptSavedPassword and wrapped in a CryptoObject that the fingerprint dialog
        // authenticates.
        if (!fingerprintHelper.initDecryptCipher(b)) {
            DialogBuilder build = DialogBuilder.create(this);
            build.setTitle("Oops...");
            build.setMessage("We see that your fingerprint ID has changed on your device. You will need to log into Shyft using your Email address and password in order to enroll your new fingerprint ID");
            build.setAcceptText("OK");
            build.show();
            preferences.edit().
                    putString("ty.re.s", StringResolver.resolveSecond(String.valueOf(false), this, crypto)).
                    putString("aas.re.wd", StringResolver.resolveSecond(String.valueOf(false), this, crypto)).apply();
        } else {
            cipher = fingerprintHelper.getCipher();
            fingerprintDialog.setCryptoObject(new FingerprintManagerCompat.CryptoObject(cipher));
            fingerprintDialog.setMode(FingerprintDialogFragment.AuthMode.FINGERPRINT);
            fingerprintDialog.show(getSupportFragmentManager(), "FingerprintAuthDialogue");
        }
    }

    @OnClick(R.id.login_privacy_policy_button)
    protected void navigateToPrivacyPolicy() {
        startActivity(new Intent(this, ActDD.class));
    }


    /**
     * Hides the error text and shows loading, then logs in at once or first makes sure an instance
     * id exists.
     */
    @Override
    public void onValidationSucceeded() {
        errorTextView.setVisibility(View.GONE);
        showLoading(true);
        if (instanceIdReceived) {
            loginUser();
        } else {
            ensureInstanceIdThenLogin();
        }
    }
    /**
     * An id already in the model, such as one restored in onCreate, lets the login go ahead.
     * Otherwise a new id is requested, and onGetDeviceInstance resumes the login because
     * attemptingLogin is still true.
     */
    private void ensureInstanceIdThenLogin() {
        if (model.getInstanceID() != null && model.getInstanceID() != "" && !model.getInstanceID().isEmpty()) {
            loginUser();
        } else {
            service.requestInstanceID();
        }
    }
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // A refused form is not continued when the instance id arrives afterwards.
        attemptingLogin = false;
        showValidationErrors(errors);
    }
}
