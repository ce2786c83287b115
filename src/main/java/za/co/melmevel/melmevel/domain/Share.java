/*
 * Describes one share for display and trading. Some fields are filled by Gson from the snake_case
 * keys in their SerializedName annotations. The rest have no annotation, so Gson would match them
 * only by their Java names, and they are normally set by the constructors or setters. Several
 * getter and setter pairs are aliases over one field, so either name reads or writes the same
 * value. The three full constructors each fill a different subset of fields and leave the others
 * at Java defaults; the no-argument constructor leaves every field at its default.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class    Share implements Serializable {

    /**
     * ticker has no SerializedName, so Gson matches it by the key "ticker"; every full constructor
     * sets it.
     */
    private String ticker;
    /**
     * lastPrice comes from "last_price" and is separate from currentPrice. currentPrice has no
     * annotation and is filled only by the constructors and setCurrentPrice.
     */
    @SerializedName("last_price")
    private double lastPrice;
    /**
     * JSON "display_type" lands here, not in displayType. getSecurityDisplayType and
     * getDisplayType read two separate fields.
     */
    @SerializedName("display_type")
    private String securityDisplayType;
    @SerializedName("average_purchase_price")
    private String averagePurchasePrice;
    @SerializedName("year_return")
    private String yearReturn;

    // properties on the object
    @SerializedName("ytd_return_value")
    private String yearToDateReturnValue;
    @SerializedName("daily_change_value")
    private double dailyChangeValue;
    /**
     * This reuses SecurityNetPositionDetail.ProfitLoss, so a "profit_loss" object carries the same
     * "percentage" and "value" string keys as in the position detail.
     */
    @SerializedName("profit_loss")
    private SecurityNetPositionDetail.ProfitLoss profitLoss;
    /**
     * This annotation applies to dailyChangePercentage below despite the blank line. That float is
     * separate from dailyChange and dailyChangeValue, each of which has its own accessors.
     */
    @SerializedName("daily_change_percentage")

    private float dailyChangePercentage;

    /**
     * bufferPercentage comes from "buffer_percentage" and is distinct from the unannotated
     * movementBuffer string. Only the first full constructor sets both; the others set only
     * movementBuffer.
     */
    @SerializedName("buffer_percentage")
    private String bufferPercentage;
    /**
     * getDividendYield and getDividentYield, and both matching setters, use this one field, so the
     * last setter called wins.
     */
    @SerializedName("dividend_yield")
    private String dividendYield;
    /**
     * The first and second full constructors take isFavourite; the third does not, so there it
     * stays false.
     */
    @SerializedName("is_favourite")
    private boolean isFavourite;
    /**
     * This is filled from "fee" by Gson or by the first full constructor; the other constructors
     * leave it null.
     */
    @SerializedName("fee")
    private InvestmentSecurityFee fee;
    @SerializedName("market_status")
    private String marketStatus;
    @SerializedName("market_cap")
    private String marketCap;
    @SerializedName("pe_ratio")
    private String peRatio;
    /**
     * getYearToDatePercentage and getYearToDateReturnPercentage are aliases for this field, as are
     * their setters. getYearToDateValue and getYearToDateReturnValue pair the same way over
     * yearToDateReturnValue.
     */
    @SerializedName("ytd_return_percentage")
    private String yearToDateReturnPercentage;

    /**
     * Whether the share is expanded
     */
    private boolean isExpanded;

    /**
     * Default Share constructor
     */
    public Share() {}

    /**
     * The fields from here to netPositionId have no SerializedName, so any JSON must use their
     * Java names. The constructors set most of them directly.
     */
    private String name;
    private int image;
    private String description;
    private String marketCloseTime;
    private double currentPrice;
    private double currentValue;
    private double purchasePrice;
    private double purchasePricePerShare;
    private String currency;
    private float dailyChange;
    private String movementBuffer;
    /**
     * Every full constructor sets growthAmount and growthPercentage from its arguments. Nothing
     * here derives them from the prices, so callers must supply consistent values.
     */
    private double growthAmount;
    private float growthPercentage;
    /**
     * This is an int, whereas SecurityNetPositionDetail keeps quantity as a string. Only the first
     * two full constructors set it, and MyInvestments holds its own separate quantity.
     */
    private int quantity;
    private boolean isShareWatched;
    /**
     * This is set only by the third full constructor or the setter; otherwise it stays null.
     */
    private MyInvestments myInvestments;
    private String id;
    /**
     * priceActions (key "priceActions") and priceAction (key "price_action") are two independent
     * lists. The second full constructor fills priceActions, while JSON under "price_action"
     * reaches only priceAction.
     */
    private ArrayList<PriceActions> priceActions;
    private String displayType;
    /**
     * No constructor takes netPositionId; it is set only through setNetPositionId.
     */
    private String netPositionId;
    @SerializedName("price_action")
    private List<PriceActions> priceAction;


    public String getAveragePurchasePrice() {
        return averagePurchasePrice;
    }

    public String getBufferPercentage() {
        return bufferPercentage;
    }

    public String getCurrency() {
        return currency;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public float getDailyChange() {
        return dailyChange;
    }

    public float getDailyChangePercentage() {
        return dailyChangePercentage;
    }

    public double getDailyChangeValue() {
        return dailyChangeValue;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getDividentYield() {
        return dividendYield;
    }

    public String getDividendYield() {
        return dividendYield;
    }

    public InvestmentSecurityFee getFee() {
        return fee;
    }

    public double getGrowthAmount() {
        return growthAmount;
    }

    public float getGrowthPercentage() {
        return growthPercentage;
    }

    public String getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public String getMarketCap() {
        return marketCap;
    }

    public String getMarketCloseTime() {
        return marketCloseTime;
    }

    public String getMarketStatus() {
        return marketStatus;
    }

    public String getMovementBuffer() {
        return movementBuffer;
    }

    public MyInvestments getMyInvestments() {
        return myInvestments;
    }

    public String getName() {
        return name;
    }

    public String getNetPositionId() {
        return netPositionId;
    }

    public String getPeRatio() {
        return peRatio;
    }

    public List<PriceActions> getPriceAction() {
        return priceAction;
    }

    public ArrayList<PriceActions> getPriceActions() {
        return priceActions;
    }

    public SecurityNetPositionDetail.ProfitLoss getProfitLoss() {
        return profitLoss;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public double getPurchasePricePerShare() {
        return purchasePricePerShare;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSecurityDisplayType() {
        return securityDisplayType;
    }

    public String getTicker() {
        return ticker;
    }

    public String getYearReturn() {
        return yearReturn;
    }

    public String getYearToDatePercentage() {
        return yearToDateReturnPercentage;
    }

    public String getYearToDateReturnPercentage() {
        return yearToDateReturnPercentage;
    }

    public String getYearToDateReturnValue() {
        return yearToDateReturnValue;
    }

    public String getYearToDateValue() {
        return yearToDateReturnValue;
    }

    /**
     * isExpanded is not annotated and no constructor sets it, so it starts false and changes only
     * through setExpanded.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public boolean isShareWatched() {
        return isShareWatched;
    }

    public void setAveragePurchasePrice(String averagePurchasePrice) {
        this.averagePurchasePrice = averagePurchasePrice;
    }

    public void setBufferPercentage(String bufferPercentage) {
        this.bufferPercentage = bufferPercentage;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public void setDailyChange(float dailyChange) {
        this.dailyChange = dailyChange;
    }

    public void setDailyChangePercentage(float dailyChangePercentage) {
        this.dailyChangePercentage = dailyChangePercentage;
    }

    public void setDailyChangeValue(double dailyChangeValue) {
        this.dailyChangeValue = dailyChangeValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setDividendYield(String dividentYield) {
        this.dividendYield = dividentYield;
    }

    public void setDividentYield(String dividentYield) {
        this.dividendYield = dividentYield;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setFee(InvestmentSecurityFee fee) {
        this.fee = fee;
    }

    public void setGrowthAmount(double growthAmount) {
        this.growthAmount = growthAmount;
    }

    public void setGrowthPercentage(float growthPercentage) {
        this.growthPercentage = growthPercentage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMarketCap(String marketCap) {
        this.marketCap = marketCap;
    }

    public void setMarketCloseTime(String marketCloseTime) {
        this.marketCloseTime = marketCloseTime;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    public void setMovementBuffer(String movementBuffer) {
        this.movementBuffer = movementBuffer;
    }

    public void setMyInvestments(MyInvestments myInvestments) {
        this.myInvestments = myInvestments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetPositionId(String netPositionId) {
        this.netPositionId = netPositionId;
    }

    public void setPeRatio(String peRatio) {
        this.peRatio = peRatio;
    }

    public void setPriceAction(List<PriceActions> priceAction) {
        this.priceAction = priceAction;
    }

    public void setPriceActions(ArrayList<PriceActions> priceActions) {
        this.priceActions = priceActions;
    }

    public void setProfitLoss(SecurityNetPositionDetail.ProfitLoss profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setPurchasePricePerShare(double purchasePricePerShare) {
        this.purchasePricePerShare = purchasePricePerShare;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSecurityDisplayType(String securityDisplayType) {
        this.securityDisplayType = securityDisplayType;
    }

    public void setShareWatched(boolean shareWatched) {
        isShareWatched = shareWatched;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setYearReturn(String yearReturn) {
        this.yearReturn = yearReturn;
    }

    public void setYearToDatePercentage(String yearToDateReturnPercentage) {
        this.yearToDateReturnPercentage = yearToDateReturnPercentage;
    }

    public void setYearToDateReturnPercentage(String yearToDateReturnPercentage) {
        this.yearToDateReturnPercentage = yearToDateReturnPercentage;
    }

    public void setYearToDateReturnValue(String yearToDateReturnValue) {
        this.yearToDateReturnValue = yearToDateReturnValue;
    }

    /**
     * This and setYearToDateReturnValue write the same field, so whichever runs last decides what
     * both value getters return.
     */
    public void setYearToDateValue(String yearToDateReturnValue) {
        this.yearToDateReturnValue = yearToDateReturnValue;
        }

    /**
     * Fills the naming, pricing and growth fields plus quantity, isFavourite, fee,
     * bufferPercentage and marketStatus. displayType, priceActions, myInvestments and
     * isShareWatched keep their defaults.
     */
    public Share(String id, String name, int image, String description, String marketCloseTime, double currentPrice,
                 double currentValue, double purchasePrice, double purchasePricePerShare, String currency, float dailyChange,
                 String movementBuffer, double growthAmount, float growthPercentage, int quantity, String ticker,
                 boolean isFavourite, InvestmentSecurityFee fee, String bufferPercentage, String marketStatus) {
        this.name = name;
        this.image = image;
        this.description = description;
        this.marketCloseTime = marketCloseTime;
        this.currentPrice = currentPrice;
        this.currentValue = currentValue;
        this.purchasePrice = purchasePrice;
        this.purchasePricePerShare = purchasePricePerShare;
        this.currency = currency;
        this.dailyChange = dailyChange;
        this.movementBuffer = movementBuffer;
        this.growthAmount = growthAmount;
        this.growthPercentage = growthPercentage;
        this.quantity = quantity;
        this.ticker = ticker;
        this.id = id;
        this.isFavourite = isFavourite;
        this.fee = fee;
        this.bufferPercentage = bufferPercentage;
        this.marketStatus = marketStatus;
    }
    /**
     * Shares its first sixteen parameters with the constructor above and differs from the
     * seventeenth on, which takes a list instead of a boolean; that is how overload resolution
     * tells the two apart. It sets priceActions, displayType and isFavourite, leaving fee,
     * bufferPercentage and marketStatus null.
     */
    public Share(String id, String name, int image, String description, String marketCloseTime, double currentPrice,
                 double currentValue, double purchasePrice, double purchasePricePerShare, String currency, float dailyChange,
                 String movementBuffer, double growthAmount, float growthPercentage, int quantity, String ticker,
                 ArrayList<PriceActions> priceActions, String displayType, boolean isFavourite) {
        this.name = name;
        this.image = image;
        this.description = description;
        this.marketCloseTime = marketCloseTime;
        this.currentPrice = currentPrice;
        this.currentValue = currentValue;
        this.purchasePrice = purchasePrice;
        this.purchasePricePerShare = purchasePricePerShare;
        this.currency = currency;
        this.dailyChange = dailyChange;
        this.movementBuffer = movementBuffer;
        this.growthAmount = growthAmount;
        this.growthPercentage = growthPercentage;
        this.quantity = quantity;
        this.ticker = ticker;
        this.id = id;
        this.priceActions = priceActions;
        this.displayType = displayType;
        this.isFavourite = isFavourite;
    }


    /**
     * Takes isShareWatched and myInvestments in place of quantity, so quantity stays 0 and
     * isFavourite stays false. Its fifteenth parameter is a boolean rather than an int, which
     * separates it from the other two full constructors.
     */
    public Share(String id, String name, int image, String description, String marketCloseTime, double currentPrice,
                 double currentValue, double purchasePrice, double purchasePricePerShare, String currency, float dailyChange,
                 String movementBuffer, double growthAmount, float growthPercentage, boolean isShareWatched,
                 MyInvestments myInvestments, String ticker) {
        this.name = name;
        this.image = image;
        this.description = description;
        this.marketCloseTime = marketCloseTime;
        this.currentPrice = currentPrice;
        this.currentValue = currentValue;
        this.purchasePrice = purchasePrice;
        this.purchasePricePerShare = purchasePricePerShare;
        this.currency = currency;
        this.dailyChange = dailyChange;
        this.movementBuffer = movementBuffer;
        this.growthAmount = growthAmount;
        this.growthPercentage = growthPercentage;
        this.myInvestments = myInvestments;
        this.isShareWatched = isShareWatched;
        this.ticker = ticker;
        this.id = id;
    }

    /**
     * This class is non-static, so an instance needs an enclosing Share, as in share.new
     * MyInvestments(). Its package-private quantity is independent of Share.quantity and has no
     * accessors.
     */
    public class MyInvestments implements Serializable {
        int quantity;

    }
}
