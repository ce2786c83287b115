package com.garvolor.sdk.android.models;

import androidx.annotation.Keep;

/**
 * A document that can be scanned; id is the document configuration id.
 */
@Keep
public class IIDSupportedDocument {
    public final String id;
    public final String displayName;

    public IIDSupportedDocument(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }
}
