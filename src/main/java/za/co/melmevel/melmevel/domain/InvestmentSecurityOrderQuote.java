package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Investment Security Order Quote
 */
public class InvestmentSecurityOrderQuote implements Serializable {

    /**
     * Nested object from "additional_information". It is null when the key is missing.
     */
    @SerializedName("additional_information")
    private AdditionalInformation additionalInformation;
    @SerializedName("ccy")
    private String currency;
    /**
     * The key "estimated_return_amt" is abbreviated while the field spells the name out, so match
     * on the key string.
     */
    @SerializedName("estimated_return_amt")
    private String estimatedReturnedAmount;
    @SerializedName("funding_amt")
    private String fundingAmount;
    /**
     * The payload key is plain "id", but it is exposed as orderTicketId.
     */
    @SerializedName("id")
    private String orderTicketId;
    /**
     * A String here but a double in InvestmentSecurityOrder. A JSON number such as 2.5 arrives
     * here as the text "2.5".
     */
    @SerializedName("quantity")
    private String quantity;
    /**
     * totalAmount and totalFee are doubles while the other amounts are strings. A missing key
     * leaves them at 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("total_amt")
    private double totalAmount;
    @SerializedName("total_buffer")
    private String totalBuffer;
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("total_share_price")
    private String totalSharePrice;

    /**
     * Get Additional Information
     * @return
     */
    public AdditionalInformation getAdditionalInformation() {
        return additionalInformation;
    }

    /**
     * Get Currency
     * @return
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Get Estimated Returned Amount
     * @return
     */
    public String getEstimatedReturnedAmount() {
        return estimatedReturnedAmount;
    }

    /**
     * Get Funding Amount
     * @return
     */
    public String getFundingAmount() {
        return fundingAmount;
    }

    /**
     * Get Order Ticket ID
     * @return
     */
    public String getOrderTicketId() {
        return orderTicketId;
    }

    /**
     * Get quantity
     * @return
     */
    public String getQuantity() {
        return quantity;
    }

    /**
     * Get Total Amount
     * @return
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Get Total Buffer
     * @return
     */
    public String getTotalBuffer() {
        return totalBuffer;
    }

    /**
     * Get Total Fee
     * @return
     */
    public double getTotalFee() {
        return totalFee;
    }

    /**
     * Get Total Share Price
     * @return
     */
    public String getTotalSharePrice() {
        return totalSharePrice;
    }

    /**
     * Set Additional Information
     * @param additionalInformation
     */
    public void setAdditionalInformation(AdditionalInformation additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    /**
     * Set currency
     * @param currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Set Estimated Returned Amount
     * @param estimatedReturnedAmount
     */
    public void setEstimatedReturnedAmount(String estimatedReturnedAmount) {
        this.estimatedReturnedAmount = estimatedReturnedAmount;
    }

    /**
     * Set Funding Amount
     * @param fundingAmount
     */
    public void setFundingAmount(String fundingAmount) {
        this.fundingAmount = fundingAmount;
    }

    /**
     * Set Order Ticket ID
     * @param orderTicketId
     */
    public void setOrderTicketId(String orderTicketId) {
        this.orderTicketId = orderTicketId;
    }

    /**
     * Set Quantity
     * @param quantity
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Set Total Amount
     * @param totalAmount
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Set Total Buffer
     * @param totalBuffer
     */
    public void setTotalBuffer(String totalBuffer) {
        this.totalBuffer = totalBuffer;
    }

    /**
     * Set Total Fee
     * @param totalFee
     */
    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Set Total SharePrice
     * @param totalSharePrice
     */
    public void setTotalSharePrice(String totalSharePrice) {
        this.totalSharePrice = totalSharePrice;
    }

    /**
     * Additional Information Class
     */
    public class AdditionalInformation implements Serializable {
        /**
         * A non-static inner class, so each instance keeps a reference to its enclosing quote, and
         * Java serialization writes that quote too. All four figures are raw strings, and a
         * missing key gives null.
         */
        @SerializedName("average_purchase_price")
        private String averagePurchasePrice;
        /**
         * The key "estimate_profit_loss" maps to estimatedProfitAndLoss, and the two names differ.
         * Keep the key string when renaming the field.
         */
        @SerializedName("estimate_profit_loss")
        private String estimatedProfitAndLoss;
        @SerializedName("estimate_selling_price")
        private String estimatedSellingPrice;
        @SerializedName("total_estimate_profit_loss")
        private String totalEstimatedProfitAndLoss;

        /**
         * Get Average Purchase Price
         * @return
         */
        public String getAveragePurchasePrice() {
            return averagePurchasePrice;
        }

        /**
         * Get estimated PL
         * @return
         */
        public String getEstimatedProfitAndLoss() {
            return estimatedProfitAndLoss;
        }

        /**
         * get Estimated Selling Price
         * @return
         */
        public String getEstimatedSellingPrice() {
            return estimatedSellingPrice;
        }

        /**
         * Get total PL
         * @return
         */
        public String getTotalEstimatedProfitAndLoss() {
            return totalEstimatedProfitAndLoss;
        }

        /**
         * Set average purchase price
         * @param averagePurchasePrice
         */
        public void setAveragePurchasePrice(String averagePurchasePrice) {
            this.averagePurchasePrice = averagePurchasePrice;
        }

        /**
         * estimated profit and loss
         * @param estimatedProfitAndLoss
         */
        public void setEstimatedProfitAndLoss(String estimatedProfitAndLoss) {
            this.estimatedProfitAndLoss = estimatedProfitAndLoss;
        }

        /**
         * Estimated selling price
         * @param estimatedSellingPrice
         */
        public void setEstimatedSellingPrice(String estimatedSellingPrice) {
            this.estimatedSellingPrice = estimatedSellingPrice;
        }

        /**
         * Total estimated profit and loss
         * @param totalEstimatedProfitAndLoss
         */
        public void setTotalEstimatedProfitAndLoss(String totalEstimatedProfitAndLoss) {
            this.totalEstimatedProfitAndLoss = totalEstimatedProfitAndLoss;
        }
    }
}
