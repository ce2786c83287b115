/*
 * Carries a single flag that Gson reads from the key accepted_w8ben; because it is a primitive, it
 * stays false when the key is absent.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Encapsulates a w8ben object
 */

public class W8BenResult implements Serializable {

    @SerializedName("accepted_w8ben")
    private boolean isw8BenAccepted;

    public boolean isIsw8BenAccepted() {
        return isw8BenAccepted;
    }

    public void setIsw8BenAccepted(boolean isw8BenAccepted) {
        this.isw8BenAccepted = isw8BenAccepted;
    }
}
