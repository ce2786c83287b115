/*
 * Holds the look of the walkthrough screen: banner, button and text colors plus a font file name,
 * each preset from the shared color constants. Setters assign a field and return the same instance
 * for chaining, and getters read the values back. No value is checked. @Keep keeps the class from
 * being removed or renamed when the code is shrunk.
 */
package com.garvolor.sdk.android.customization;

import androidx.annotation.Keep;

@Keep
public class IIDWalkthroughScreenConfig {

    private int bannerBackgroundColor = BannerColors.backgroundColor;
    private int bannerTextColor = BannerColors.textColor;

    /**
     * The button defaults to the banner's colors, as the confirmation screen's confirm button
     * does.
     */
    private int buttonBackgroundColor = BannerColors.backgroundColor;
    private int buttonTextColor = BannerColors.textColor;

    private int textColor = TextColors.textColor;

    private String font = "roboto_regular.ttf";

    /**
     * Returns this, so calls chain, as in new
     * IIDWalkthroughScreenConfig().bannerTextColor(Color.WHITE).font("x.ttf").
     */
    public IIDWalkthroughScreenConfig bannerBackgroundColor(int bannerBackgroundColor) {
        this.bannerBackgroundColor = bannerBackgroundColor;
        return this;
    }

    public IIDWalkthroughScreenConfig bannerTextColor(int bannerTextColor) {
        this.bannerTextColor = bannerTextColor;
        return this;
    }

    public IIDWalkthroughScreenConfig buttonBackgroundColor(int buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
        return this;
    }

    public IIDWalkthroughScreenConfig buttonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
        return this;
    }

    public IIDWalkthroughScreenConfig textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public IIDWalkthroughScreenConfig font(String font) {
        this.font = font;
        return this;
    }

    public int getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public int getBannerTextColor() {
        return bannerTextColor;
    }

    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getFont() {
        return font;
    }
}
