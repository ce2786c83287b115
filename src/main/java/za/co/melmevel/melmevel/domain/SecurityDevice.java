/*
 * Gson reads this device entry from the server. setDeviceName is the only setter, so the device
 * name is the only value that can change after deserialization.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A device linked to the account.
 */
public class SecurityDevice implements Serializable {

    private String id;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    /**
     * Gson has to turn the JSON value into a Date, so the format it expects must match the one the
     * server sends.
     */
    @SerializedName("verified_at")
    private Date verifiedAt;

    /**
     * This is a boxed Boolean, so it is null when the key is missing, and unboxing it directly
     * would then throw.
     */
    @SerializedName("active_device")
    private Boolean activeDevice;

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Date getVerifiedAt() {
        return verifiedAt;
    }

    public Boolean getActiveDevice() {
        return activeDevice;
    }
}
