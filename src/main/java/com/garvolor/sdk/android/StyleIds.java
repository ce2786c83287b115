/*
 * Holds two fixed theme integers, set once in a static initializer.
 */
package com.garvolor.sdk.android;

final public class StyleIds {
    public static final int THEME_MAIN;
    public static final int THEME_ALT;

    static {
        THEME_MAIN = 2131820560;
        THEME_ALT = 2131820566;
    }
}
