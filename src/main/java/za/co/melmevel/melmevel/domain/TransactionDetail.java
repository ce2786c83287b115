/*
 * Models the detailed view of a transaction as Gson maps it. Amounts, currencies, rate, expiry,
 * the from and to users, reference and reason come under snake_case keys, and beneficiary,
 * balance, status, urlDetail, label and id come under their own field names. Most fields are boxed
 * types, so any of them can be null when absent from the JSON, and no method ties one field to
 * another.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TransactionDetail implements Serializable {
    /**
     * Shares the amt key with Transaction but is held as a String rather than a Double, so it must
     * be parsed before any arithmetic and may be null.
     */
    @SerializedName("amt")
    String amount;

    @SerializedName("buy_amt")
    Double buyAmount;

    @SerializedName("buy_ccy")
    String buyCurrency;

    @SerializedName("ccy")
    String currency;

    /**
     * The JSON key rate lands here under the name exchangeRate, and the accessors use the
     * exchangeRate name, not rate.
     */
    @SerializedName("rate")
    Double exchangeRate;

    @SerializedName("expire_at")
    Date expireAt;

    @SerializedName("from_user")
    String fromUser;

    /**
     * Boxed Booleans: a missing retired or stopped key leaves null, and unboxing such a value in a
     * condition throws NullPointerException, so check for null or compare with Boolean.TRUE.
     */
    @SerializedName("retired")
    Boolean isRetired;

    @SerializedName("stopped")
    Boolean isStopped;

    @SerializedName("sell_amt")
    Double sellAmount;

    @SerializedName("sell_ccy")
    String sellCurrency;

    @SerializedName("to_user")
    String toUser;

    @SerializedName("reference")
    String reference;

    @SerializedName("reason")
    String reason;

    /**
     * Transaction.getBeneficiaryName reads the name from this field, so leaving it null makes that
     * method return null.
     */
    Beneficiary beneficiary;
    Double balance;
    /**
     * Gson maps this enum by constant name, and a value outside NEW, PENDING, SENT and FAILED
     * becomes null.
     */
    TransactionStatus status;
    /**
     * Unannotated like the fields around it, so each is read from and written to the JSON key that
     * matches its Java name exactly, such as urlDetail.
     */
    String urlDetail;
    String label;
    String id;

    public String getAmount() {
        return amount;
    }

    public Double getBalance() {
        return balance;
    }

    public Beneficiary getBeneficiary() {
        return beneficiary;
    }

    public Double getBuyAmount() {
        return buyAmount;
    }

    public String getBuyCurrency() {
        return buyCurrency;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getExchangeRate() {
        return exchangeRate;
    }

    public Date getExpireAt() {
        return expireAt;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsRetired() {
        return isRetired;
    }

    public Boolean getIsStopped() {
        return isStopped;
    }

    public String getLabel() {
        return label;
    }

    public String getReason() {
        return reason;
    }

    public String getReference() {
        return reference;
    }

    public Double getSellAmount() {
        return sellAmount;
    }

    public String getSellCurrency() {
        return sellCurrency;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public String getToUser() {
        return toUser;
    }

    public String getUrlDetail() {
        return urlDetail;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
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

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setExpireAt(Date expireAt) {
        this.expireAt = expireAt;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRetired(Boolean isRetired) {
        this.isRetired = isRetired;
    }

    public void setIsStopped(Boolean isStopped) {
        this.isStopped = isStopped;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSellAmount(Double sellAmount) {
        this.sellAmount = sellAmount;
    }

    public void setSellCurrency(String sellCurrency) {
        this.sellCurrency = sellCurrency;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public void setUrlDetail(String urlDetail) {
        this.urlDetail = urlDetail;
    }
}
