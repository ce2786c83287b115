/*
 * Holds one card's details as read by Gson, where each @SerializedName gives the JSON key of its
 * field. Identity rests on id alone: equals and hashCode both use it, so id must be set before a
 * card is compared or put in a hash-based collection. Expiry is kept twice. One copy is a Date,
 * from which setExpiryDate derives the expired flag. The other is a raw string that getExpiry_date
 * reformats to MM/yy. isArchived combines the expired flag with the blocked flag.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class VirtualCard implements Serializable {

    @SerializedName("balance")
    private Double balance;

    @SerializedName("card_id")
    private String cardID;

    @SerializedName("cardNumber")
    private String cardNumber;

    private String card_number;

    @SerializedName("code_3ds")
    private String code3DSecurePin;

    @SerializedName("contact_number")
    private String contactNumber;

    @SerializedName("ccy")
    private String currency;

    @SerializedName("cvv2")
    private String cvv2;

    /**
     * Set only by setExpired or setExpiryDate; Gson writes fields directly without calling
     * setters, so parsing expiryDate alone leaves this false.
     */
    private boolean expired;

    @SerializedName("expiryDate")
    private Date expiryDate;

    /**
     * Raw string read by formateCardDate, so it must start in a yyyy-MM layout before
     * getExpiry_date is called.
     */
    private String expiry_date;
    private String id;

    /**
     * Filled from the JSON key retired; setBlocked and setIsRetired both write this same field.
     */
    @SerializedName("retired")
    private boolean isBlocked;

    @SerializedName("is_physical")
    private boolean isPhysical;

    @SerializedName("stopped")
    private boolean isStopped;

    /**
     * Boolean wrapper, so getIs_active can return null, and unboxing that result throws
     * NullPointerException.
     */
    private Boolean is_active;

    @SerializedName("label")
    private String label;

    @SerializedName("pin")
    private String pin;

    @SerializedName("provider")
    private String provider;

    private String status;

    @SerializedName("type")
    private String type;

    @SerializedName("urlDetail")
    private String urlDetail;

    // Turns a "yyyy-MM..." date string into "MM/yy"
    private String formateCardDate(String date) {
        // Takes characters 5-6 (the month) and then 2-3 (the last two year digits), so a
        // yyyy-MM-dd string becomes MM/yy. Input shorter than 7 characters throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        return date.substring(5, 7) + "/" + date.substring(2, 4);
    }


    /**
     * Cards are equal when their ids match, whatever the other fields hold. getClass is used
     * rather than instanceof, so a subclass instance never equals a plain VirtualCard. This card's
     * id must be non-null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        VirtualCard card = (VirtualCard) other;
        return this.id.equals(card.id);
    }

    public Double getBalance() {
        return this.balance;
    }

    public String getCardID() {
        return this.cardID;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCard_number() {
        return this.card_number;
    }

    public String getCode3DSecurePin() {
        return this.code3DSecurePin;
    }

    public String getContactNumber() {
        return this.contactNumber;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getCvv2() {
        return this.cvv2;
    }

    public Date getExpiryDate() {
        return this.expiryDate;
    }

    /**
     * Returns the formatted MM/yy form rather than the stored string, so a value passed to
     * setExpiry_date does not come back unchanged.
     */
    public String getExpiry_date() {
        return formateCardDate(this.expiry_date);
    }

    public String getId() {
        return this.id;
    }

    public Boolean getIs_active() {
        return this.is_active;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPin() {
        return this.pin;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public String getUrlDetail() {
        return this.urlDetail;
    }

    /**
     * Uses only id, matching equals, so cards with the same id always share a hash code.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    public boolean isArchived() {
        // A card is archived when it is blocked or expired; the stopped and active states play no
        // part.
        if ((this.isBlocked) || (isExpired())) {
            return true;
        }
        return false;
    }

    public boolean isBlocked() {
        return this.isBlocked;
    }

    public boolean isExpired() {
        return this.expired;
    }

    public boolean isPhysical() {
        return this.isPhysical;
    }

    public boolean isStopped() {
        return this.isStopped;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCode3DSecurePin(String code3DSecurePin) {
        this.code3DSecurePin = code3DSecurePin;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
        // Compares the current epoch milliseconds with the expiry and marks the card expired only
        // when now is strictly later, so equal milliseconds still count as valid. The flag is
        // fixed at call time and does not change as time passes; a null date throws
        // NullPointerException.
        this.expired = new Date().getTime() > expiryDate.getTime();
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPhysical(boolean isPhysical) {
        this.isPhysical = isPhysical;
    }

    /**
     * Writes the same field as setBlocked; the name follows the JSON key retired.
     */
    public void setIsRetired(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setIsStopped(boolean isStopped) {
        this.isStopped = isStopped;
    }

    public void setIs_active(Boolean is_active) {
        this.is_active = is_active;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Writes the same field as setIsPhysical.
     */
    public void setPhysical(boolean isPhysical) {
        this.isPhysical = isPhysical;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Writes the same field as setIsStopped.
     */
    public void setStopped(boolean isStopped) {
        this.isStopped = isStopped;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlDetail(String urlDetail) {
        this.urlDetail = urlDetail;
    }

    @Override
    public String toString() {
        // Shows the label followed by the currency in brackets, e.g. label Travel with currency
        // USD gives Travel (USD); a null field prints as null.
        return this.label + " (" + this.currency + ")";
    }
}
