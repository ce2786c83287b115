package za.co.melmevel.melmevel.activity;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.AppSettings;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWService;

/**
 * Assigns the shared services of ServicesActivity directly. Each field stays unset until its
 * setter runs.
 */
public final class ServicesActivityFieldInjector {
  public static void setSharedPreferences(ServicesActivity target, SharedPreferences preferences) {
    target.sharedPreferences = preferences;
  }

  public static void setEventBus(ServicesActivity target, EventBus busEventBus) {
    target.eventBus = busEventBus;
  }

  public static void setGWService(ServicesActivity target, GWService service) {
    target.service = service;
  }

  public static void setAppSettings(ServicesActivity target, AppSettings appSettings) {
    target.appSettings = appSettings;
  }

  public static void setModel(ServicesActivity target, Model model) {
    target.model = model;
  }
}
