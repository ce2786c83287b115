package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Investment Security
 */
public class InvestmentSecurity implements Serializable {

    /**
     * Numeric fields mix types. The daily change figures and the last price are parsed as numbers,
     * while buffer, yield, market cap, PE ratio and the returns stay as strings. Absent keys leave
     * the numbers at 0 and the strings null.
     */
    @SerializedName("buffer_percentage")
    private String bufferPercentage;
    /**
     * Parsed as a float, which holds about seven significant digits, so 1.23456789 is stored as
     * about 1.2345679. A non-numeric value makes Gson throw while parsing.
     */
    @SerializedName("daily_change_percentage")
    private float dailyChangePercentage;
    /**
     * Binary floating point, so sums of values can show rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    @SerializedName("daily_change_value")
    private double dailyChangeValue;
    @SerializedName("description")
    private String description;
    @SerializedName("dividend_yield")
    private String dividentYield;
    @SerializedName("fee")
    private InvestmentSecurityFee fee;
    @SerializedName("id")
    private String id;
    /**
     * The key is "is_favourite" while the accessors are isFavourite() and setFavourite(). A
     * missing key reads as false.
     */
    @SerializedName("is_favourite")
    private boolean isFavourite;
    @SerializedName("last_price")
    private double lastPrice;
    @SerializedName("market_cap")
    private String marketCap;
    @SerializedName("market_status")
    private String marketStatus;
    @SerializedName("name")
    private String name;
    @SerializedName("pe_ratio")
    private String peRatio;
    /**
     * Declared as List, so Gson chooses the concrete list type. A missing "price_action" key
     * leaves it null.
     */
    @SerializedName("price_action")
    private List<PriceActions> priceAction;
    /**
     * The JSON key is "display_type" and the field name adds a "security" prefix, so search by the
     * key when tracing payloads.
     */
    @SerializedName("display_type")
    private String securityDisplayType;
    @SerializedName("ticker")
    private String ticker;
    @SerializedName("year_return")
    private String yearReturn;
    @SerializedName("ytd_return_percentage")
    private String yearToDatePercentage;
    @SerializedName("ytd_return_value")
    private String yearToDateValue;

    private ArrayList<PriceActions> priceActions;

    /**
     * Get Buffer Percentage
     * @return
     */
    public String getBufferPercentage() {
        return bufferPercentage;
    }

    /**
     * Get daily change percentage
     * @return
     */
    public float getDailyChangePercentage() {
        return dailyChangePercentage;
    }

    /**
     * Get daily change value
     * @return
     */
    public double getDailyChangeValue() {
        return dailyChangeValue;
    }

    /**
     * Get description
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get Dividend yield
     * @return
     */
    public String getDividentYield() {
        return dividentYield;
    }

    /**
     * Get Fee
     * @return
     */
    public InvestmentSecurityFee getFee() {
        return fee;
    }

    /**
     * Get id
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * Get last price
     * @return
     */
    public double getLastPrice() {
        return lastPrice;
    }

    /**
     * Get Market Cap
     * @return
     */
    public String getMarketCap() {
        return marketCap;
    }

    /**
     * Get Market status
     * @return
     */
    public String getMarketStatus() {
        return marketStatus;
    }

    /**
     * Get name
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * Get PE Ratio
     * @return
     */
    public String getPeRatio() {
        return peRatio;
    }

    /**
     * Get Price Actions
     * @return
     */
    public List<PriceActions> getPriceAction() {
        return priceAction;
    }

    /**
     * Get security display type
     * @return
     */
    public String getSecurityDisplayType() {
        return securityDisplayType;
    }

    /**
     * Get Ticker
     * @return
     */
    public String getTicker() {
        return ticker;
    }

    /**
     * Get Year Return
     * @return
     */
    public String getYearReturn() {
        return yearReturn;
    }

    /**
     * Get Year To Date Percentage
     * @return
     */
    public String getYearToDatePercentage() {
        return yearToDatePercentage;
    }

    /**
     * Get Year to date value
     * @return
     */
    public String getYearToDateValue() {
        return yearToDateValue;
    }

    /**
     * Is Favourite
     * @return
     */
    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Set buffer percentage
     * @param bufferPercentage
     */
    public void setBufferPercentage(String bufferPercentage) {
        this.bufferPercentage = bufferPercentage;
    }

    /**
     * Set daily change
     * @param dailyChangePercentage
     */
    public void setDailyChangePercentage(float dailyChangePercentage) {
        this.dailyChangePercentage = dailyChangePercentage;
    }

    /**
     * Set daily change value
     * @param dailyChangeValue
     */
    public void setDailyChangeValue(double dailyChangeValue) {
        this.dailyChangeValue = dailyChangeValue;
    }

    /**
     * Set Description
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set Divident Yield
     * @param dividentYield
     */
    public void setDividentYield(String dividentYield) {
        this.dividentYield = dividentYield;
    }

    /**
     * Set Favourite
     * @param favourite
     */
    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    /**
     * Set Fee
     * @param fee
     */
    public void setFee(InvestmentSecurityFee fee) {
        this.fee = fee;
    }

    /**
     * Set ID
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set Last Price
     * @param lastPrice
     */
    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    /**
     * Set Market cap
     * @param marketCap
     */
    public void setMarketCap(String marketCap) {
        this.marketCap = marketCap;
    }

    /**
     * Set market Status
     * @param marketStatus
     */
    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    /**
     * Set Name
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set PE Ratio
     * @param peRatio
     */
    public void setPeRatio(String peRatio) {
        this.peRatio = peRatio;
    }

    /**
     * Set Price Actions
     * @param priceAction
     */
    public void setPriceAction(List<PriceActions> priceAction) {
        this.priceAction = priceAction;
    }

    /**
     * Set security display type
     * @param securityDisplayType
     */
    public void setSecurityDisplayType(String securityDisplayType) {
        this.securityDisplayType = securityDisplayType;
    }

    /**
     * Set Ticker
     * @param ticker
     */
    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    /**
     * Set year return
     * @param yearReturn
     */
    public void setYearReturn(String yearReturn) {
        this.yearReturn = yearReturn;
    }

    /**
     * Set year to date percentage
     * @param yearToDatePercentage
     */
    public void setYearToDatePercentage(String yearToDatePercentage) {
        this.yearToDatePercentage = yearToDatePercentage;
    }

    /**
     * Set year to date value
     * @param yearToDateValue
     */
    public void setYearToDateValue(String yearToDateValue) {
        this.yearToDateValue = yearToDateValue;
    }
}
