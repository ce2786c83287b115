/*
 * Holds the look of a confirmation screen: one font file name and eight ARGB color ints, each
 * preset from the shared color constant classes. Each setter assigns one field and returns the
 * same instance, so a caller can chain calls and then read the values back through the getters. No
 * value is checked, so any int is taken as a color. @Keep keeps the class from being removed or
 * renamed when the code is shrunk.
 */
package com.garvolor.sdk.android.customization;

import androidx.annotation.Keep;

@Keep
public class IIDConfirmationScreenConfig {
    /**
     * The default font is given as a .ttf file name, not as a loaded typeface.
     */
    private String bannerTitleAndConfirmationTextFont = "roboto_regular.ttf";

    private int screenBackgroundColor = ScreenColors.backgroundColor;

    private int bannerTextColor = BannerColors.textColor;
    private int bannerBackgroundColor = BannerColors.backgroundColor;

    /**
     * Uses the shared dark text color, the same default as the walkthrough config.
     */
    private int confirmationTextColor = TextColors.textColor;

    /**
     * The confirm button takes the banner's colors by default, so it matches the banner until set
     * apart.
     */
    private int confirmButtonTextColor = BannerColors.textColor;
    private int confirmButtonBackgroundColor = BannerColors.backgroundColor;

    /**
     * The scan-again button uses the grey ButtonColors pair, which sets it apart from the confirm
     * button.
     */
    private int scanAgainButtonTextColor = ButtonColors.textColor;
    private int scanAgainButtonBackgroundColor = ButtonColors.backgroundColor;

    public String getBannerTitleAndConfirmationTextFont() {
        return bannerTitleAndConfirmationTextFont;
    }

    public int getScreenBackgroundColor() {
        return screenBackgroundColor;
    }

    public int getBannerTextColor() {
        return bannerTextColor;
    }

    public int getConfirmationTextColor () {
        return confirmationTextColor;
    }

    public int getConfirmButtonTextColor () {
        return confirmButtonTextColor;
    }

    public int getConfirmButtonBackgroundColor () {
        return confirmButtonBackgroundColor;
    }

    public int getScanAgainButtonTextColor () {
        return scanAgainButtonTextColor;
    }

    public int getScanAgainButtonBackgroundColor () {
        return scanAgainButtonBackgroundColor;
    }

    public int getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    //**** SETTERS ****//

    public IIDConfirmationScreenConfig bannerTitleAndConfirmationTextFont(String bannerTitleAndConfirmationTextFont) {
        this.bannerTitleAndConfirmationTextFont = bannerTitleAndConfirmationTextFont;
        return this;
    }

    /**
     * Like every setter here, it returns this, so
     * config.screenBackgroundColor(Color.WHITE).bannerTextColor(Color.BLACK) changes both fields
     * on one object.
     */
    public IIDConfirmationScreenConfig screenBackgroundColor(int screenBackgroundColor) {
        this.screenBackgroundColor = screenBackgroundColor;
        return this;
    }

    public IIDConfirmationScreenConfig bannerTextColor(int bannerTextColor) {
        this.bannerTextColor = bannerTextColor;
        return this;
    }

    public IIDConfirmationScreenConfig bannerBackgroundColor(int bannerBackgroundColor) {
        this.bannerBackgroundColor = bannerBackgroundColor;
        return this;
    }

    public IIDConfirmationScreenConfig confirmationTextColor(int confirmationTextColor) {
        this.confirmationTextColor = confirmationTextColor;
        return this;
    }

    public IIDConfirmationScreenConfig confirmButtonTextColor(int confirmButtonTextColor) {
        this.confirmButtonTextColor = confirmButtonTextColor;
        return this;
    }

    public IIDConfirmationScreenConfig confirmButtonBackgroundColor(int confirmButtonBackgroundColor) {
        this.confirmButtonBackgroundColor = confirmButtonBackgroundColor;
        return this;
    }

    public IIDConfirmationScreenConfig scanAgainButtonTextColor(int scanAgainButtonTextColor) {
        this.scanAgainButtonTextColor = scanAgainButtonTextColor;
        return this;
    }

    public IIDConfirmationScreenConfig scanAgainButtonBackgroundColor(int scanAgainButtonBackgroundColor) {
        this.scanAgainButtonBackgroundColor = scanAgainButtonBackgroundColor;
        return this;
    }
}
