/*
 * Pairs a display name, read from display_name, with a value. toString returns only the display
 * name, so a list of choices shows that text, or null when it is unset. Gson can build an instance
 * through the empty constructor.
 */
package za.co.melmevel.melmevel.domain.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Choice implements Serializable{

    @SerializedName("display_name")
    private String displayName;

    private String value;

    public Choice() {

    }

    public String getDisplayName() {
        return displayName;
    }

    public String getValue() {
        return value;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return displayName;
    }

    public Choice(String displayName, String value) {
        this.displayName = displayName;
        this.value = value;
    }
}
