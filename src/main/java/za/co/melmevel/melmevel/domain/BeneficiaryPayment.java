/*
 * Holds one beneficiary payment mapped to and from JSON through Gson, where the @SerializedName
 * keys map snake_case or shortened names such as "amt" onto the Java fields. Each field is a plain
 * property with a getter and setter and no checks, so values stay exactly as parsed or set.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class BeneficiaryPayment implements Serializable {

    /**
     * The amount is kept as text, so callers must parse it before doing arithmetic; no rounding or
     * formatting happens here.
     */
    @SerializedName("amt")
    private String amount;

    /**
     * Gson parses this into a Date, so the incoming text must match the date format of the Gson
     * instance that reads it, or parsing fails.
     */
    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("funds_desc")
    private String fundsDescription;

    private String id;

    private String otp;

    /**
     * Holds only the quote's identifier string, not a nested quote object.
     */
    @SerializedName("payment_quote")
    private String paymentQuoteId;

    private String reference;

    @SerializedName("source_of_funds")
    private String sourceOfFunds;

    private String status;

    public String getAmount() {
        return amount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getFundsDescription() {
        return fundsDescription;
    }

    public String getId() {
        return id;
    }

    public String getOtp() {
        return otp;
    }

    public String getPaymentQuoteId() {
        return paymentQuoteId;
    }

    public String getReference() {
        return reference;
    }

    public String getSourceOfFunds() {
        return sourceOfFunds;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setFundsDescription(String fundsDescription) {
        this.fundsDescription = fundsDescription;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPaymentQuoteId(String paymentQuoteId) {
        this.paymentQuoteId = paymentQuoteId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSourceOfFunds(String sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
