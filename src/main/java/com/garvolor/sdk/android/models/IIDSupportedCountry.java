/*
 * An immutable pair of an ISO code and a display name for one supported country, with both fields
 * public and final.
 */
package com.garvolor.sdk.android.models;

import androidx.annotation.Keep;

/**
 * A country the document list supports.
 */
@Keep
public class IIDSupportedCountry {
    public final String isoCode;
    public final String displayName;

    public IIDSupportedCountry(String isoCode, String displayName) {
        this.isoCode = isoCode;
        this.displayName = displayName;
    }
}
