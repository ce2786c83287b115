/*
 * Carries one pending order line for a security: id, name, last price, quantity and the buy or
 * sell side, each mapped from its JSON key by Gson.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PendingSecurityNetPosition implements Serializable {

    @SerializedName("id")
    private String id;


    /**
     * Price and quantity stay as Strings, so any arithmetic needs parsing by the caller first.
     */
    @SerializedName("last_price")
    private String lastPrice;


    @SerializedName("name")
    private String name;


    /**
     * Read from the buy_sell key and stored unchanged under the name pendingOrderType.
     */
    @SerializedName("buy_sell")
    private String pendingOrderType;

    @SerializedName("quantity")
    private String quantity;

    public String getId() {
        return id;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getName() {
        return name;
    }

    public String getPendingOrderType() {
        return pendingOrderType;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPendingOrderType(String pendingOrderType) {
        this.pendingOrderType = pendingOrderType;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
