package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Investment Portfolio Performance
 */
public class InvestmentPortfolioPerformance implements Serializable {

    /**
     * A missing key leaves this list null rather than empty, so check for null before iterating.
     * The same applies to the other two lists.
     */
    @SerializedName("monthly_performance")
    private ArrayList<DateValues> monthlyPerformance;
    @SerializedName("monthly_profit_loss")
    private ProfitLoss monthlyProfitLoss;
    @SerializedName("performance_metrics")
    private ArrayList<DateValues> performanceMetrics;
    @SerializedName("profit_loss_metrics")
    private ProfitLoss profitLossMetrics;
    /**
     * The key is plural ("positions") while the field and accessors are singular. Rename only the
     * field, never the key string.
     */
    @SerializedName("total_positions_value")
    private String totalPositionValue;
    @SerializedName("yearly_performance")
    private ArrayList<DateValues> yearlyPerformance;
    @SerializedName("yearly_profit_loss")
    private ProfitLoss yearlyProfitLoss;

    /**
     * Get Monthly Performance
     * @return
     */
    public ArrayList<DateValues> getMonthlyPerformance() {
        return monthlyPerformance;
    }

    /**
     * Get Monthly Profit/Loss
     * @return
     */
    public ProfitLoss getMonthlyProfitLoss() {
        return monthlyProfitLoss;
    }

    /**
     * Get Performance Metrics
     * @return
     */
    public ArrayList<DateValues> getPerformanceMetrics() {
        return performanceMetrics;
    }

    /**
     * Get Profit/Loss Metrics
     * @return
     */
    public ProfitLoss getProfitLossMetrics() {
        return profitLossMetrics;
    }

    /**
     * Get Total Position Value
     * @return
     */
    public String getTotalPositionValue() {
        return totalPositionValue;
    }

    /**
     * Get Yearly Performance
     * @return
     */
    public ArrayList<DateValues> getYearlyPerformance() {
        return yearlyPerformance;
    }

    /**
     * Get Yearly Profit/Loss
     * @return
     */
    public ProfitLoss getYearlyProfitLoss() {
        return yearlyProfitLoss;
    }

    /**
     * Set Monthly Performance
     * @param monthlyPerformance
     */
    public void setMonthlyPerformance(ArrayList<DateValues> monthlyPerformance) {
        this.monthlyPerformance = monthlyPerformance;
    }

    /**
     * Set Monthly Profit/Loss
     * @param monthlyProfitLoss
     */
    public void setMonthlyProfitLoss(ProfitLoss monthlyProfitLoss) {
        this.monthlyProfitLoss = monthlyProfitLoss;
    }

    /**
     * Set Performance Metrics
     * @param performanceMetrics
     */
    public void setPerformanceMetrics(ArrayList<DateValues> performanceMetrics) {
        this.performanceMetrics = performanceMetrics;
    }

    /**
     * Set Profit Loss
     * @param profitLossMetrics
     */
    public void setProfitLossMetrics(ProfitLoss profitLossMetrics) {
        this.profitLossMetrics = profitLossMetrics;
    }

    /**
     * Set Total Position Value
     * @param totalPositionValue
     */
    public void setTotalPositionValue(String totalPositionValue) {
        this.totalPositionValue = totalPositionValue;
    }

    /**
     * Set Yearly Performance
     * @param yearlyPerformance
     */
    public void setYearlyPerformance(ArrayList<DateValues> yearlyPerformance) {
        this.yearlyPerformance = yearlyPerformance;
    }

    /**
     * Set Yearly Profit Loss
     * @param yearlyProfitLoss
     */
    public void setYearlyProfitLoss(ProfitLoss yearlyProfitLoss) {
        this.yearlyProfitLoss = yearlyProfitLoss;
    }

    /**
     * Profit Loss Class
     */
    public class ProfitLoss implements Serializable {
        /**
         * A non-static inner class, so every instance holds a hidden reference to an enclosing
         * InvestmentPortfolioPerformance. Java serialization writes that enclosing object along
         * with it.
         */
        @SerializedName("percentage")
        private String percentage;
        /**
         * Both figures stay as strings from the payload, so any arithmetic must parse them first.
         * A missing key gives null.
         */
        @SerializedName("value")
        private String value;

        public ProfitLoss() {
        }

        /**
         * Get the percentage
         * @return
         */
        public String getPercentage() {
            return percentage;
        }

        /**
         * Get value
         * @return
         */
        public String getValue() {
            return value;
        }

        /**
         * Set percentage
         * @param percentage
         */
        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        /**
         * Set Value
         * @param value
         */
        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Date Values class
     */
    public class DateValues implements Serializable {
        /**
         * Same inner-class rule as ProfitLoss: serializing a DateValues also writes its enclosing
         * object. Date and value are raw strings and are not parsed or validated here.
         */
        @SerializedName("date")
        private String date;
        @SerializedName("value")
        private String value;

        public DateValues(){}

        /**
         * Get Date
         * @return
         */
        public String getDate() {
            return date;
        }

        public String getValue() {
            return value;
        }

        /**
         * Set date
         * @param date
         */
        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Set value
         * @param value
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
