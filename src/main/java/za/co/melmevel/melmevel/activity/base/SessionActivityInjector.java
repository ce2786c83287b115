/*
 * Static setter that puts the session preferences into a BaseActivity, replacing any earlier
 * value.
 */
package za.co.melmevel.melmevel.activity.base;

import android.content.SharedPreferences;

public final class SessionActivityInjector {
  public static void setPreferences(BaseActivity instance, SharedPreferences obj) {
    instance.sessionPreferences = obj;
  }
}
