/*
 * Collects what is needed to order physical cards: a drop address with contact name, phone number
 * and coordinates, a pickup point, the number of cards, provider, province, process type and card
 * type. Each field is tied to a snake_case JSON key by Gson. Java names can change without
 * altering the wire format, while the annotation values must stay as they are.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhysicalCardOrderRequest implements Serializable {

    @SerializedName("drop_address")
    private String dropAddress;

    @SerializedName("drop_contact_name")
    private String dropContactName;

    /**
     * Field and accessors use the spelling dropLatitutde, while the key is drop_lat. Both
     * coordinates are Strings, so they are sent exactly as the caller formats them, for example
     * "-26.2041".
     */
    @SerializedName("drop_lat")
    private String dropLatitutde;

    @SerializedName("drop_lon")
    private String dropLongitude;

    @SerializedName("drop_phone_number")
    private String dropPhoneNumber;

    /**
     * Primitive int, so a request whose count is never set carries 0 cards.
     */
    @SerializedName("number_of_cards")
    private int numberOfCards;

    @SerializedName("pickup_point")
    private String pickupPoint;

    /**
     * processType, provider, province and type are free-form Strings; no values are checked here.
     */
    @SerializedName("process_type")
    private String processType;

    @SerializedName("provider")
    private String provider;

    @SerializedName("province")
    private String province;

    @SerializedName("type")
    private String type;

    public String getDropAddress() {
        return dropAddress;
    }

    public String getDropContactName() {
        return dropContactName;
    }

    public String getDropLatitutde() {
        return dropLatitutde;
    }

    public String getDropLongitude() {
        return dropLongitude;
    }

    public String getDropPhoneNumber() {
        return dropPhoneNumber;
    }

    public int getNumberOfCards() {
        return numberOfCards;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }

    public String getProcessType() {
        return processType;
    }

    public String getProvider() {
        return provider;
    }

    public String getProvince() {
        return province;
    }

    public String getType() {
        return type;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public void setDropContactName(String dropContactName) {
        this.dropContactName = dropContactName;
    }

    public void setDropLatitutde(String dropLatitutde) {
        this.dropLatitutde = dropLatitutde;
    }

    public void setDropLongitude(String dropLongitude) {
        this.dropLongitude = dropLongitude;
    }

    public void setDropPhoneNumber(String dropPhoneNumber) {
        this.dropPhoneNumber = dropPhoneNumber;
    }

    public void setNumberOfCards(int numberOfCards) {
        this.numberOfCards = numberOfCards;
    }

    public void setPickupPoint(String pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setType(String type) {
        this.type = type;
    }
}
