/*
 * Exposes a fixed session timeout of 45 through a static getter.
 */
package com.garvolor.sdk.android.images;

public class Defaults {

    private static long sessionTimeout = 45;
    public static long getSessionTimeout() { return sessionTimeout; }
}
