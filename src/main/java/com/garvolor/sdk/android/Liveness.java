/*
 * Keeps the liveness configuration on a shared static instance, creating a default one on first
 * read, and passes liveness runs and support checks to ConfigManager.
 */
package com.garvolor.sdk.android;

import android.content.Context;

import androidx.annotation.Keep;

import com.garvolor.sdk.android.activities.manager.ConfigManager;
import com.garvolor.sdk.android.customization.IIDLivenessConfig;
import com.garvolor.sdk.android.interfaces.IIDLivenessResult;

/**
 * Liveness assertion
 */
@Keep
public class Liveness {

    public static String INTERNAL_TAG = Liveness.class.getSimpleName() + ": ";

    private static final Liveness ourInstance = new Liveness();

    /**
     * Stays null until it is read or set; getConfig then fills in a default, so setting null
     * restores the defaults on the next read.
     */
    private IIDLivenessConfig config = null;

    public static Liveness getInstance() {
        return ourInstance;
    }

    /**
     * Protected, so it is reached through OneIdentity.assertLiveness.
     */
    protected void assertLiveness(Context context, boolean autoCapture,
                                  IIDLivenessResult iidLivenessResult) {
        ConfigManager.startLiveness(context, autoCapture, iidLivenessResult);
    }

    public IIDLivenessConfig getConfig() {
        if (config == null) {
            config = new IIDLivenessConfig();
        }

        return config;
    }

    public void setConfig(IIDLivenessConfig config) {
        this.config = config;
    }

    public static boolean isLivenessSupported() {
        return ConfigManager.isSupported();
    }
}
