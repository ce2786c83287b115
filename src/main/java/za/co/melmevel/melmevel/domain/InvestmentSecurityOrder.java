package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Investment Security Order
 */
public class InvestmentSecurityOrder implements Serializable {

    /**
     * The JSON key is the short "ccy". Keep that string when renaming the field.
     */
    @SerializedName("ccy")
    private String currency;
    @SerializedName("fee_type")
    private String feeType;
    @SerializedName("net_position_id")
    private String netPositionId;
    /**
     * A double, so fractional quantities can be held. With Gson's default settings, null strings
     * are left out when this is written, but quantity is always written, as 0.0 if never set.
     */
    @SerializedName("quantity")
    private double quantity;
    @SerializedName("ticker")
    private String ticker;

    /**
     * Get Currency
     * @return
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Get fee Type
     * @return
     */
    public String getFeeType() {
        return feeType;
    }

    /**
     * Get Net Position ID
     * @return
     */
    public String getNetPositionId() {
        return netPositionId;
    }

    /**
     * Get Quantity
     * @return
     */
    public double getQuantity() {
        return quantity;
    }

    /**
     * Get Ticker
     * @return
     */
    public String getTicker() {
        return ticker;
    }

    /**
     * Set Currency
     * @param currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Set Fee Type
     * @param feeType
     */
    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    /**
     * Set Net Position ID
     * @param netPositionId
     */
    public void setNetPositionId(String netPositionId) {
        this.netPositionId = netPositionId;
    }

    /**
     * Set Quantity
     * @param quantity
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * Set Ticker
     * @param ticker
     */
    public void setTicker(String ticker) {
        this.ticker = ticker;
    }
}
