/*
 * Adds an inactivity timeout to CoreActivity. On creation the activity injects itself and starts
 * the application's session timer. On resume it registers a listener through which the application
 * calls back into checkSession, which logs out and finishes once too much time has passed since
 * the value stored under "l.o.a", or else restarts the timer. User taps also restart the timer,
 * but at most once per capture interval.
 */
package za.co.melmevel.melmevel.activity.base;

import android.content.SharedPreferences;
import android.os.Bundle;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;

public abstract class BaseActivity extends CoreActivity {
  private BaseActivity.SessionTimeoutListener timeoutListener;

  protected SharedPreferences sessionPreferences;

  /**
   * Called back by the application to re-check the session.
   */
  public interface SessionTimeoutListener {
    void onTimeout();
  }

  protected boolean timeoutEnabled = true;

  protected boolean mShowChat = true;

  public GWApplication getGwApplication() {
    return (GWApplication)getApplication();
  }

  protected void logoutAndFinish() {
    clearSession();
    finish();
  }

  @Override
  protected void checkSession() {
    if (timeoutEnabled) {
      long currentTimeMillis = System.currentTimeMillis();
      if (currentTimeMillis - sessionPreferences.getLong("l.o.a", currentTimeMillis)
          >= (getResources().getInteger(R.integer.config_session_timeout_seconds) - 1) * 1000) {
        logoutAndFinish();
      } else {
        getGwApplication().restartSessionTimer();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedState) {
    getGwApplication().getAppComponent().inject(this);

    super.onCreate(savedState);

    if (timeoutEnabled) {
      getGwApplication().restartSessionTimer();
    }

    timeoutListener = new SessionTimeoutListener() {
      @Override
      public void onTimeout() {
        checkSession();
      }
    };
  }

  @Override
  protected void onResume() {
    super.onResume();

    getGwApplication().setSessionTimeoutListener(timeoutListener);
  }

  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
    // capture user tap events and restart the session timer -
    // touch events that come too soon after the preceding one are ignored
    int interval = 1000 * getResources().getInteger(R.integer.config_session_timeout_touch_capture_interval_seconds);
    // With a 5 second interval, a tap 3 s after the last recorded one changes nothing, while a tap
    // at 6 s stores the new time and restarts the timer. A missing key reads as 0, so the first
    // tap always counts.
    if (((System.currentTimeMillis() - sessionPreferences.getLong("userLastTouch", 0)) > interval)&&timeoutEnabled) {
      sessionPreferences.edit().putLong("userLastTouch", System.currentTimeMillis()).apply();
      getGwApplication().restartSessionTimer();
    }
  }
}
