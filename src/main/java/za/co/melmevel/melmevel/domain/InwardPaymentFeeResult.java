package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Inward Payment Fee Result
 */
public class InwardPaymentFeeResult implements Serializable {
    /**
     * Both values are raw strings from the payload, and the fee is not parsed here. A missing key
     * leaves either value null.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("fee")
    private String fee;

    /**
     * Get Code
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * Get Fee
     * @return
     */
    public String getFee() {
        return fee;
    }

    /**
     * Set code
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Set fee
     * @param fee
     */
    public void setFee(String fee) {
        this.fee = fee;
    }
}
