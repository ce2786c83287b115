/*
 * Gson fills this transaction from a response, and the class has getters only. type is mapped to a
 * SecurityTransactionType value, quantity stays text, and amount is a number.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A buy or sell of a security on the investment account.
 */
public class SecurityTransaction implements Serializable {

    private String name;

    private SecurityTransactionType type;

    private String quantity;

    /**
     * As a primitive double, amount is 0.0 rather than null when the key is missing.
     */
    private double amount;

    @SerializedName("created_at")
    private Date createdAt;

    public String getName() {
        return name;
    }

    public SecurityTransactionType getType() {
        return type;
    }

    public String getQuantity() {
        return quantity;
    }

    public double getAmount() {
        return amount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
