/*
 * Converts the app's JalleLor.Options into separate groups of capture, network, UI, lighting and
 * camera settings held in final fields. create is the only way in: it checks the timeout and
 * copies over the values the SDK reads. Some settings are set by create regardless of the options:
 * the front camera, portrait orientation and the lighting flags. Each nested class exposes its
 * values through getters, and the screen and streaming client read them from there.
 */
package com.jallelor.sdk.liveness;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.sdk.JalleLor;
import com.jallelor.sdk.cameray.CameraFacing;
import com.jallelor.sdk.cameray.Orientation;
import com.jallelor.sdk.core.exception.InvalidOptionsException;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one capture, as the SDK uses them: read once from the app's JalleLor.Options.
 */
public final class NetworkSettings {
    /**
     * Each group is set once by the private constructor, and the getters hand out these same
     * instances.
     */
    private final CaptureOptions captureOptions;
    private final NetworkOptions networkOptions;
    private final UiOptions uiOptions;
    private final Options options;
    private final Camera camera;

    /**
     * Private, so instances come only from create.
     */
    private NetworkSettings(CaptureOptions captureOptions, NetworkOptions networkOptions, UiOptions uiOptions, Options options, Camera camera) {
        this.captureOptions = captureOptions;
        this.networkOptions = networkOptions;
        this.uiOptions = uiOptions;
        this.options = options;
        this.camera = camera;
    }

    /**
     * A timeout below one second cannot time the server's answers, so it is refused.
     */
    @NonNull
    public static NetworkSettings create(@NonNull Context context, @NonNull JalleLor.Options options) throws InvalidOptionsException {
        // A timeout of 0 or less is refused; 1 is accepted and passed on unchanged as seconds.
        if (options.getTimeoutSecs() < 1) {
            throw new InvalidOptionsException(context, "timeoutSecs must be at least 1, not " + options.getTimeoutSecs());
        }
        // Only a PathFont yields a font path; any other font leaves fontPath null, and the capture
        // screen keeps its default typeface.
        JalleLor.Options.Font font = options.getFont();
        // FRONT, Lighting(true, false, false) and PORTRAIT are set here whatever the options say;
        // the certificates are copied into a new list, so later changes to the app's list do not
        // reach these settings.
        return new NetworkSettings(
                new CaptureOptions(CameraFacing.FRONT),
                new NetworkOptions(options.getTimeoutSecs(), new ArrayList<>(options.getCertificates())),
                new UiOptions(options.getTitle(), options.getEnableScreenshots(), options.getFilter(),
                        font instanceof JalleLor.Options.Font.PathFont ? ((JalleLor.Options.Font.PathFont) font).getPath() : null,
                        options.getGenuinePresenceAssurance().getNotReadyOvalStrokeColor(),
                        options.getGenuinePresenceAssurance().getReadyOvalStrokeColor(),
                        options.getLivenessAssurance().getOvalStrokeColor()),
                new Options(new Lighting(true, false, false)),
                new Camera(Orientation.PORTRAIT));
    }

    @NonNull
    public CaptureOptions getCaptureOptions() {
        return captureOptions;
    }

    @NonNull
    public NetworkOptions getNetworkOptions() {
        return networkOptions;
    }

    @NonNull
    public UiOptions getUiOptions() {
        return uiOptions;
    }

    @NonNull
    public Options getOptions() {
        return options;
    }

    @NonNull
    public Camera getCamera() {
        return camera;
    }

    /**
     * Holds the camera facing, which create always sets to FRONT.
     */
    public static final class CaptureOptions {
        private final CameraFacing facing;

        /**
         * Package-private like the other nested constructors, so outside this package these
         * objects come only from create.
         */
        CaptureOptions(CameraFacing facing) {
            this.facing = facing;
        }

        @NonNull
        public CameraFacing getFacing() {
            return facing;
        }
    }

    /**
     * The streaming client passes these to its WebSocket client and its socket session.
     */
    public static final class NetworkOptions {
        private final long timeoutSeconds;
        /**
         * The list copied in create; the getter returns it as it is.
         */
        private final List<JalleLor.Options.Certificate> certificates;

        NetworkOptions(long timeoutSeconds, List<JalleLor.Options.Certificate> certificates) {
            this.timeoutSeconds = timeoutSeconds;
            this.certificates = certificates;
        }

        /** How long to wait for each server answer. */
        public long getTimeoutSeconds() {
            return timeoutSeconds;
        }

        /** The certificates a secure server's chain must contain; empty trusts the system's. */
        @NonNull
        public List<JalleLor.Options.Certificate> getCertificates() {
            return certificates;
        }
    }

    /**
     * Read by the capture screen in onCreate, and again whenever prompts or liveness actions
     * change the oval colour.
     */
    public static final class UiOptions {
        private final String title;
        private final boolean enableScreenshots;
        private final JalleLor.Options.Filter filter;
        private final String fontPath;
        /**
         * The screen uses notReady before the ready prompt, ready once that prompt shows, and
         * liveness when a liveness crop is requested.
         */
        private final int notReadyOvalStrokeColor;
        private final int readyOvalStrokeColor;
        private final int livenessOvalStrokeColor;

        UiOptions(String title, boolean enableScreenshots, JalleLor.Options.Filter filter, String fontPath,
                  int notReadyOvalStrokeColor, int readyOvalStrokeColor, int livenessOvalStrokeColor) {
            this.title = title;
            this.enableScreenshots = enableScreenshots;
            this.filter = filter;
            this.fontPath = fontPath;
            this.notReadyOvalStrokeColor = notReadyOvalStrokeColor;
            this.readyOvalStrokeColor = readyOvalStrokeColor;
            this.livenessOvalStrokeColor = livenessOvalStrokeColor;
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        public boolean getEnableScreenshots() {
            return enableScreenshots;
        }

        @Nullable
        public JalleLor.Options.Filter getFilter() {
            return filter;
        }

        @Nullable
        public String getFontPath() {
            return fontPath;
        }

        public int getNotReadyOvalStrokeColor() {
            return notReadyOvalStrokeColor;
        }

        public int getReadyOvalStrokeColor() {
            return readyOvalStrokeColor;
        }

        public int getLivenessOvalStrokeColor() {
            return livenessOvalStrokeColor;
        }
    }

    /**
     * Wraps only the lighting flags, which create always builds as canny on, hybrid and debug off.
     */
    public static final class Options {
        private final Lighting lighting;

        Options(Lighting lighting) {
            this.lighting = lighting;
        }

        @NonNull
        public Lighting getLighting() {
            return lighting;
        }
    }

    /** How the genuine-presence scan maps head poses (see PoseMapper). */
    public static final class Lighting {
        private final boolean canny;
        private final boolean hybrid;
        private final boolean debug;

        Lighting(boolean canny, boolean hybrid, boolean debug) {
            this.canny = canny;
            this.hybrid = hybrid;
            this.debug = debug;
        }

        public boolean getCanny() {
            return canny;
        }

        public boolean getHybrid() {
            return hybrid;
        }

        public boolean getDebug() {
            return debug;
        }
    }

    /**
     * create always sets PORTRAIT here.
     */
    public static final class Camera {
        private final Orientation orientation;

        Camera(Orientation orientation) {
            this.orientation = orientation;
        }

        /** The orientation the capture screen is locked to. */
        @NonNull
        public Orientation getOrientation() {
            return orientation;
        }
    }
}
