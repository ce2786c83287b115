/*
 * Represents one held security position with its current value, daily change, profit or loss and
 * quantity. Per-column sort state is kept alongside the data. Gson fills the annotated fields. The
 * sort flags, sortStatus and total carry no annotation, so Gson reads them only if keys of the
 * same names appear, and otherwise they keep false or null until their setters run. Because the
 * class is Serializable, that state travels with each position when it is serialized.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecurityNetPosition implements Serializable {


    @SerializedName("current_value")
    private String currentValue;

    /**
     * The daily_change_percentage key is stored as dailyMovement, unchanged as a String.
     */
    @SerializedName("daily_change_percentage")
    private String dailyMovement;

    @SerializedName("id")
    private String id;

    /**
     * Six independent flags, one per column. Nothing here keeps them consistent with each other or
     * with sortStatus, so code that sorts must update the matching flag itself.
     */
    private boolean isDaySortedAsc;
    private boolean isMoveSortedAsc;
    private boolean isNameSortedAsc;
    private boolean isPriceSortedAsc;
    private boolean isQtySortedAsc;
    private boolean isTotalSortedAsc;

    @SerializedName("name")
    private String name;

    /**
     * netPositionId is a separate identifier from id, and each is read from its own key.
     */
    @SerializedName("net_position_id")
    private String netPositionId;

    @SerializedName("profit_loss")
    private String profitLoss;


    @SerializedName("quantity")
    private String quantity;

    /**
     * sortStatus is free text; no set of values is checked here.
     */
    private String sortStatus;
    /**
     * total is not derived from currentValue or quantity here; it holds whatever the setter last
     * stored.
     */
    private String total;

    public String getCurrentValue() {
        return currentValue;
    }

    public String getDailyMovement() {
        return dailyMovement;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNetPositionId() {
        return netPositionId;
    }

    public String getProfitLoss() {
        return profitLoss;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSortStatus() {
        return sortStatus;
    }

    public String getTotal() {
        return total;
    }

    public boolean isDaySortedAsc() {
        return isDaySortedAsc;
    }

    public boolean isMoveSortedAsc() {
        return isMoveSortedAsc;
    }

    public boolean isNameSortedAsc() {
        return isNameSortedAsc;
    }

    public boolean isPriceSortedAsc() {
        return isPriceSortedAsc;
    }

    public boolean isQtySortedAsc() {
        return isQtySortedAsc;
    }

    public boolean isTotalSortedAsc() {
        return isTotalSortedAsc;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setDailyMovement(String dailyMovement) {
        this.dailyMovement = dailyMovement;
    }

    /**
     * The setter names drop the is prefix, so setDaySortedAsc(true) sets isDaySortedAsc, and the
     * same holds for the other five flags.
     */
    public void setDaySortedAsc(boolean daySortedAsc) {
        isDaySortedAsc = daySortedAsc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoveSortedAsc(boolean moveSortedAsc) {
        isMoveSortedAsc = moveSortedAsc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameSortedAsc(boolean nameSortedAsc) {
        isNameSortedAsc = nameSortedAsc;
    }

    public void setNetPositionId(String netPositionId) {
        this.netPositionId = netPositionId;
    }

    public void setPriceSortedAsc(boolean priceSortedAsc) {
        isPriceSortedAsc = priceSortedAsc;
    }

    public void setProfitLoss(String profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setQtySortedAsc(boolean qtySortedAsc) {
        isQtySortedAsc = qtySortedAsc;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSortStatus(String sortStatus) {
        this.sortStatus = sortStatus;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalSortedAsc(boolean totalSortedAsc) {
        isTotalSortedAsc = totalSortedAsc;
    }
}
