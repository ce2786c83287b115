package com.jallelor.sdk.options;

import androidx.annotation.NonNull;

import com.jallelor.sdk.cameray.CameraFacing;
import com.jallelor.sdk.cameray.CameraSdk;
import com.jallelor.sdk.encoder.EncoderType;

/**
 * Holds the device profile the sessions read: the front camera through Camera2, frames encoded
 * as a JPEG sequence, no threshold of its own.
 */
public final class OptionsHolder {
    private static final OptionsHolder INSTANCE = new OptionsHolder();

    private final SessionConfig sessionConfig = new SessionConfig.SessionConfigBuilder(null, null, null)
            .setCamera(CameraFacing.FRONT)
            .setCameraSdk(CameraSdk.CAMERA2)
            .setEncoderType(EncoderType.JPEG_SEQUENCE)
            .build();

    private OptionsHolder() {
    }

    @NonNull
    public static OptionsHolder getInstance() {
        return INSTANCE;
    }

    @NonNull
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }
}
