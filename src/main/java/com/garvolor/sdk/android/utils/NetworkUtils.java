/*
 * Reports the device's network from the active network that ConnectivityManager gives: whether it
 * is a connected Wi-Fi or mobile network, and the mobile subtype name. Each method queries again,
 * so the result reflects the moment of the call.
 */
package com.garvolor.sdk.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on, for telemetry.
 */
public class NetworkUtils {

    public enum NetworkType {
        UNKNOWN("Unknown"),
        WIFI("WiFi"),
        MOBILE("Mobile");

        private final String label;

        NetworkType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Returns null when the system has no connectivity service or no active network. The callers
     * treat null as no network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission and throws a
        // SecurityException without it.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The mobile subtype name, such as "LTE", or the unknown label without a network.
     */
    public static String getMobileNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Neither the type nor the connection state is checked here, so a Wi-Fi network returns
        // whatever subtype name it reports rather than the Unknown label.
        return info == null ? NetworkType.UNKNOWN.getLabel() : info.getSubtypeName();
    }
}
