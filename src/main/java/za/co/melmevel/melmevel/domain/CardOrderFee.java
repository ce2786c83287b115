/*
 * Holds two card fees read from JSON through Gson, one under physical_card_fee and one under
 * physical_upi_card_fee. Both are primitive doubles, so a missing key reads as 0.0.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardOrderFee implements Serializable{

    @SerializedName("physical_card_fee")
    private double physicalCardFee;

    @SerializedName("physical_upi_card_fee")
    private double phystcialUpiCardFee;

    public CardOrderFee() {
    }

    public double getPhysicalCardFee() {
        return physicalCardFee;
    }

    public double getPhystcialUpiCardFee() {
        return phystcialUpiCardFee;
    }

    public void setPhysicalCardFee(double physicalCardFee) {
        this.physicalCardFee = physicalCardFee;
    }

    public void setPhystcialUpiCardFee(double phystcialUpiCardFee) {
        this.phystcialUpiCardFee = phystcialUpiCardFee;
    }
}
