/*
 * Static setters that write an AppComponent and SharedPreferences into the matching fields of a
 * given GWApplication. Each call replaces whatever value the field held before.
 */
package za.co.melmevel.melmevel;

import android.content.SharedPreferences;

public final class GWApplicationInjector {
  public static void setSessionHolder(GWApplication instance, AppComponent sessionHolder) {
    instance.sessionHolder = sessionHolder;
  }

  public static void setPreferences(GWApplication instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
