/*
 * Default opaque light-grey screen background, used by the confirmation screen config.
 */
package com.garvolor.sdk.android.customization;

import android.graphics.Color;

public class ScreenColors {
    public static final int backgroundColor = Color.argb(255, 247, 248, 249);
}
