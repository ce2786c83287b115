package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Investment Security Fee
 */
public class InvestmentSecurityFee implements Serializable {

    /**
     * Every fee figure is kept as the text that was sent, so any fee calculation must parse these
     * first and handle null for a missing key.
     */
    @SerializedName("buy")
    private String buy;
    @SerializedName("buy_fee_per_share")
    private String buyFeePerShare;
    @SerializedName("buy_min_fee")
    private String buyMinFee;
    /**
     * The VAT rate is held as text, and its scale is neither checked nor converted here.
     */
    @SerializedName("buy_vat_percentage")
    private String buyVatPercentage;
    @SerializedName("sell")
    private String sell;

    /**
     * Get Buy
     * @return
     */
    public String getBuy() {
        return buy;
    }

    /**
     * Get Buy Fee Per Share
     * @return
     */
    public String getBuyFeePerShare() {
        return buyFeePerShare;
    }

    /**
     * Get Buy Minimum Fee
     * @return
     */
    public String getBuyMinFee() {
        return buyMinFee;
    }

    /**
     * Get Buy VAT Percentage
     * @return
     */
    public String getBuyVatPercentage() {
        return buyVatPercentage;
    }

    /**
     * Get Sell
     * @return
     */
    public String getSell() {
        return sell;
    }

    /**
     * Set buy
     * @param buy
     */
    public void setBuy(String buy) {
        this.buy = buy;
    }

    /**
     * Set Buy Fee Per Share
     * @param buyFeePerShare
     */
    public void setBuyFeePerShare(String buyFeePerShare) {
        this.buyFeePerShare = buyFeePerShare;
    }

    /**
     * Set Buy Min Fee
     * @param buyMinFee
     */
    public void setBuyMinFee(String buyMinFee) {
        this.buyMinFee = buyMinFee;
    }

    /**
     * Set buy vat percentage
     * @param buyVatPercentage
     */
    public void setBuyVatPercentage(String buyVatPercentage) {
        this.buyVatPercentage = buyVatPercentage;
    }

    /**
     * Set Sell
     * @param sell
     */
    public void setSell(String sell) {
        this.sell = sell;
    }
}
