/*
 * Gson-bound holder for one server flag read from the JSON key "fia_is_enabled"; it is false when
 * that key is absent.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppFeatureToggle implements Serializable {

    @SerializedName("fia_is_enabled")
    private boolean isFiaEnabled;

    public AppFeatureToggle() {
    }

    public boolean isFiaEnabled() {
        return isFiaEnabled;
    }

    public void setFiaEnabled(boolean fiaEnabled) {
        isFiaEnabled = fiaEnabled;
    }
}
