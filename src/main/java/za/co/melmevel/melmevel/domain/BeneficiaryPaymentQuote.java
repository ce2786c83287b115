/*
 * Holds a fee quote for paying a beneficiary, mapped from JSON through Gson, with the amount as
 * text and the fee as a double. It has only a no-argument constructor and plain accessors with no
 * validation.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeneficiaryPaymentQuote implements Serializable {

    @SerializedName("amt")
    private String amount;
    private String beneficiary;
    /**
     * A primitive double, so a missing fee reads as 0.0, which cannot be told apart from a real
     * zero fee.
     */
    private double fee;
    private String id;
    /**
     * A primitive boolean, so the flag stays false when the key is absent from the JSON.
     */
    @SerializedName("requires_fund_declaration")
    private boolean isFundDeclarationRequired;
    private String reason;
    private String reference;

    public BeneficiaryPaymentQuote() {
    }

    public String getAmount() {
        return amount;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public double getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getReference() {
        return reference;
    }

    public boolean isFundDeclarationRequired() {
        return isFundDeclarationRequired;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setFundDeclarationRequired(boolean fundDeclarationRequired) {
        isFundDeclarationRequired = fundDeclarationRequired;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
