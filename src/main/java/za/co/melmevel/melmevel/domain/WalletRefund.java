/*
 * Holds refund figures read by Gson: the amount, the maximum refundable amount and the balance as
 * Double, with the fee kept as a string. Double fields are null when their key is missing, so
 * unboxing them needs a null check first. Unlike most types here, it does not implement
 * Serializable.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

public class WalletRefund {

    private String account_number;

    @SerializedName("amt")
    private Double amount;

    @SerializedName("fee")
    private String fee;

    @SerializedName("max_amt")
    private Double maxRefundAmount;

    @SerializedName("balance")
    private Double zarWalletBalance;

    public String getAccount_number() {
        return account_number;
    }

    public Double getAmount() {
        return amount;
    }

    public String getFee() {
        return fee;
    }

    public Double getMaxRefundAmount() {
        return maxRefundAmount;
    }

    public Double getZarWalletBalance() {
        return zarWalletBalance;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setMaxRefundAmount(Double maxRefundAmount) {
        this.maxRefundAmount = maxRefundAmount;
    }

    public void setZarWalletBalance(Double zarWalletBalance) {
        this.zarWalletBalance = zarWalletBalance;
    }
}
