/*
 * Holds three consent flags keyed whatsapp_consent, marketing_consent and analytics_consent as
 * boxed Booleans, so an unset flag means null, not false.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserKycPreferences implements Serializable {
    @SerializedName("whatsapp_consent")
    private Boolean whatsappConsent;

    @SerializedName("marketing_consent")
    private Boolean marketingConsent;

    @SerializedName("analytics_consent")
    private Boolean analyticsConsent;

    /**
     * Returns a Boolean that is null when the key was absent; using it directly in a condition
     * unboxes it and throws NullPointerException, so prefer Boolean.TRUE.equals on the result.
     */
    public Boolean isAnalyticsConsent() {
        return analyticsConsent;
    }

    public Boolean isMarketingConsent() {
        return marketingConsent;
    }

    public Boolean isWhatsappConsent() {
        return whatsappConsent;
    }

    public void setAnalyticsConsent(Boolean analyticsConsent) {
        this.analyticsConsent = analyticsConsent;
    }

    public void setMarketingConsent(Boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setWhatsappConsent(Boolean whatsappConsent) {
        this.whatsappConsent = whatsappConsent;
    }
}
