/*
 * Default opaque banner colors, reused by both screen configs for banners and primary buttons.
 */
package com.garvolor.sdk.android.customization;

import android.graphics.Color;

public class BannerColors {
    public static final int backgroundColor = Color.argb(255, 0, 112, 255);
    public static final int textColor = Color.argb(255, 253, 254, 255);
}
