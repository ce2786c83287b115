package za.co.melmevel.melmevel.activity.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.AppComponent;
import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ForceUpdateActivity;
import za.co.melmevel.melmevel.activity.IdentityVerificationActivity;
import za.co.melmevel.melmevel.activity.LoginSplashActivity;
import za.co.melmevel.melmevel.activity.PasswordResetActivity;
import za.co.melmevel.melmevel.activity.SecurityQuestionsActivity;
import za.co.melmevel.melmevel.activity.TermsAndConditionsAcceptActivity;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.domain.ServiceError;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.ApiVersionErrorEvent;
import za.co.melmevel.melmevel.service.GWService;
import za.co.melmevel.melmevel.service.event.BaseServiceEvent;
import za.co.melmevel.melmevel.service.event.PasswordUpdateRequiredEvent;
import za.co.melmevel.melmevel.service.event.SecurityQuestionUpdateRequiredEvent;
import za.co.melmevel.melmevel.service.event.TermsAndConditionsRequiredEvent;
import za.co.melmevel.melmevel.service.event.Unauthorised401Event;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.CirclePagerTouchIndicator;

/**
 * Base of the app's screens: the injected services, the toolbars and error views its binding
 * fills, loading and error display, and the app-wide answers to the events BaseService posts
 * (401 back to login, 410 to the forced update, 403 codes to the screens that clear them). Events
 * reach a screen while it is resumed.
 */
public abstract class CoreActivity extends AppCompatActivity {

  /** The flow a shared screen serves: "forgot" (password reset link) or "linking" (device link). */
  public static String emptyString = "";

  public EventBus eventBus;

  public AppComponent crypto;

  public FingerprintManagerCompat fingerprintManager;

  public Gson gson;

  public GWService service;

  public DateFormat dateFormat;

  public Model model;

  public SharedPreferences preferences;

  public FirebaseAnalytics analytics;

  public Toolbar toolbar;

  public Toolbar dashboardToolbar;

  public Toolbar darktoolbar;

  public Toolbar signUpToolBar;

  public CirclePagerTouchIndicator signupToolbarPager;

  public TextView signupToolbarItemOneTextView;

  public TextView signupToolbarItemTwoTextView;

  public TextView signupToolbarItemThreeTextView;

  public TextView signupToolbarItemfourTextView;

  public TextView errorTextView;

  public View screenContentView;

  public TextView toolbar_title;

  public TextView dark_toolbar_title;

  /** The flags of the app's currencies once loadWalletFlagImages has run. */
  public int[] walletFlagImages;

  /** A screen of a logged-in session: a 401 sends it back to login. */
  protected boolean requiresLogin = true;

  private boolean registered;

  private ProgressBar loadingView;

  private int toolbarMenu;

  /**
   * Emulators are told apart by the Build values their images carry.
   */
  public static boolean isEmulator() {
    return Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.startsWith("unknown")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")
        || Build.MANUFACTURER.contains("Genymotion")
        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        || "google_sdk".equals(Build.PRODUCT);
  }

  /**
   * The amount with the currency's symbol, or "" when the amount can't be formatted.
   */
  public static String formatCurrency(String currencyCode, Double amount) {
    try {
      return CurrencyFormatter.getInstance().getFormatWithSymbol(currencyCode).format(amount);
    } catch (Exception e) {
      return "";
    }
  }

  public static String formatCurrency(String currencyCode, String amount) {
    try {
      return formatCurrency(currencyCode, Double.valueOf(amount));
    } catch (Exception e) {
      return "";
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((GWApplication) getApplication()).getComponent().inject(this);
    super.onCreate(savedInstanceState);
    analytics = FirebaseAnalytics.getInstance(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!registered) {
      eventBus.register(this);
      registered = true;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (registered) {
      eventBus.unregister(this);
      registered = false;
    }
  }

  /**
   * Sets the screen's layout, binds its views and makes its toolbar the action bar. True means the
   * screen is already closing and the caller should stop setting it up.
   */
  public boolean setContentLayout(int layoutId) {
    setContentView(layoutId);
    ButterKnife.bind(this);
    setupToolbar();
    return isFinishing();
  }

  public boolean setupLayoutFailed(int layoutId) {
    return setContentLayout(layoutId);
  }

  public boolean shouldAbortAfterLayout(int layoutId) {
    return setContentLayout(layoutId);
  }

  public boolean initLayout(int layoutId) {
    return setContentLayout(layoutId);
  }

  public void setupToolbar() {
    Toolbar bar = toolbar != null ? toolbar : darktoolbar != null ? darktoolbar
        : signUpToolBar != null ? signUpToolBar : dashboardToolbar;
    if (bar != null) {
      setSupportActionBar(bar);
      if (getSupportActionBar() != null && (toolbar_title != null || dark_toolbar_title != null)) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
      }
    }
  }

  public void setToolbarTitle(String title) {
    if (toolbar_title != null) {
      toolbar_title.setText(title);
    }
    if (dark_toolbar_title != null) {
      dark_toolbar_title.setText(title);
    }
    if (toolbar_title == null && dark_toolbar_title == null) {
      setTitle(title);
    }
  }

  public void setToolbarTitle(String title, String highlight) {
    setHighlightedToolbarTitle(title, highlight);
  }

  public void setScreenTitle(String title) {
    setToolbarTitle(title);
  }

  public void setHeaderTitle(String title) {
    setToolbarTitle(title);
  }

  /**
   * The title with the first occurrence of highlight drawn in the accent colour.
   */
  public void setHighlightedToolbarTitle(String title, String highlight) {
    SpannableString text = new SpannableString(title);
    int start = highlight == null ? -1 : title.indexOf(highlight);
    if (start >= 0) {
      text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)),
          start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (toolbar_title != null) {
      toolbar_title.setText(text);
    } else if (dark_toolbar_title != null) {
      dark_toolbar_title.setText(text);
    } else {
      setTitle(text);
    }
  }

  /**
   * Marks the current step in the sign-up toolbar.
   */
  public void setSignupStep(int step) {
    if (signupToolbarPager != null) {
      signupToolbarPager.setCirclePagerTouchIndicatorIndex(step);
    }
  }

  /**
   * The menu the toolbar shows (0: none).
   */
  public void setToolbarMenu(int menuId) {
    toolbarMenu = menuId;
    invalidateOptionsMenu();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (toolbarMenu != 0) {
      getMenuInflater().inflate(toolbarMenu, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * An indeterminate progress view over the screen's content.
   */
  public void showLoading(boolean loading) {
    if (loadingView == null) {
      if (!loading) {
        return;
      }
      loadingView = new ProgressBar(this);
      loadingView.setId(R.id.base_loading);
      ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView,
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
    loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  public void showLoading() {
    showLoading(true);
  }

  public void showProgress(boolean loading) {
    showLoading(loading);
  }

  public void showProgress() {
    showLoading(true);
  }

  public void setProgressVisible(boolean loading) {
    showLoading(loading);
  }

  /**
   * The message an event's error carries: the server's non-field errors, else its message, else
   * the first field error, else the generic one.
   */
  public String getErrorMessage(BaseServiceEvent event) {
    ServiceError error = event == null ? null : event.getError();
    if (error == null) {
      return getString(R.string.error_occurred);
    }
    if (error.isNetworkError()) {
      return getString(R.string.error_network_unavailable);
    }
    if (error.getNonFieldErrors() != null && !error.getNonFieldErrors().isEmpty()) {
      return join(error.getNonFieldErrors());
    }
    if (error.getMessage() != null && !error.getMessage().isEmpty()) {
      return error.getMessage();
    }
    if (error.getErrorMap() != null) {
      for (ArrayList<String> messages : error.getErrorMap().values()) {
        if (messages != null && !messages.isEmpty()) {
          return join(messages);
        }
      }
    }
    return getString(R.string.error_occurred);
  }

  private static String join(List<String> messages) {
    StringBuilder text = new StringBuilder();
    for (String message : messages) {
      if (text.length() > 0) {
        text.append('\n');
      }
      text.append(message);
    }
    return text.toString();
  }

  /**
   * A dialog with the event's error, or fallback when the event carries no message of its own.
   */
  public void showErrorDialog(BaseServiceEvent event, String fallback) {
    String message = getErrorMessage(event);
    if (message.equals(getString(R.string.error_occurred)) && fallback != null) {
      message = fallback;
    }
    showMessage(message);
  }

  public void showErrorDialog(BaseServiceEvent event, int fallback) {
    showErrorDialog(event, getString(fallback));
  }

  public void showErrorMessage(BaseServiceEvent event, String fallback) {
    showErrorDialog(event, fallback);
  }

  public void showErrorMessage(BaseServiceEvent event, int fallback) {
    showErrorDialog(event, fallback);
  }

  public void showErrorMessageResource(BaseServiceEvent event, int fallback) {
    showErrorDialog(event, fallback);
  }

  public void showErrorResource(BaseServiceEvent event, int fallback) {
    showErrorDialog(event, fallback);
  }

  public void showError(BaseServiceEvent event, int fallback) {
    showErrorDialog(event, fallback);
  }

  public void showError(BaseServiceEvent event, String fallback) {
    showErrorDialog(event, fallback);
  }

  public void showEventError(BaseServiceEvent event, int fallback) {
    showErrorDialog(event, fallback);
  }

  public void reportError(BaseServiceEvent event, int fallback) {
    showErrorDialog(event, fallback);
  }

  public void handleErrorEvent(BaseServiceEvent event) {
    showErrorDialog(event, R.string.error_occurred);
  }

  public void showGenericError() {
    showMessage(getString(R.string.error_occurred));
  }

  /**
   * Logs a failed event's error under the screen's name.
   */
  public void logError(BaseServiceEvent event, int fallback) {
    Log.e(getClass().getSimpleName(), getString(fallback) + ": " + getErrorMessage(event));
  }

  public void showNetworkError(BaseServiceEvent event) {
    showMessage(getString(R.string.error_network_unavailable));
  }

  public void handleNetworkError(BaseServiceEvent event) {
    showNetworkError(event);
  }

  private void showMessage(String message) {
    if (errorTextView != null) {
      errorTextView.setText(message);
    }
    DialogBuilder builder = DialogBuilder.create(this);
    builder.setMessage(message);
    builder.setAcceptText(R.string.ok);
    builder.show();
  }

  /**
   * Puts each failed rule's message on its view (or in a toast when the view can't show one).
   */
  public void showValidationErrors(List<ValidationError> errors) {
    for (ValidationError error : errors) {
      String message = error.getCollatedErrorMessage(this);
      if (error.getView() instanceof TextView) {
        ((TextView) error.getView()).setError(message);
      } else {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
      }
    }
  }

  public boolean validatePin(String pin, String confirmPin) {
    return pin != null && pin.matches("\\d+") && pin.equals(confirmPin);
  }

  public void hideKeyboard() {
    View focus = getCurrentFocus();
    if (focus != null) {
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }

  public void showKeyboard(View view) {
    view.requestFocus();
    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }

  /** Before a request is sent the keyboard goes away, so the result is not hidden under it. */
  public void prepareForRequest() {
    hideKeyboard();
  }

  public void onRequestStarted() {
    hideKeyboard();
  }

  public void onFragmentViewCreated() {
    hideKeyboard();
  }

  /** Fields filled from code lose the errors an earlier validation left on them. */
  public void refreshInputFields() {
    if (errorTextView != null) {
      errorTextView.setText("");
    }
  }

  /** 0 shows the screen's content, any other state the loading view. */
  public void setScreenState(int state) {
    showLoading(state != 0);
  }

  /**
   * The symbol of a currency, from R.array.currency_symbols (AUD, GBP, EUR, USD, ZAR, BWP); "" for
   * any other code.
   */
  public String getCurrencySymbol(String currencyCode) {
    int index = CurrencyFormatter.CODES.indexOf(currencyCode);
    return index < 0 ? "" : getResources().getStringArray(R.array.currency_symbols)[index];
  }

  /**
   * Fills walletFlagImages from R.array.wallet_flag_images (the order of currency_abbreviations).
   */
  public void loadWalletFlagImages() {
    TypedArray flags = getResources().obtainTypedArray(R.array.wallet_flag_images);
    walletFlagImages = new int[flags.length()];
    for (int i = 0; i < flags.length(); ++i) {
      walletFlagImages[i] = flags.getResourceId(i, -1);
    }
    flags.recycle();
  }

  /**
   * Users resident in Botswana, and three named accounts, are exempt from the ZAR rules.
   */
  public boolean isExemptUser() {
    if (model.getGlobalUserStatus() != null && "BW".equals(model.getGlobalUserStatus().getResidency())) {
      return true;
    }
    return model.getUser() != null && (model.getUser().getId().equals("093e6581-447e-4ad7-b72f-28b76bffedf7")
        || model.getUser().getId().equals("791a585b-67a9-4e5c-b05d-07374bbdec56")
        || model.getUser().getId().equals("f066635a-a3c7-466c-ba5b-74a9755743b9"));
  }

  /**
   * Support answers on weekdays within the hours of R.integer.config_support_open_hour and
   * config_support_close_hour (South African time).
   */
  public boolean isSupportUnavailable() {
    Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Africa/Johannesburg"));
    int day = now.get(Calendar.DAY_OF_WEEK);
    int hour = now.get(Calendar.HOUR_OF_DAY);
    return day == Calendar.SATURDAY || day == Calendar.SUNDAY
        || hour < getResources().getInteger(R.integer.config_support_open_hour)
        || hour >= getResources().getInteger(R.integer.config_support_close_hour);
  }

  public boolean isOutOfOffice() {
    return isSupportUnavailable();
  }

  public void sendSupportEmail(String[] addresses, String subject) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, addresses);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, R.string.error_no_email_app, Toast.LENGTH_LONG).show();
    }
  }

  public void sendEmail(String[] addresses, String subject) {
    sendSupportEmail(addresses, subject);
  }

  public void contactSupport() {
    sendSupportEmail(new String[] {getString(R.string.config_support_contact_email)}, getString(R.string.support_title));
  }

  /**
   * Keeps the profile a GetUserProfileEvent brings; a failed one shows its error.
   */
  public void handleUserProfileEvent(BaseServiceEvent event, Activity activity) {
    if (!event.isError()) {
      model.setUser((User) event.getData());
    } else if (event.getError().isNetworkError()) {
      showNetworkError(event);
    } else {
      showErrorDialog(event, R.string.error_occurred);
    }
  }

  /**
   * Opens the identity check (IdentityVerificationActivity) of the given type; a registration's success message
   * goes with it to the terms screen that completes the registration.
   */
  public void startIdentityCheck(Activity activity, String identityType, String idNumber, String successMessage) {
    Intent intent = new Intent(this, IdentityVerificationActivity.class);
    intent.putExtra("identity_manager", identityType);
    intent.putExtra("id_number", idNumber);
    intent.putExtra("Registration_successful", successMessage);
    activity.startActivity(intent);
  }

  public void openIdentityVerification(Activity activity, String identityType, String idNumber, String successMessage) {
    startIdentityCheck(activity, identityType, idNumber, successMessage);
  }

  /**
   * Screens without a session timer have nothing to check.
   */
  protected void checkSession() {
  }

  /**
   * Ends the session: the token and user are dropped and the login chooser opens in a new task.
   */
  protected void clearSession() {
    model.setToken(null);
    model.setUser(null);
    Intent login = new Intent(this, LoginSplashActivity.class);
    login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(login);
  }

  /**
   * Logs out: the server withdraws the token (deleteToken, sent with it), then the session ends.
   */
  public void logout() {
    if (model.getToken() != null) {
      service.deleteToken();
    }
    clearSession();
    finish();
  }

  public void dismissApp() {
    finishAffinity();
  }

  /**
   * The session data is gone (the process was restarted): the app starts again from its launcher.
   */
  public void handleMissingModel() {
    Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
    start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(start);
    finish();
  }

  @Subscribe
  public void onUnauthorised(Unauthorised401Event event) {
    if (requiresLogin) {
      // the server no longer takes the token, so there is none to withdraw
      clearSession();
      finish();
    }
  }

  @Subscribe
  public void onApiVersionError(ApiVersionErrorEvent event) {
    Intent update = new Intent(this, ForceUpdateActivity.class);
    update.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(update);
    finish();
  }

  @Subscribe
  public void onPasswordUpdateRequired(PasswordUpdateRequiredEvent event) {
    Intent intent = new Intent(this, PasswordResetActivity.class);
    intent.putExtra("EXTRA_REQUIRES_OLD_PASSWORD", true);
    startActivity(intent);
  }

  @Subscribe
  public void onSecurityQuestionUpdateRequired(SecurityQuestionUpdateRequiredEvent event) {
    startActivity(new Intent(this, SecurityQuestionsActivity.class));
  }

  @Subscribe
  public void onTermsAndConditionsRequired(TermsAndConditionsRequiredEvent event) {
    startActivity(new Intent(this, TermsAndConditionsAcceptActivity.class));
  }
}
