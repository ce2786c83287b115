package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The instance id the server issues for this app installation.
 */
public class InstanceID implements Serializable {

    @SerializedName("instance_id")
    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }
}
