package com.garvolor.sdk.android.models;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.utils.JsonHelper;

import java.io.Serializable;

/**
 * Gives access to the captured front and back images.
 */
@Keep
public class Images implements Serializable {

    /**
     * Get back image from last capture session.
     *
     * @return back image or null.
     */
    public Bitmap getBackImage() {
        // Reads the session's current scan data on every call, so the bitmap always reflects the
        // latest capture rather than anything stored in this object.
        return JsonHelper.getBitmap(Session.getInstance().getCatalog().getSelectedDocument().getBackImage());
    }

    /**
     * Get front image from last capture session.
     *
     * @return front image or null.
     */
    public Bitmap getFrontImage() {
        return JsonHelper.getBitmap(Session.getInstance().getCatalog().getSelectedDocument().getFrontImage());
    }
}
