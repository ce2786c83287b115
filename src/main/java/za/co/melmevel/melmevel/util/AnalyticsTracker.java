package za.co.melmevel.melmevel.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.adobe.marketing.mobile.MobileCore;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.intercom.android.sdk.Intercom;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.sentry.Sentry;

import za.co.melmevel.melmevel.R;

public class AnalyticsTracker {

    /**
     * Enum for setting your own event types.
     */
    public enum EventType {
        /**
         * toString returns the event name, e.g. PAGE prints as "page_load_event".
         */
        PAGE("page_load_event"), USER_INTERACTION("user_interaction_event");

        private String eventName;

        /*
       * Constructor that allows us to define properties for our enum values.
       */
        EventType (String eventName) {
            this.eventName = eventName;
        }
        /*
       * Function that allows us to get the string value of the enum item.
       */
        @Override public String toString() {
            return this.eventName;
        }
    }

    /**
     * Creates your own HashMap with default data.
     */
    private static HashMap<String, String> addDefaultParams(HashMap<String,String> params) {
        // A null map becomes a new one. Otherwise the caller's map is changed in place, and these
        // four keys overwrite any caller values with the same names.
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("channel", "Android");
        // Fixed strings, not read from the build.
        params.put("version", "4.16.2");
        params.put("environment", "release");
        params.put("manufacturer", Build.MANUFACTURER);
        return params;
    }

    /**
     * Logs an event to Adobe, Firebase, Intercom and AppsFlyer.
     */
    public static void logEventToAll(String eventName, HashMap<String, String> params, EventType eventType, Context context) {
        // The same map instance goes to every destination, so all receive identical parameters.
        HashMap<String, String> paramsWithDefaults = addDefaultParams(params);
        // Log the Adobe event
        MobileCore.trackAction(eventName, paramsWithDefaults);
        // Log to our Firebase Analytics
        logFirebaseEvent(eventName, paramsWithDefaults, eventType, context);

        Intercom.client().logEvent(eventName, paramsWithDefaults);
        // Log to our AppsFlyer analytics
        logAppsFlyerEvent(eventName, Collections.unmodifiableMap(paramsWithDefaults), context);
    }

    /**
     * This function allows user to map tracking data for Analytics Object
     */
    public static HashMap<String, String> mapOfTwo(String firstParam, String firstValue, String secondParam, String secondValue) {
        // Duplicate names keep the later value: mapOfTwo("a","1","a","2") gives {a=2}. The map
        // stays mutable so defaults can be added.
        HashMap<String, String> params = new HashMap<>();
        params.put(firstParam, firstValue);
        params.put(secondParam, secondValue);

        return params;
    }

    /**
     * Allows for you to map tracking data for analytics.
     */
    public static HashMap<String, String> mapOfThree(String firstParam, String firstValue, String secondParam, String secondValue, String thirdParam, String thirdValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put(firstParam, firstValue);
        params.put(secondParam, secondValue);
        params.put(thirdParam, thirdValue);

        return params;
    }

    /**
     * Logs an Adobe event
     */
    public static void logAdobeEvent(String eventName, HashMap<String, String> params) {
        // Send the event to adobe
        MobileCore.trackAction(eventName, addDefaultParams(params));
    }

    /**
     * Logs an Adobe event (UploadDocumentsFragment's name for logAdobeEvent)
     */
    public static void displayActionEvent(String eventName, HashMap<String, String> params) {
        logAdobeEvent(eventName, params);
    }

    /**
     * Logs an Adobe state
     */
    public static void logAdobeState(String stateName, HashMap<String, String> params) {
        // Send the state to adobe
        MobileCore.trackState(stateName, addDefaultParams(params));
    }

    /**
     * Logs an event in firebase
     */
    private static void logFirebaseEvent(String eventName, Map<String, String> params, @NonNull EventType eventType, Context context) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundleParams = new Bundle();
        // Set before the loop, so a caller parameter named "event" replaces it.
        bundleParams.putString("event", eventName);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Firebase parameter names can't contain dots: "screen.name" becomes
                // "screen_name". Keys differing only by "." versus "_" collide, and the later one
                // in iteration wins.
                String key = param.getKey().toString().replace(".", "_");
                bundleParams.putString(key, param.getValue());
            }
        }
        analytics.logEvent(eventName, bundleParams);
    }

    /**
     * Logs an event to AppsFlyer
     */
    private static void logAppsFlyerEvent(String eventName, Map<String, Object> params, final Context context) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, params);
    }

    /**
     * Inits AppsFlyer and sets the customerUserID if it has been set.
     */
    public static void initAppsFlyer(final Context context, String uid) {
        // A customer ID is set only for a non-empty uid, and before start is called.
        if (uid != null && !uid.isEmpty()) {
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(uid, context);
        }

        AppsFlyerLib.getInstance().start(context, context.getString(R.string.apps_flyer_key), new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, @NonNull String s) {
                Sentry.captureMessage(s);
            }
        });
    }

    /**
     * Same fan-out as logEventToAll, minus AppsFlyer.
     */
    public static void logStateToAll(String state, HashMap<String, String> params, EventType eventType, Context context) {

        HashMap<String, String> paramsWithDefaults = addDefaultParams(params);
        // Log the Adobe state
        MobileCore.trackState(state, paramsWithDefaults);
        // Log to our Firebase Analytics
        logFirebaseEvent(state, paramsWithDefaults, eventType, context);

        Intercom.client().logEvent(state, paramsWithDefaults);
    }

    public static HashMap<String, String> mapOfOne(String firstParam, String firstValue) {

        HashMap<String, String> params = new HashMap<>();
        params.put(firstParam, firstValue);

        return params;
    }
}
