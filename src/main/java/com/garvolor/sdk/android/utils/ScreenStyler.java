/*
 * Applies colours, fonts and images from the SDK's customization configs to already-inflated
 * views, finding each widget by its ViewIds entry. Document capture screens (confirmation, submit,
 * capture text) read DocumentScanner's capture config. Splash, prepare and the JalleLor options
 * read ConfigManager's liveness config. The walkthrough stylers pick one of the two through
 * resolveWalkthroughConfig, which follows ActivityManagerState.mode, so the mode has to be set
 * before they run. Splash and prepare share one progress layout, and setProgressVisible decides
 * which of its two progress widgets is shown; fonts come from UiUtils.loadTypeface.
 */
package com.garvolor.sdk.android.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.jallelor.sdk.JalleLor;
import com.garvolor.sdk.android.DimenIds;
import com.garvolor.sdk.android.DocumentScanner;
import com.garvolor.sdk.android.DrawableIds;
import com.garvolor.sdk.android.Liveness;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.activities.manager.ActivityManagerState;
import com.garvolor.sdk.android.activities.manager.ConfigManager;
import com.garvolor.sdk.android.customization.IIDConfirmationScreenConfig;
import com.garvolor.sdk.android.customization.IIDDocumentCaptureConfig;
import com.garvolor.sdk.android.customization.IIDLivenessConfig;
import com.garvolor.sdk.android.customization.IIDWalkthroughScreenConfig;
import com.garvolor.sdk.android.session.Session;

/**
 * Covers the deprecated Display.getMetrics and Drawable.setColorFilter(int, PorterDuff.Mode) calls
 * below.
 */
@SuppressWarnings("deprecation")
public class ScreenStyler {

    /**
     * On widths that isSmallScreen accepts, caps the text at 200dp converted to pixels, for
     * example 300 px at density 1.5. Any other width, or a null view, leaves the text unchanged.
     */
    public static void limitWidthOnSmallScreen(Activity activity, TextView textView) {
        if (null == textView) return;
        if (isSmallScreen(activity)) {
            final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, activity.getResources().getDisplayMetrics());
            textView.setMaxWidth(width);
        }
    }

    /**
     * Exactly one of the two widgets is shown: true shows the splash progress bar, false shows the
     * prepare spinner. INVISIBLE keeps the hidden one's space, so the layout does not shift when
     * they swap. Both ids must exist in the current layout, otherwise findViewById returns null
     * and the call throws.
     */
    private static void setProgressVisible(Activity activity, boolean progressVisible) {

        View prepareSpinner = activity.findViewById(ViewIds.prepareSpinner);

        View splashProgressBar = activity.findViewById(ViewIds.splashProgressBar);

        if (progressVisible) {
            prepareSpinner.setVisibility(View.INVISIBLE);
            splashProgressBar.setVisibility(View.VISIBLE);
        } else {
            prepareSpinner.setVisibility(View.VISIBLE);
            splashProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Styles a walkthrough layout that has a skip button. It sets a white background, applies the
     * font to the title, text and skip button only when one loaded, tints the close icon and
     * colours the banner with the banner colours, and uses the plain text colour for the body
     * text.
     */
    public static void applyWalkthroughStyle(View view) {
        IIDWalkthroughScreenConfig config = resolveWalkthroughConfig();
        view.setBackgroundColor(Color.WHITE);

        Typeface customTypeface = UiUtils.loadTypeface(view.getContext().getAssets(), config.getFont());
        if (customTypeface != null) {
            TextView title = view.findViewById(ViewIds.walkthroughBannerTitle);
            title.setTypeface(customTypeface);

            TextView headline = view.findViewById(ViewIds.walkthroughText);
            headline.setTypeface(customTypeface);

            Button skipAndShowWalkthroughButton = view.findViewById(ViewIds.walkthroughSkipButton);
            skipAndShowWalkthroughButton.setTypeface(customTypeface);


        }

        // Wrapping through DrawableCompat lets the tint apply on older API levels as well.
        Drawable closeButtonDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(view.getContext(), DrawableIds.closeIcon));
        DrawableCompat.setTint(closeButtonDrawable, config.getBannerTextColor());

        Button cancelButton = view.findViewById(ViewIds.walkthroughCloseButton);
        cancelButton.setBackground(closeButtonDrawable);
        TextView textView = view.findViewById(ViewIds.walkthroughBannerTitle);
        textView.setTextColor(config.getBannerTextColor());

        Button confirmationButton = view.findViewById(ViewIds.walkthroughBannerButton);
        confirmationButton.setTextColor(config.getBannerTextColor());

        View header = view.findViewById(ViewIds.walkthroughBanner);
        header.setBackgroundColor(config.getBannerBackgroundColor());

        // This is the same view as the headline above; the cast needs it to be a TextView.
        View detail = view.findViewById(ViewIds.walkthroughText);
        ((TextView) detail).setTextColor(config.getTextColor());
    }

    /**
     * Applies the font only when it loads, then the walkthrough text colour, using whichever
     * config resolveWalkthroughConfig picks.
     */
    public static void styleTextView(TextView textView) {
        IIDWalkthroughScreenConfig config = resolveWalkthroughConfig();

        Typeface font = UiUtils.loadTypeface(textView.getContext().getAssets(), config.getFont());
        if (font != null) textView.setTypeface(font);
        textView.setTextColor(config.getTextColor());
    }

    /**
     * FlowType.SCAN reads the document scanner's walkthrough config. Every other mode reads the
     * Liveness one, so that singleton must hold a config at that point.
     */
    private static IIDWalkthroughScreenConfig resolveWalkthroughConfig() {
        return ActivityManagerState.mode == ActivityManagerState.FlowType.SCAN
                ? DocumentScanner.getInstance().getDocumentCaptureConfig().getWalkthroughScreenConfig()
                : Liveness.getInstance().getConfig().getWalkthroughScreenConfig();
    }

    /**
     * Fills the given JalleLor options in place from the liveness config. It sets a classic line
     * drawing filter with black and white colours, the not-ready and ready oval stroke colours for
     * genuine presence assurance, the liveness assurance oval colour, and the font path.
     */
    public static void configureJalleLor(JalleLor.Options options) {
        final IIDLivenessConfig config = ConfigManager.getLivenessConfig();

        //region Configure the viewfinder

        options.setFilter(new JalleLor.Options.Filter.LineDrawingFilter(JalleLor.LineDrawingStyle.CLASSIC, Color.BLACK, Color.WHITE));
        options.getGenuinePresenceAssurance().setNotReadyOvalStrokeColor(config.gpa().getNotReadyTintColor());
        options.getGenuinePresenceAssurance().setReadyOvalStrokeColor(config.gpa().getReadyTintColor());
        options.getLivenessAssurance().setOvalStrokeColor(config.la().getLivenessTintColor());
        options.setFont(new JalleLor.Options.Font.PathFont(config.getFont()));
        //endregion
    }

    /**
     * Matches exact pixel widths only: 480 and 540 count as small, while 481 or 720 do not,
     * whatever the density.
     */
    public static boolean isSmallScreen(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int widthInPixels = displayMetrics.widthPixels;
        return (widthInPixels == 480) || (widthInPixels== 540 );
    }

    /**
     * Prepares the splash state of the shared progress layout. It sets the liveness background
     * colour, shows the progress bar in place of the spinner, and recolours the bar and the text.
     */
    public static void styleSplashScreen(Activity activity) {
        final IIDLivenessConfig config = ConfigManager.getLivenessConfig();

        //region Apply splashScreenBackgroundColor
        activity.findViewById(ViewIds.livenessProgressRoot)
                .setBackgroundColor(config.getSplashScreenBackgroundColor());
        //endregion

        //region Apply progress bar styling
        setProgressVisible(activity, true);
        ProgressBar progressBar = activity.findViewById(ViewIds.splashProgressBar);
        // MULTIPLY scales each channel of the drawable's own pixels by the config colour, so white
        // parts take that colour and black parts stay black.
        progressBar.getProgressDrawable().setColorFilter(config.getSplashScreenProgressbarColor(),PorterDuff.Mode.MULTIPLY);
        TextView textView = activity.findViewById(ViewIds.livenessProgressText);
        textView.setTextColor(config.getSplashScreenProcessTextColor());
        //endregion

    }

    /**
     * Styles the document confirmation screen from the capture config's confirmation screen
     * settings.
     */
    public static void styleConfirmationScreen(View view) {

        Resources resources = view.getContext().getResources();
        IIDConfirmationScreenConfig config = DocumentScanner.getInstance().getDocumentCaptureConfig().getIIDConfirmationScreenConfig();
        view.setBackgroundColor(config.getScreenBackgroundColor());

        // One font covers both the banner title and the confirmation text; if it fails to load,
        // the layout's own fonts stay.
        Typeface customTypeface = UiUtils.loadTypeface(view.getContext().getAssets(), config.getBannerTitleAndConfirmationTextFont());
        if (customTypeface != null) {
            TextView headline = view.findViewById(ViewIds.confirmationBannerTitle);
            headline.setTypeface(customTypeface);

            TextView confirmation = view.findViewById(ViewIds.confirmationText);
            confirmation.setTypeface(customTypeface);
        }

        // Colours are set whether or not a font loaded, so the views are looked up again outside
        // the block.
        TextView confirmation = view.findViewById(ViewIds.confirmationText);
        confirmation.setTextColor(config.getConfirmationTextColor());

        view.findViewById(ViewIds.confirmationBanner).setBackgroundColor(config.getBannerBackgroundColor());
        TextView headline = view.findViewById(ViewIds.confirmationBannerTitle);
        headline.setTextColor(config.getBannerTextColor());

        Button cancelButton = view.findViewById(ViewIds.confirmationBannerButton);
        cancelButton.setTextColor(config.getBannerTextColor());

        // The confirm button's background must be a GradientDrawable or the cast throws; setColor
        // fills the whole shape.
        GradientDrawable confirmButtonBackground = (GradientDrawable) view.findViewById(ViewIds.confirmButton).getBackground();
        confirmButtonBackground.setColor(config.getConfirmButtonBackgroundColor());

        Button confirmButton = view.findViewById(ViewIds.confirmButton);
        confirmButton.setTextColor(config.getConfirmButtonTextColor());

        // The scan-again button gets only an outline. getDimension returns pixels as a float that
        // is then truncated, so 1dp at density 2.625 gives 2.625 and a 2 px stroke in the
        // scan-again colour.
        GradientDrawable scanAgainButtonBackground = (GradientDrawable) view.findViewById(ViewIds.scanAgainButton).getBackground();
        int strokeWidth = (int) (resources.getDimension(DimenIds.buttonStrokeWidth));
        scanAgainButtonBackground.setStroke(strokeWidth, config.getScanAgainButtonBackgroundColor());

        Button scanAgainButton = view.findViewById(ViewIds.scanAgainButton);
        scanAgainButton.setTextColor(config.getScanAgainButtonTextColor());
    }


    /**
     * Same steps as styleTextView, reading the same config fields.
     */
    public static void styleLabelText(TextView textView) {
        IIDWalkthroughScreenConfig config = resolveWalkthroughConfig();

        Typeface font = UiUtils.loadTypeface(textView.getContext().getAssets(), config.getFont());
        if (font != null) textView.setTypeface(font);
        textView.setTextColor(config.getTextColor());
    }

    /**
     * Sets the capture title and hint fonts from the document capture config's font, passing on
     * whatever loadTypeface returns.
     */
    public static void applyDocumentFonts(Activity activity) {
        IIDDocumentCaptureConfig config = DocumentScanner.getInstance().getDocumentCaptureConfig();
        Typeface customTypeface = UiUtils.loadTypeface(activity.getAssets(), config.getFont());
        ((TextView) activity.findViewById(ViewIds.captureTitleText)).setTypeface(customTypeface);
        ((TextView) activity.findViewById(ViewIds.captureHintText)).setTypeface(customTypeface);
    }

    /**
     * Walkthrough variant for a layout with an action button instead of a skip button. It applies
     * the same banner and close-icon styling as applyWalkthroughStyle, plus the action button's
     * fill and text colours. The walkthrough text view is not recoloured here.
     */
    public static void styleWalkthroughButtons(View view) {
        IIDWalkthroughScreenConfig config = resolveWalkthroughConfig();
        view.setBackgroundColor(Color.WHITE);

        Typeface customTypeface = UiUtils.loadTypeface(view.getContext().getAssets(), config.getFont());
        if (customTypeface != null) {
            TextView title = view.findViewById(ViewIds.walkthroughBannerTitle);
            title.setTypeface(customTypeface);

            Button confirmButton = view.findViewById(ViewIds.walkthroughBannerButton);
            confirmButton.setTypeface(customTypeface);

            Button skipAndShowWalkthroughButton = view.findViewById(ViewIds.walkthroughActionButton);
            skipAndShowWalkthroughButton.setTypeface(customTypeface);
        }

        Drawable closeButtonDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(view.getContext(), DrawableIds.closeIcon));
        DrawableCompat.setTint(closeButtonDrawable, config.getBannerTextColor());

        Button cancelButton = view.findViewById(ViewIds.walkthroughCloseButton);
        cancelButton.setBackground(closeButtonDrawable);
        TextView textView = view.findViewById(ViewIds.walkthroughBannerTitle);
        textView.setTextColor(config.getBannerTextColor());

        Button confirmationButton = view.findViewById(ViewIds.walkthroughBannerButton);
        confirmationButton.setTextColor(config.getBannerTextColor());

        View header = view.findViewById(ViewIds.walkthroughBanner);
        header.setBackgroundColor(config.getBannerBackgroundColor());

        // The action button background must be a GradientDrawable for the cast and setColor to
        // work.
        GradientDrawable confirmButtonBackground = (GradientDrawable) view.findViewById(ViewIds.walkthroughActionButton).getBackground();
        confirmButtonBackground.setColor(config.getButtonBackgroundColor());

        Button confirmButton = view.findViewById(ViewIds.walkthroughActionButton);
        confirmButton.setTextColor(config.getButtonTextColor());
    }


    /**
     * Styles the prepare state of the shared progress layout: the spinner is shown instead of the
     * progress bar, with the liveness prepare colours, the session's processing logo, and the font
     * on the text when it loads.
     */
    public static void stylePrepareScreen(Activity activity) {

        final IIDLivenessConfig config = ConfigManager.getLivenessConfig();


        setProgressVisible(activity, false);
        // The logo is base64 text from the session config. An empty string gives a null drawable,
        // which clears the image view.
        activity.findViewById(ViewIds.livenessProgressRoot)
                .setBackgroundColor(config.getPrepareScreenBackgroundColor());
        ((ImageView)activity.findViewById(ViewIds.livenessProgressLogo))
                .setImageDrawable(JsonHelper.decodeDrawable(activity, Session.getInstance().getConfig().getProcessingLogo()));

        ProgressBar spinner = activity.findViewById(ViewIds.prepareSpinner);
        // The indeterminate drawable is the spinning one; it is tinted with MULTIPLY, like the
        // splash progress bar.
        spinner.getIndeterminateDrawable().setColorFilter(config.getPrepareScreenSpinnerColor(), PorterDuff.Mode.MULTIPLY);

        TextView textView = activity.findViewById(ViewIds.livenessProgressText);
        textView.setTextColor(config.getPrepareScreenTextColor());




        Typeface customTypeface = UiUtils.loadTypeface(activity.getAssets(), config.getFont());
        if (customTypeface != null) {
            TextView progressText = activity.findViewById(ViewIds.livenessProgressText);
            progressText.setTypeface(customTypeface);
        }
    }

    /**
     * Styles the submit progress screen like the prepare screen, but from the document capture
     * config and its own view ids. There are no two progress widgets to swap here.
     */
    public static void styleSubmitScreen(Activity activity) {

        final IIDDocumentCaptureConfig config = DocumentScanner.getInstance().getDocumentCaptureConfig();



      // Uses the same session processing logo as the prepare screen, decoded the same way.
      activity.findViewById(ViewIds.submitProgressRoot)
                .setBackgroundColor(config.getSubmitScreenBackgroundColor());
        ((ImageView)activity.findViewById(ViewIds.submitProgressLogo))
                .setImageDrawable(JsonHelper.decodeDrawable(activity, Session.getInstance().getConfig().getProcessingLogo()));

        ProgressBar spinner = activity.findViewById(ViewIds.submitSpinner);
        spinner.getIndeterminateDrawable().setColorFilter(config.getSubmitScreenSpinnerColor(), PorterDuff.Mode.MULTIPLY);

        TextView textView = activity.findViewById(ViewIds.submitProgressText);
        textView.setTextColor(config.getSubmitScreenTextColor());


        Typeface customTypeface = UiUtils.loadTypeface(activity.getAssets(), config.getFont());
        if (customTypeface != null) {
            TextView progressText = activity.findViewById(ViewIds.submitProgressText);
            progressText.setTypeface(customTypeface);
        }

    }
}
