/*
 * Holds a user's email, phone number, nationality and residency, together with analytics and
 * marketing consent flags and a valid_user flag. Each field is mapped by @SerializedName to a
 * snake_case JSON key. Fields are package-private, so classes in the same package can read and
 * write them without the accessors.
 */
package za.co.melmevel.melmevel.domain.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateGlobalUser implements Serializable{

    /**
     * The Java name reads analytical while the JSON key is analytics_consent; the accessors follow
     * the Java name.
     */
    @SerializedName("analytics_consent")
    boolean analyticalConsent;

    @SerializedName("email")
    String email;

    @SerializedName("marketing_consent")
    boolean marketingConsent;

    @SerializedName("nationality")
    String nationality;

    @SerializedName("phone_number")
    String phoneNumber;

    @SerializedName("residency")
    String residency;

    /**
     * Primitive boolean, so it reads false when the key is absent, the same as an explicit false;
     * the two cases cannot be told apart.
     */
    @SerializedName("valid_user")
    boolean validUser;

    public String getEmail() {
        return email;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getResidency() {
        return residency;
    }

    public boolean isAnalyticalConsent() {
        return analyticalConsent;
    }

    public boolean isMarketingConsent() {
        return marketingConsent;
    }

    public boolean isValidUser() {
        return validUser;
    }

    public void setAnalyticalConsent(boolean analyticalConsent) {
        this.analyticalConsent = analyticalConsent;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMarketingConsent(boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }

    public void setValidUser(boolean validUser) {
        this.validUser = validUser;
    }
}
