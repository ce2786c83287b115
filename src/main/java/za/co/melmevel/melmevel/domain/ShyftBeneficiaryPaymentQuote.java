/*
 * Carries a payment quote for one beneficiary as Gson reads it, with the amount, fee and total
 * amount all held as strings under "amt", "fee" and "total_amt". Nothing here checks that the
 * total equals the amount plus the fee, so the values pass through exactly as received.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class used to store shyft quotes
 */
public class ShyftBeneficiaryPaymentQuote implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("id")
    private String id;

    /**
     * beneficiary is a single string rather than a nested object, so only the text the JSON gives
     * is kept.
     */
    @SerializedName("beneficiary")
    private String beneficiary;

    @SerializedName("ccy")
    private String ccy;

    @SerializedName("amt")
    private String amt;

    @SerializedName("fee")
    private String fee;

    /**
     * The field and its accessors keep the snake_case name, so the getter is getTotal_amt rather
     * than a camel-case name.
     */
    @SerializedName("total_amt")
    private String total_amt;

    @SerializedName("reference")
    private String reference;

    public String getAmt() {
        return amt;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public String getCcy() {
        return ccy;
    }

    public String getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_amt() {
        return total_amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
    }
}
