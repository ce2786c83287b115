/*
 * Carries a callback request made up of the phone number to call, a reason and free-text detail,
 * each under its Gson key.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

public class RequestCallBack {

    /**
     * Fields are package-private, so code in this package can set them without the setters.
     */
    @SerializedName("detail")
    String detail;

    @SerializedName("phone_number")
    String phoneNumber;

    @SerializedName("reason")
    String reason;

    public String getDetail() {
        return detail;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReason() {
        return reason;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
