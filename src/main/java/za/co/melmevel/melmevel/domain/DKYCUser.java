/*
 * Collects sign-up details for a user, mapped to and from JSON through Gson: contact data, device
 * and registration identifiers, consents, residency status and two Country objects. Each field
 * carries its own key, and the nested Country values use their own keys for code, name, flag and
 * dialing code.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DKYCUser implements Serializable {

    /**
     * The JSON key is analytics_consent while the Java name is analyticalConsent, so a search by
     * either name misses the other.
     */
    @SerializedName("analytics_consent")
    boolean analyticalConsent;

    @SerializedName("device_id")
    String deviceId;

    @SerializedName("email")
    String email;

    /**
     * The getter is isPermanentResident and the setter is setPermanentResident, so the "is" prefix
     * appears only on the field and the getter.
     */
    @SerializedName("is_permanent_resident")
    boolean isPermanentResident;

    /**
     * Both consent flags are primitives, so they default to false unless set.
     */
    @SerializedName("marketing_consent")
    boolean marketingConsent;

    /**
     * Nationality and residency are separate Country references; they may differ, or the same
     * instance may be passed to both.
     */
    @SerializedName("nationality")
    Country nationality;

    /**
     * The password is held and serialized as plain text in this object.
     */
    @SerializedName("password")
    String password;

    @SerializedName("phone_number")
    String phoneNumber;

    @SerializedName("registration_id")
    String registrationID;

    @SerializedName("residency")
    Country residency;

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public Country getNationality() {
        return nationality;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public Country getResidency() {
        return residency;
    }

    public boolean isAnalyticalConsent() {
        return analyticalConsent;
    }

    public boolean isMarketingConsent() {
        return marketingConsent;
    }

    public boolean isPermanentResident() {
        return isPermanentResident;
    }

    public void setAnalyticalConsent(boolean analyticalConsent) {
        this.analyticalConsent = analyticalConsent;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMarketingConsent(boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setNationality(Country nationality) {
        this.nationality = nationality;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermanentResident(boolean permanentResident) {
        isPermanentResident = permanentResident;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public void setResidency(Country residency) {
        this.residency = residency;
    }
}
