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
    private final CameraSdk cameraSdk;
    private final Double threshold;
    private final EncoderType encoderType;

    /**
     * Package-private: code outside this package gets instances only through the builder.
     */
    SessionConfig(String title, String subtitle, String footer, CameraFacing camera, CameraSdk cameraSdk, Double threshold, EncoderType encoderType) {
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.camera = camera;
        this.cameraSdk = cameraSdk;
        this.threshold = threshold;
        this.encoderType = encoderType;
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
     * Call before getCameraSdk, which returns null when no camera SDK was set.
     */
    public boolean hasCameraSdk() {
        return cameraSdk != null;
    }

    public CameraSdk getCameraSdk() {
        return cameraSdk;
    }

    public EncoderType getEncoderType() {
        return encoderType;
    }

    @NonNull
    @Override
    public String toString() {
        // Camera, camera SDK, threshold and encoder type are left out. Null parts print as "null", e.g. "T
        // | S | null".
        return this.title + " | " + this.subtitle + " | " + this.footer;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * Title, subtitle and footer are fixed at construction. Camera, camera SDK and encoder type have
     * package-private setters, so outside code can only supply the texts. Setters return this for
     * chaining, and a later call overwrites an earlier one.
     */
    public static class SessionConfigBuilder {
        private String title;
        private String subtitle;
        private String footer;
        private CameraFacing camera;
        private CameraSdk cameraSdk;
        private Double threshold;
        private EncoderType encoderType;

        public SessionConfigBuilder(String title, String subtitle, String footer) {
            this.title = title;
            this.subtitle = subtitle;
            this.footer = footer;
        }

        SessionConfigBuilder setCamera(CameraFacing camera) {
            this.camera = camera;
            return this;
        }

        SessionConfigBuilder setCameraSdk(CameraSdk cameraSdk) {
            this.cameraSdk = cameraSdk;
            return this;
        }

        SessionConfigBuilder setEncoderType(EncoderType encoderType) {
            this.encoderType = encoderType;
            return this;
        }

        /**
         * Takes the builder's current values. Setter calls made afterwards do not change a config
         * already built.
         */
        public SessionConfig build() {
            return new SessionConfig(title, subtitle, footer, camera, cameraSdk, threshold, encoderType);
        }

    }
}
