/*
 * Holds the look of the liveness screens. It has a walkthrough config, a font file name, oval
 * tints for the two capture kinds, and the colors of the splash and prepare screens. Each of the
 * two capture kinds has its own nested class, read through gpa() and la() rather than get-prefixed
 * getters. All colors default to values from the shared ScreenColors, BannerColors, TextColors and
 * ButtonColors palettes.
 */
package com.garvolor.sdk.android.customization;

import androidx.annotation.Keep;

/**
 * Colors and fonts of the liveness screens: the walkthrough, the prepare screen, the processing
 * (splash) screen and the capture ovals.
 */
@Keep
public class IIDLivenessConfig {

    private IIDWalkthroughScreenConfig walkthroughScreenConfig = new IIDWalkthroughScreenConfig();

    private String font = "roboto_regular.ttf";

    /**
     * These are created with the outer config and returned as they are, so gpa() and la() give
     * back the same objects on every call.
     */
    private GpaConfig gpa = new GpaConfig();
    private LaConfig la = new LaConfig();

    /**
     * The splash and prepare screens use the same three defaults: the screen background, the
     * banner background for the progress bar or spinner, and the common text color.
     */
    private int splashScreenBackgroundColor = ScreenColors.backgroundColor;
    private int splashScreenProgressbarColor = BannerColors.backgroundColor;
    private int splashScreenProcessTextColor = TextColors.textColor;

    private int prepareScreenBackgroundColor = ScreenColors.backgroundColor;
    private int prepareScreenSpinnerColor = BannerColors.backgroundColor;
    private int prepareScreenTextColor = TextColors.textColor;

    public IIDWalkthroughScreenConfig getWalkthroughScreenConfig() {
        return walkthroughScreenConfig;
    }

    public String getFont() {
        return font;
    }

    /**
     * Genuine Presence Assurance capture: oval colors before and once the face is in place.
     */
    public GpaConfig gpa() {
        return gpa;
    }

    /**
     * Liveness Assurance capture: one oval color.
     */
    public LaConfig la() {
        return la;
    }

    public int getSplashScreenBackgroundColor() {
        return splashScreenBackgroundColor;
    }

    public int getSplashScreenProgressbarColor() {
        return splashScreenProgressbarColor;
    }

    public int getSplashScreenProcessTextColor() {
        return splashScreenProcessTextColor;
    }

    public int getPrepareScreenBackgroundColor() {
        return prepareScreenBackgroundColor;
    }

    public int getPrepareScreenSpinnerColor() {
        return prepareScreenSpinnerColor;
    }

    public int getPrepareScreenTextColor() {
        return prepareScreenTextColor;
    }

    @Keep
    public static class GpaConfig {
        /**
         * Before the face is in place, the oval takes the button background color. Once ready, it
         * takes the banner background, which is the same default the liveness oval uses.
         */
        private int notReadyTintColor = ButtonColors.backgroundColor;
        private int readyTintColor = BannerColors.backgroundColor;

        public int getNotReadyTintColor() {
            return notReadyTintColor;
        }

        public int getReadyTintColor() {
            return readyTintColor;
        }
    }

    @Keep
    public static class LaConfig {
        private int livenessTintColor = BannerColors.backgroundColor;

        public int getLivenessTintColor() {
            return livenessTintColor;
        }
    }
}
