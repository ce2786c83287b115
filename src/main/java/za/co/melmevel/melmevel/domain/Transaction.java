/*
 * Models one transaction record as Gson maps it from JSON: trade amounts and currencies, expiry,
 * reference and payment type under snake_case keys, plus unannotated fields keyed by their own
 * names. It can hold a Beneficiary directly and also a TransactionDetail, and getBeneficiaryName
 * reads through the detail rather than the direct field. Status here is a raw String, while type
 * is the TransactionType enum.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Transaction implements Serializable {
    @SerializedName("amt")
    Double amount;

    @SerializedName("buy_amt")
    Double buyAmount;

    @SerializedName("buy_ccy")
    String buyCurrency;

    @SerializedName("expire_at")
    Date expireAt;

    @SerializedName("sell_amt")
    Double sellAmount;

    @SerializedName("sell_ccy")
    String sellCurrency;

    @SerializedName("reference")
    String transactionReference;

    @SerializedName("payment_type")
    String paymentType;

    /**
     * Unannotated, so the JSON key is the field name created_at itself; its accessors are named
     * getCreatedAtDate and setCreated_at.
     */
    Date created_at;

    Beneficiary beneficiary;
    TransactionDetail detail;
    /**
     * Kept as free text here, unlike TransactionDetail, which holds its status as the
     * TransactionStatus enum.
     */
    String status;
    /**
     * Gson matches this against TransactionType constant names; a string that matches no constant
     * deserializes to null, so callers must handle a null type.
     */
    TransactionType type;
    String reason;
    String id;
    /**
     * Also keyed rate, the same key that TransactionDetail maps onto exchangeRate.
     */
    Double rate;

    public Double getAmount() {
        return amount;
    }

    public Beneficiary getBeneficiary() {
        return beneficiary;
    }

    /**
     * Looks up the name on the detail's beneficiary, not on this object's own beneficiary field,
     * so a transaction whose beneficiary is set directly but whose detail is null or has no
     * beneficiary yields null.
     */
    public String getBeneficiaryName() {
        if (detail != null && detail.getBeneficiary() != null) {
            return detail.getBeneficiary().getName();
        } else {
            return null;
        }
    }

    public Double getBuyAmount() {
        return buyAmount;
    }

    public String getBuyCurrency() {
        return buyCurrency;
    }

    public Date getCreatedAtDate() {
        return created_at;
    }

    public Date getExpireAt() {
        return expireAt;
    }

    public String getId() {
        return id;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Double getRate() {
        return rate;
    }

    public String getReason() {
        return reason;
    }

    public Double getSellAmount() {
        return sellAmount;
    }

    public String getSellCurrency() {
        return sellCurrency;
    }

    public String getStatus() {
        return status;
    }

    public TransactionDetail getTransactionDetail() {
        return detail;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public TransactionType getType() {
        return type;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBeneficiary(Beneficiary beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setBuyAmount(Double buyAmount) {
        this.buyAmount = buyAmount;
    }

    public void setBuyCurrency(String buyCurrency) {
        this.buyCurrency = buyCurrency;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public void setExpireAt(Date expireAt) {
        this.expireAt = expireAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSellAmount(Double sellAmount) {
        this.sellAmount = sellAmount;
    }

    public void setSellCurrency(String sellCurrency) {
        this.sellCurrency = sellCurrency;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionDetail(TransactionDetail detail) {
        this.detail = detail;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public void setType(TransactionType type) {
        this.type = type;
    }
}
