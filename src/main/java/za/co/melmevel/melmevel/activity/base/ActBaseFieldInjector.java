/*
 * Static setters that write dependencies into the fields of a CoreActivity, one method per field,
 * so an injector outside the class can fill it. Each method only assigns what it is given, with no
 * null check, and a later call replaces the earlier value, so the activity must receive these
 * before its own code reads the fields.
 */
package za.co.melmevel.melmevel.activity.base;

import android.content.SharedPreferences;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.google.gson.Gson;

import java.text.DateFormat;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.AppComponent;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWService;

public final class ActBaseFieldInjector {
  public static void setEventBus(CoreActivity instance, EventBus obj) {
    instance.eventBus = obj;
  }

  public static void setAppSettings(CoreActivity instance, AppComponent obj) {
    // The AppComponent lands in the field named crypto, which later calls pass to
    // StringResolver.resolveSecond.
    instance.crypto = obj;
  }

  /**
   * Stores the fingerprint manager as given.
   */
  public static void setEncryptionHelper(CoreActivity instance, FingerprintManagerCompat obj) {
    instance.fingerprintManager = obj;
  }

  public static void setGson(CoreActivity instance, Gson obj) {
    instance.gson = obj;
  }

  public static void setService(CoreActivity instance, GWService obj) {
    instance.service = obj;
  }

  public static void setDateFormat(CoreActivity instance, DateFormat obj) {
    instance.dateFormat = obj;
  }

  public static void setModel(CoreActivity instance, Model obj) {
    instance.model = obj;
  }

  public static void setPreferences(CoreActivity instance, SharedPreferences obj) {
    instance.preferences = obj;
  }
}
