package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Links this device to the account: the uid and token of the link, the user's id number and
 * phone number, and the liveness reference.
 */
public class DeviceLink implements Serializable {

    private String uid;

    private String token;

    private String reference;

    @SerializedName("id_number")
    private String idNumber;

    @SerializedName("phone_number")
    private String phoneNumber;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
