/*
 * Represents a currency exchange quote. It records the amounts bought and sold and their
 * currencies, the currency pair and its rate, the allowance type, and when the quote expires. Gson
 * fills it from snake_case keys, while id and rate carry no annotation and are read under their
 * own names.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Quote implements Serializable {

    @SerializedName("allowance_type")
    private String allowanceType;

    /**
     * Amounts are Strings, so they keep the exact decimal text received and must be parsed before
     * any sum.
     */
    @SerializedName("buy_amt")
    private String buyAmount;

    @SerializedName("buy_ccy")
    private String buyCurrency;

    @SerializedName("ccy_pair")
    private String currencyPair;

    /**
     * Unlike rate, the pair rate is a primitive double, so it reads 0.0 when the pair_rate key is
     * absent.
     */
    @SerializedName("pair_rate")
    private double currencyPairRate;

    /**
     * Parsed into a Date by whatever date handling the Gson instance uses; null when the key is
     * absent.
     */
    @SerializedName("expire_at")
    private Date expireAt;

    private String id;

    private String rate;

    @SerializedName("sell_amt")
    private String sellAmount;

    @SerializedName("sell_ccy")
    private String sellCurrency;

    /**
     * ttl is held as whole seconds in an int; nothing here links it to expireAt, so the two values
     * are stored independently.
     */
    @SerializedName("ttl")
    private int timeInSeconds;

    public String getAllowanceType() {
        return allowanceType;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public String getBuyCurrency() {
        return buyCurrency;
    }

    public String getCurrencyPair() {
        return currencyPair;
    }

    public double getCurrencyPairRate() {
        return currencyPairRate;
    }

    public Date getExpireAt() {
        return expireAt;
    }

    public String getId() {
        return id;
    }

    public String getRate() {
        return rate;
    }

    public String getSellAmount() {
        return sellAmount;
    }

    public String getSellCurrency() {
        return sellCurrency;
    }

    public int getTimeInSeconds() {
        return timeInSeconds;
    }

    public void setAllowanceType(String allowanceType) {
        this.allowanceType = allowanceType;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public void setBuyCurrency(String buyCurrency) {
        this.buyCurrency = buyCurrency;
    }

    public void setCurrencyPair(String currencyPair) {
        this.currencyPair = currencyPair;
    }

    public void setCurrencyPairRate(double currencyPairRate) {
        this.currencyPairRate = currencyPairRate;
    }

    public void setExpireAt(Date expireAt) {
        this.expireAt = expireAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSellAmount(String sellAmount) {
        this.sellAmount = sellAmount;
    }

    public void setSellCurrency(String sellCurrency) {
        this.sellCurrency = sellCurrency;
    }

    public void setTimeInSeconds(int timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }
}
