/*
 * Holds one payment record as read from JSON by Gson. It records when the payment was created, the
 * reason, the amount and fee, a reference and a transaction status.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Payment implements Serializable {

    @SerializedName("created_at")
    Date createdAtDate;

    @SerializedName("reason")
    String reason;

    @SerializedName("amt")
    Double amount;

    @SerializedName("fee")
    Double fee;

    /**
     * With no annotation, reference and status are read under their own field names.
     */
    String reference;

    TransactionStatus status;

    public Payment() {
    }

    public Double getAmount() {
        return amount;
    }

    public Date getCreatedAtDate() {
        return createdAtDate;
    }

    public Double getFee() {
        return fee;
    }

    public String getReason() {
        return reason;
    }

    public String getReference() {
        return reference;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCreatedAtDate(Date createdAtDate) {
        this.createdAtDate = createdAtDate;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setReason(String reason) {

        this.reason = reason;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }
}
