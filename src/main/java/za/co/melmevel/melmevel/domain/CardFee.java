/*
 * Wraps a single card fee read from the "fee" JSON key; the boxed Double stays null, not 0.0, when
 * the key is absent.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardFee implements Serializable{

    @SerializedName("fee")
    private Double fee;

    public CardFee() {
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }
}
