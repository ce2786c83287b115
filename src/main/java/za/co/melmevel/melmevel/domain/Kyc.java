/*
 * Holds a status string and seven boolean flags filled from JSON by Gson, each bound to its
 * snake_case key by @SerializedName. Gson sets the fields directly rather than through the
 * setters, so the accessors serve only the app's own code, and the class adds no checks that tie
 * one flag to another.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Kyc implements Serializable {

    /**
     * May be null when the JSON has no "status" key or sends null, since nothing here supplies a
     * default.
     */
    @SerializedName("status")
    private String status;

    /**
     * The getter is isValid() and the setter setValid(); whatever the accessors are called, the
     * JSON key stays "is_valid".
     */
    @SerializedName("is_valid")
    private boolean isValid;

    /**
     * Primitive flags cannot hold null, so a missing key and an explicit false both read as false
     * and callers cannot tell the two apart.
     */
    @SerializedName("has_active_digital_identity")
    private boolean hasActiveDigitalIdentity;

    @SerializedName("has_active_digital_onboarding")
    private boolean hasActiveDigitalOnboarding;

    @SerializedName("requires_digital_identity")
    private boolean requiresDigitalIdentity;

    @SerializedName("requires_digital_onboarding")
    private boolean requiresDigitalOnboarding;

    @SerializedName("requires_income_declaration")
    private boolean requiresIncomeDeclaration;

    @SerializedName("requires_mugshot")
    private boolean requiresMugshot;

    public String getStatus() {
        return status;
    }

    public boolean isHasActiveDigitalIdentity() {
        return hasActiveDigitalIdentity;
    }

    public boolean isHasActiveDigitalOnboarding() {
        return hasActiveDigitalOnboarding;
    }

    public boolean isRequiresDigitalIdentity() {
        return requiresDigitalIdentity;
    }

    public boolean isRequiresDigitalOnboarding() {
        return requiresDigitalOnboarding;
    }

    public boolean isRequiresIncomeDeclaration() {
        return requiresIncomeDeclaration;
    }

    public boolean isRequiresMugshot() {
        return requiresMugshot;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setHasActiveDigitalIdentity(boolean hasActiveDigitalIdentity) {
        this.hasActiveDigitalIdentity = hasActiveDigitalIdentity;
    }

    public void setHasActiveDigitalOnboarding(boolean hasActiveDigitalOnboarding) {
        this.hasActiveDigitalOnboarding = hasActiveDigitalOnboarding;
    }

    public void setRequiresDigitalIdentity(boolean requiresDigitalIdentity) {
        this.requiresDigitalIdentity = requiresDigitalIdentity;
    }

    public void setRequiresDigitalOnboarding(boolean requiresDigitalOnboarding) {
        this.requiresDigitalOnboarding = requiresDigitalOnboarding;
    }

    public void setRequiresIncomeDeclaration(boolean requiresIncomeDeclaration) {
        this.requiresIncomeDeclaration = requiresIncomeDeclaration;
    }

    public void setRequiresMugshot(boolean requiresMugshot) {
        this.requiresMugshot = requiresMugshot;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
