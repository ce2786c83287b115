package com.jallelor.sdk.options;

import androidx.annotation.NonNull;

import com.jallelor.sdk.cameray.CameraFacing;
import com.jallelor.sdk.cameray.CameraSdk;
import com.jallelor.sdk.encoder.EncoderType;

/**
 * All fields are final, so a config never changes after build. Any field may be null.
 */
public class SessionConfig {
    private final String title;
    private final String subtitle;
    private final String footer;
    private final CameraFacing camera;
    private final CameraSdk options;
    private final Double threshold;
    private final EncoderType timing;

    /**
     * Package-private: code outside this package gets instances only through the builder.
     */
    SessionConfig(String title, String subtitle, String footer, CameraFacing camera, CameraSdk options, Double threshold, EncoderType timing) {
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.camera = camera;
        this.options = options;
        this.threshold = threshold;
        this.timing = timing;
    }

    public String getTitle() {
        return title;
    }

    public CameraFacing getCamera() {
        return camera;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Double getThreshold() {
        return threshold;
    }

    /**
     * Call before getOptions, which returns null when no options were set.
     */
    public boolean hasOptions() {
        return options != null;
    }

    public CameraSdk getOptions() {
        return options;
    }

    public EncoderType getTiming() {
        return timing;
    }

    @NonNull
    @Override
    public String toString() {
        // Camera, options, threshold and timing are left out. Null parts print as "null", e.g. "T
        // | S | null".
        return this.title + " | " + this.subtitle + " | " + this.footer;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * Title, subtitle and footer are fixed at construction. Camera, options and timing have
     * package-private setters, so outside code can only supply the texts. Setters return this for
     * chaining, and a later call overwrites an earlier one.
     */
    public static class SessionConfigBuilder {
        private String title;
        private String subtitle;
        private String footer;
        private CameraFacing camera;
        private CameraSdk options;
        private Double threshold;
        private EncoderType timing;

        public SessionConfigBuilder(String title, String subtitle, String footer) {
            this.title = title;
            this.subtitle = subtitle;
            this.footer = footer;
        }

        SessionConfigBuilder setCamera(CameraFacing camera) {
            this.camera = camera;
            return this;
        }

        SessionConfigBuilder setOptions(CameraSdk options) {
            this.options = options;
            return this;
        }

        SessionConfigBuilder setTiming(EncoderType timing) {
            this.timing = timing;
            return this;
        }

        /**
         * Takes the builder's current values. Setter calls made afterwards do not change a config
         * already built.
         */
        public SessionConfig build() {
            return new SessionConfig(title, subtitle, footer, camera, options, threshold, timing);
        }

    }
}
