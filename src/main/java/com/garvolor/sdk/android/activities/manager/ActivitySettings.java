/*
 * Holds the SDK's chosen language in one static field, where an empty value means the device
 * language. applyLocale pushes that language into the default Locale and into the resource
 * configuration of a context and its application context.
 */
package com.garvolor.sdk.android.activities.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.garvolor.sdk.android.utils.IIDLog;

import java.util.Locale;

public class ActivitySettings {

    /**
     * Starts as "en", so only setLanguage("") or setLanguage(null) switches to the system
     * language.
     */
    private static String language = "en";

    public static String getLanguage() {
        if (language == null || language.isEmpty()) {
            return getSystemLanguage();
        }
        return language;
    }

    public static void applyLocale(Context context) {
        try {
            updateLocale(context);
            // Both contexts are updated so that strings resolved from either come out in the
            // chosen language; any exception is only logged.
            updateLocale(context.getApplicationContext());
        } catch (Exception e) {
            IIDLog.error("IdvSdk", "Error to set Language", e);
        }
    }

    public static void setLanguage(String newLanguage) {
        // Null is stored as empty so that later reads can use isEmpty without a null check.
        if (newLanguage == null) newLanguage = "";
        language = newLanguage;

        IIDLog.info("IdvSdk", "Language set: " + (language.isEmpty() ? "System" : newLanguage));
    }

    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    private static void updateLocale(Context context) {
        // An empty language resolves to the device language; for example, on a device set to
        // French this gives new Locale("fr").
        Locale locale = new Locale(language.isEmpty() ? getSystemLanguage() : language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getLanguageMode() {
        return language == null || language.isEmpty() ? "SYSTEM" : "LOCALE";
    }

}
