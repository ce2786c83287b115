/*
 * Static setters that write shared services straight into a SplashActivity's fields, one field per
 * call and with no checks, so passing null leaves that field null. setAppSettings stores its
 * AppComponent in the field named session. Calls can come in any order, since no setter reads
 * another field.
 */
package za.co.melmevel.melmevel.activity;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.AppComponent;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWService;

/**
 * Assigns the shared services of SplashActivity directly. Each field stays unset until its
 * setter runs.
 */
public final class ServicesActivityFieldInjector {
  public static void setSharedPreferences(SplashActivity target, SharedPreferences preferences) {
    target.prefs = preferences;
  }

  public static void setEventBus(SplashActivity target, EventBus busEventBus) {
    target.eventBus = busEventBus;
  }

  public static void setGWService(SplashActivity target, GWService service) {
    target.service = service;
  }

  public static void setAppSettings(SplashActivity target, AppComponent appSettings) {
    target.session = appSettings;
  }

  public static void setModel(SplashActivity target, Model model) {
    target.model = model;
  }
}
