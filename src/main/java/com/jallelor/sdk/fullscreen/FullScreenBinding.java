package com.jallelor.sdk.fullscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.jallelor.sdk.R;
import com.jallelor.sdk.graphics.jallelor.OpenGLRenderer;
import com.jallelor.sdk.ui.views.HovalayView;
import com.jallelor.sdk.ui.views.LivenessDebugOverlay;
import com.jallelor.sdk.ui.views.ShimmeringImageView;

/**
 * Typed references to the views of the full-screen layout. Each view is looked up once in bind, so
 * callers need no further lookups.
 */
public final class FullScreenBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout headerContainer;
    @NonNull
    public final HovalayView hovalView;
    @NonNull
    public final ImageView histogramPreview;
    @NonNull
    public final ShimmeringImageView logoImage;
    @NonNull
    public final LivenessDebugOverlay livenessDebugOverlay;
    @NonNull
    public final ImageView logoImageView;
    @NonNull
    public final TextView promptText;
    @NonNull
    public final OpenGLRenderer renderer;
    @NonNull
    public final AppCompatTextView debugText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Only bind calls this, and only after every lookup returned a view, so every field is
     * non-null.
     */
    private FullScreenBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull ImageView closeButton,
            @NonNull FrameLayout container,
            @NonNull LinearLayout header,
            @NonNull FrameLayout headerContainer,
            @NonNull HovalayView hovalView,
            @NonNull ImageView histogramPreview,
            @NonNull ShimmeringImageView logoImage,
            @NonNull LivenessDebugOverlay livenessDebugOverlay,
            @NonNull ImageView logoImageView,
            @NonNull TextView promptText,
            @NonNull OpenGLRenderer renderer,
            @NonNull AppCompatTextView debugText,
            @NonNull AppCompatTextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.container = container;
        this.headerContainer = headerContainer;
        this.hovalView = hovalView;
        this.histogramPreview = histogramPreview;
        this.logoImage = logoImage;
        this.livenessDebugOverlay = livenessDebugOverlay;
        this.logoImageView = logoImageView;
        this.promptText = promptText;
        this.renderer = renderer;
        this.debugText = debugText;
        this.titleText = titleText;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Returns the same FrameLayout as getRootLayout, typed as View.
     */
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, layout params declared on the layout's root element are not applied.
     */
    @NonNull
    public static FullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FullScreenBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflate without attaching, then add the view by hand. This way the returned view is
        // always the layout root. Inflating with attach set to true would return the parent
        // instead, and bind would search the wrong view. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_full_screen, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout and must contain every id below. The first id not found is
     * reported in a NullPointerException, so the lookup order decides which missing view is named.
     */
    @NonNull
    public static FullScreenBinding bind(@NonNull View rootView) {
        // Declared outside the block so that after a break it still holds the id that failed.
        int id;
        // Leaving this block early means the view with the current id is missing
        missingId:
        {
            id = R.id.jallelor__closeButtonImageView;
            ImageView closeButton = (ImageView) rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }
            // A root that is not a FrameLayout throws ClassCastException here, after the close
            // button was found.
            FrameLayout rootLayout = (FrameLayout) rootView;
            id = R.id.jallelor__header;
            LinearLayout header = (LinearLayout) rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }
            id = R.id.jallelor_header_container;
            FrameLayout headerContainer = (FrameLayout) rootView.findViewById(id);
            if (headerContainer == null) {
                break missingId;
            }
            id = R.id.jallelor__hovalView;
            HovalayView hovalView = (HovalayView) rootView.findViewById(id);
            if (hovalView == null) {
                break missingId;
            }
            id = R.id.jallelor__imageHistogramPreView;
            ImageView histogramPreview = (ImageView) rootView.findViewById(id);
            if (histogramPreview == null) {
                break missingId;
            }
            id = R.id.jallelor__jallelorLogoImageView;
            ShimmeringImageView logoImage = (ShimmeringImageView) rootView.findViewById(id);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.jallelor__liveness_debug_overlay;
            LivenessDebugOverlay livenessDebugOverlay = (LivenessDebugOverlay) rootView.findViewById(id);
            if (livenessDebugOverlay == null) {
                break missingId;
            }
            id = R.id.jallelor__logoImageView;
            ImageView logoImageView = (ImageView) rootView.findViewById(id);
            if (logoImageView == null) {
                break missingId;
            }
            id = R.id.jallelor__promptTextView;
            TextView promptText = (TextView) rootView.findViewById(id);
            if (promptText == null) {
                break missingId;
            }
            id = R.id.jallelor__rendererView;
            OpenGLRenderer renderer = (OpenGLRenderer) rootView.findViewById(id);
            if (renderer == null) {
                break missingId;
            }
            id = R.id.jallelor__textViewDebug;
            AppCompatTextView debugText = (AppCompatTextView) rootView.findViewById(id);
            if (debugText == null) {
                break missingId;
            }
            id = R.id.jallelor__titleTextView;
            AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            return new FullScreenBinding(rootLayout, closeButton, rootLayout, header, headerContainer, hovalView, histogramPreview, logoImage, livenessDebugOverlay, logoImageView, promptText, renderer, debugText, titleText);
        }
        // Reports the resource name rather than the raw integer, so the message shows which view
        // is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
