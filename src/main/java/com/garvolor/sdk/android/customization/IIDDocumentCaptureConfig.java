/*
 * Holds the look of document capture. It has nested configs for the walkthrough and confirmation
 * screens, a font file name and three submit screen colors. Each field starts at a default and is
 * read through a getter.
 */
package com.garvolor.sdk.android.customization;

import androidx.annotation.Keep;

/**
 * Colors and fonts of the document capture screens: the walkthrough, the confirmation screen and
 * the submit screen.
 */
@Keep
public class IIDDocumentCaptureConfig {

    /**
     * Both nested configs are created with the object, so a new instance returns non-null nested
     * configs.
     */
    private IIDWalkthroughScreenConfig walkthroughScreenConfig = new IIDWalkthroughScreenConfig();
    private IIDConfirmationScreenConfig confirmationScreenConfig = new IIDConfirmationScreenConfig();

    private String font = "roboto_regular.ttf";

    /**
     * The submit screen defaults come from the shared palette: the screen background, the banner
     * background for the spinner and the common text color.
     */
    private int submitScreenBackgroundColor = ScreenColors.backgroundColor;
    private int submitScreenSpinnerColor = BannerColors.backgroundColor;
    private int submitScreenTextColor = TextColors.textColor;

    public IIDWalkthroughScreenConfig getWalkthroughScreenConfig() {
        return walkthroughScreenConfig;
    }

    public IIDConfirmationScreenConfig getIIDConfirmationScreenConfig() {
        return confirmationScreenConfig;
    }

    public String getFont() {
        return font;
    }

    public int getSubmitScreenBackgroundColor() {
        return submitScreenBackgroundColor;
    }

    public int getSubmitScreenSpinnerColor() {
        return submitScreenSpinnerColor;
    }

    public int getSubmitScreenTextColor() {
        return submitScreenTextColor;
    }
}
