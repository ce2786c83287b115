/*
 * Holds the details used to link a physical card: provider, card number, label, PIN and type, with
 * Gson key names and two ways to build an instance.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhysicalCardLink implements Serializable {

    @SerializedName("provider")
    private String provider;

    @SerializedName("card_number")
    private String cardNumber;

    @SerializedName("card_label")
    private String cardLabel;

    @SerializedName("pin")
    private String pin;

    @SerializedName("type")
    private String type;

    /**
     * No-argument constructor lets Gson and other reflective code create an empty instance before
     * filling its fields.
     */
    public PhysicalCardLink() {
    }

    public String getCardLabel() {
        return cardLabel;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPin() {
        return pin;
    }

    public String getProvider() {
        return provider;
    }

    public String getType() {
        return type;
    }

    public void setCardLabel(String cardLabel) {
        this.cardLabel = cardLabel;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets four of the five fields; provider is left null unless setProvider is called afterwards.
     */
    public PhysicalCardLink(String cardNumber, String cardLabel, String pin, String type) {
        this.cardNumber = cardNumber;
        this.cardLabel = cardLabel;
        this.pin = pin;
        this.type = type;
    }
}
