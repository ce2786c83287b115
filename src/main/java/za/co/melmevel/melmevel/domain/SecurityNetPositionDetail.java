/*
 * Holds one security position as Gson reads it from JSON, with each field bound to the snake_case
 * key named in its SerializedName annotation. Quantity, values and prices stay as the strings the
 * JSON supplies, so any arithmetic must parse them first. The profit or loss figures sit in a
 * nested ProfitLoss object read from "profit_loss".
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecurityNetPositionDetail implements Serializable{

    // properties on the object
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("purchase_value")
    private String purchaseValue;
    @SerializedName("current_value")
    private String currentValue;
    @SerializedName("current_price")
    private String currentPrice;
    @SerializedName("average_purchase_price")
    private String averagePurchasePrice;
    /**
     * If "profit_loss" is missing from the JSON, Gson leaves this null, so callers should check it
     * before reading the percentage or value.
     */
    @SerializedName("profit_loss")
    private ProfitLoss profitLoss;
    /**
     * Gson fills this from "is_favourite". The accessors drop the "is" prefix, so the pair is
     * isFavourite() and setFavourite().
     */
    @SerializedName("is_favourite")
    private boolean isFavourite;

    public String getAveragePurchasePrice() {
        return averagePurchasePrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public ProfitLoss getProfitLoss() {
        return profitLoss;
    }

    public String getPurchaseValue() {
        return purchaseValue;
    }

    public String getQuantity() {
        return quantity;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setAveragePurchasePrice(String averagePurchasePrice) {
        this.averagePurchasePrice = averagePurchasePrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setProfitLoss(ProfitLoss profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    // class to store the profit loss data
    public class ProfitLoss implements Serializable{

        // properties on the class
        @SerializedName("percentage")
        private String percentage;
        /**
         * Like the outer fields, both figures stay strings. Share reuses this class for its own
         * "profit_loss" key, so a change here reaches both types.
         */
        @SerializedName("value")
        private String value;

        public String getPercentage() {
            return percentage;
        }

        public String getValue() {
            return value;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
