/*
 * Default opaque grey-and-black colors, used by the confirmation screen's scan-again button.
 */
package com.garvolor.sdk.android.customization;

import android.graphics.Color;

public class ButtonColors {
    public static final int backgroundColor = Color.argb(255, 97, 106, 114);
    public static final int textColor = Color.argb(255, 1, 1, 1);
}
