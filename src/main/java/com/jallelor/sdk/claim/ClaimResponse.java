/*
 * Built only through fromJson, which reads the whole claim in one pass and fills every field
 * through the private constructor; all fields are final, and the getters return the stored values.
 * Missing top-level settings and sections fall back to defaults, except the session section, which
 * stays null when absent. SessionConfig groups the liveness timing and LightingConfig the lighting
 * limits; supplementary-frame and flashing settings use classes from other packages.
 */
package com.jallelor.sdk.claim;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.sdk.flashing.FlashingSettings;
import com.jallelor.sdk.liveness.SupplementaryFrameSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's claim: which capture to run and its settings. Read from the claim packet's JSON.
 */
public final class ClaimResponse {
    private final ClaimType type;
    /**
     * Boxed so that a claim without omega keeps it null.
     */
    private final Float omega;
    private final boolean selfieRequired;
    private final boolean livenessRequired;
    private final int frameRate;
    /**
     * Null when the JSON has no session object.
     */
    private final SessionConfig sessionConfig;
    private final SupplementaryFrameSettings supplementaryFrameSettings;
    private final String flashingPattern;
    private final FlashingSettings flashingSettings;
    private final LightingConfig config;

    /**
     * Private, so fromJson is the only way in; each field is assigned here exactly once.
     */
    private ClaimResponse(ClaimType type, Float omega, boolean selfieRequired, boolean livenessRequired, int frameRate,
                          SessionConfig sessionConfig, SupplementaryFrameSettings supplementaryFrameSettings,
                          String flashingPattern, FlashingSettings flashingSettings, LightingConfig config) {
        this.type = type;
        this.omega = omega;
        this.selfieRequired = selfieRequired;
        this.livenessRequired = livenessRequired;
        this.frameRate = frameRate;
        this.sessionConfig = sessionConfig;
        this.supplementaryFrameSettings = supplementaryFrameSettings;
        this.flashingPattern = flashingPattern;
        this.flashingSettings = flashingSettings;
        this.config = config;
    }

    /**
     * Missing settings take their defaults; an unknown or missing type throws.
     */
    @NonNull
    public static ClaimResponse fromJson(@NonNull JSONObject json) throws JSONException {
        // optJSONObject gives null for a missing key or for a value that is not an object, so each
        // section below checks for null before reading its keys.
        JSONObject session = json.optJSONObject("session");
        JSONObject supplementary = json.optJSONObject("supplementaryFrames");
        JSONObject flashing = json.optJSONObject("flashing");
        JSONObject lighting = json.optJSONObject("lighting");
        // Type is read strictly: a missing key throws JSONException, but an unknown name makes
        // valueOf throw IllegalArgumentException, which the throws clause does not name. Example:
        // {"type":"LIVENESS"} alone yields omega null, selfie true, liveness false, 15 fps, no
        // session config, 0 supplementary frames at interval 1, an empty pattern, 300 ms colours
        // and lighting limits 0.25, 0.9, 0.2, 0.7, 0.15.
        return new ClaimResponse(
                ClaimType.valueOf(json.getString("type")),
                json.has("omega") ? (float) json.getDouble("omega") : null,
                json.optBoolean("selfieRequired", true),
                json.optBoolean("livenessRequired", false),
                json.optInt("frameRate", 15),
                session == null ? null : new SessionConfig(
                        session.optDouble("durationSeconds", 4.0),
                        session.optInt("sensorRate", 5),
                        session.optInt("checkpoints", 4),
                        session.optInt("framesPerCheckpoint", 3),
                        session.optInt("postCaptureDeadlineMs", 500)),
                supplementary == null ? new SupplementaryFrameSettings(0, 1) : new SupplementaryFrameSettings(
                        supplementary.optInt("count", 0), supplementary.optInt("interval", 1)),
                json.optString("flashingPattern", ""),
                flashing == null ? new FlashingSettings(300L) : new FlashingSettings(flashing.optLong("colourMillis", 300L)),
                lighting == null ? new LightingConfig(0.25, 0.9, 0.2, 0.7, 0.15) : new LightingConfig(
                        lighting.optDouble("darkLuminance", 0.25),
                        lighting.optDouble("brightLuminance", 0.9),
                        lighting.optDouble("minFaceWidth", 0.2),
                        lighting.optDouble("maxFaceWidth", 0.7),
                        lighting.optDouble("maxCentreOffset", 0.15)));
    }

    /**
     * Never null: fromJson throws instead of leaving the type unset.
     */
    @NonNull
    public ClaimType getType() {
        return type;
    }

    /** The face detector's confidence threshold the server asks for; null keeps the detector's own. */
    @Nullable
    public Float getOmega() {
        return omega;
    }

    /**
     * Defaults to true when the claim omits it.
     */
    public boolean isSelfieRequired() {
        return selfieRequired;
    }

    /**
     * Defaults to false when the claim omits it.
     */
    public boolean isLivenessRequired() {
        return livenessRequired;
    }

    /**
     * Defaults to 15 when the claim has no frameRate.
     */
    public int getFrameRate() {
        return frameRate;
    }

    /** Only liveness claims carry one. */
    @Nullable
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    /**
     * Never null: without a supplementaryFrames object it holds count 0 and interval 1.
     */
    @NonNull
    public SupplementaryFrameSettings getSupplementaryFrameSettings() {
        return supplementaryFrameSettings;
    }

    /** One colour letter a flash (see EmojiSquare); empty for liveness claims. */
    @NonNull
    public String getFlashingPattern() {
        return flashingPattern;
    }

    /**
     * Never null: without a flashing object the colour time is 300 ms.
     */
    @NonNull
    public FlashingSettings getFlashingSettings() {
        return flashingSettings;
    }

    /**
     * Never null: a missing lighting object gives the same five values as an empty one.
     */
    @NonNull
    public LightingConfig getConfig() {
        return config;
    }

    /**
     * The timing of a liveness capture.
     */
    public static final class SessionConfig {
        private final double durationSeconds;
        private final int sensorRate;
        private final int checkpoints;
        private final int framesPerCheckpoint;
        private final int postCaptureDeadlineMs;

        /**
         * Public, unlike ClaimResponse's constructor, and stores the values without range checks.
         */
        public SessionConfig(double durationSeconds, int sensorRate, int checkpoints, int framesPerCheckpoint, int postCaptureDeadlineMs) {
            this.durationSeconds = durationSeconds;
            this.sensorRate = sensorRate;
            this.checkpoints = checkpoints;
            this.framesPerCheckpoint = framesPerCheckpoint;
            this.postCaptureDeadlineMs = postCaptureDeadlineMs;
        }

        /**
         * Session multiplies this by 1000 and divides by getCheckpoints for each checkpoint's
         * length: the defaults 4.0 and 4 give 1000 ms.
         */
        public double getDurationSeconds() {
            return durationSeconds;
        }

        /** Motion samples kept before each frame. */
        public int getSensorRate() {
            return sensorRate;
        }

        public int getCheckpoints() {
            return checkpoints;
        }

        /**
         * Session passes this, default 3, to the frame selector along with each frame.
         */
        public int getFramesPerCheckpoint() {
            return framesPerCheckpoint;
        }

        /**
         * Defaults to 500 when the session object omits it.
         */
        public int getPostCaptureDeadlineMs() {
            return postCaptureDeadlineMs;
        }
    }

    /**
     * The lighting detector's limits: luminance from 0 to 1, face width and centre offset as
     * fractions of the frame width.
     */
    public static final class LightingConfig {
        /**
         * The defaults give luminance limits of 0.25 and 0.9, face width limits of 0.2 and 0.7,
         * and a centre offset limit of 0.15.
         */
        private final double darkLuminance;
        private final double brightLuminance;
        private final double minFaceWidth;
        private final double maxFaceWidth;
        private final double maxCentreOffset;

        /**
         * Stores the values as given, with no range or order checks.
         */
        public LightingConfig(double darkLuminance, double brightLuminance, double minFaceWidth, double maxFaceWidth, double maxCentreOffset) {
            this.darkLuminance = darkLuminance;
            this.brightLuminance = brightLuminance;
            this.minFaceWidth = minFaceWidth;
            this.maxFaceWidth = maxFaceWidth;
            this.maxCentreOffset = maxCentreOffset;
        }

        public double getDarkLuminance() {
            return darkLuminance;
        }

        public double getBrightLuminance() {
            return brightLuminance;
        }

        public double getMinFaceWidth() {
            return minFaceWidth;
        }

        public double getMaxFaceWidth() {
            return maxFaceWidth;
        }

        public double getMaxCentreOffset() {
            return maxCentreOffset;
        }
    }
}
