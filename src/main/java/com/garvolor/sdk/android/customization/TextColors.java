/*
 * Default opaque near-black text color, used by both screen configs.
 */
package com.garvolor.sdk.android.customization;

import android.graphics.Color;

public class TextColors {
    public static final int textColor = Color.argb(255, 37, 37, 38);
}
