/*
 * Holds a beneficiary payment quote together with status details, mapped from JSON through Gson.
 * Apart from amount, which reads the key "amt", no field carries an annotation, so with Gson's
 * default naming each JSON key must equal the snake_case field name exactly. The accessors keep
 * those underscored names and do no checks.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeneficiaryPaymentQuoteResult implements Serializable {
    @SerializedName("amt")
    private String amount;
    private String beneficiary;
    /**
     * Unlike the Date timestamp in BeneficiaryPayment, this one stays a raw string and is never
     * parsed here.
     */
    private String created_at;
    /**
     * A missing fee reads as 0.0.
     */
    private double fee;
    private String id;
    private String payment_option;
    private String reason;
    private String reference;
    /**
     * Boxed, so it is null when the key is missing; unboxing it into a boolean in that case throws
     * a NullPointerException.
     */
    private Boolean requires_fund_declaration;
    private String short_reference;
    private String status;

    public BeneficiaryPaymentQuoteResult() {
    }

    public String getAmount() {
        return amount;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public String getCreated_at() {
        return created_at;
    }

    public double getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public String getReason() {
        return reason;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Returns null, not false, when the flag was never set.
     */
    public Boolean getRequires_fund_declaration() {
        return requires_fund_declaration;
    }

    public String getShort_reference() {
        return short_reference;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRequires_fund_declaration(Boolean requires_fund_declaration) {
        this.requires_fund_declaration = requires_fund_declaration;
    }

    public void setShort_reference(String short_reference) {
        this.short_reference = short_reference;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
