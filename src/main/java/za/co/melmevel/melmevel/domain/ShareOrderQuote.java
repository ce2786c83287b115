/*
 * Holds a share order quote as Gson reads it: quantity, order type, fee, the Share being traded
 * and a nested InvestmentSecurityOrderQuote. Each field is read from the key in its SerializedName
 * annotation.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareOrderQuote implements Serializable{

    /**
     * The JSON key is "quanity" exactly as written here, and the field and accessors use the same
     * spelling. Changing the annotation changes which key is read.
     */
    @SerializedName("quanity")
    private int orderQuanity;

    /**
     * type is a plain string; this class does not tie it to SecurityTransactionType.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("fee")
    private double transactionFee;

    @SerializedName("share")
    private Share share;

    @SerializedName("investment_quote")
    private InvestmentSecurityOrderQuote investmentSecurityOrderQuote;

    public InvestmentSecurityOrderQuote getInvestmentSecurityOrderQuote() {
        return investmentSecurityOrderQuote;
    }

    public int getOrderQuanity() {
        return orderQuanity;
    }

    public Share getShare() {
        return share;
    }

    public double getTransactionFee() {
        return transactionFee;
    }

    public String getType() {
        return type;
    }

    public void setInvestmentSecurityOrderQuote(InvestmentSecurityOrderQuote investmentSecurityOrderQuote) {
        this.investmentSecurityOrderQuote = investmentSecurityOrderQuote;
    }

    public void setOrderQuanity(int orderQuanity) {
        this.orderQuanity = orderQuanity;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setTransactionFee(double transactionFee) {
        this.transactionFee = transactionFee;
    }

    public void setType(String type) {
        this.type = type;
    }
}
