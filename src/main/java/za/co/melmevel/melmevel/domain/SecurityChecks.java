/*
 * Holds the result of a security check: a reference, a token and a uid. Flags say whether an ID is
 * required, whether the person is a foreign national and whether selfie authentication is
 * required.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecurityChecks implements Serializable {

    @SerializedName("reference")
    private String reference;

    @SerializedName("token")
    private String token;

    @SerializedName("uid")
    private String uid;

    /**
     * The three booleans are primitive, so each reads false when its key is missing.
     */
    @SerializedName("requires_id")
    private boolean requiresId;

    @SerializedName("is_foreign_national")
    private boolean isForeignNational;

    @SerializedName("selfie_auth_required")
    private boolean selfieAuthRequired;

    public String getReference() {
        return reference;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The accessor and setter drop the is prefix of the field, so setForeignNational(true) sets
     * isForeignNational.
     */
    public boolean isForeignNational() {
        return isForeignNational;
    }

    public boolean isRequiresId() {
        return requiresId;
    }

    public boolean isSelfieAuthRequired() {
        return selfieAuthRequired;
    }

    public void setForeignNational(boolean foreignNational) {
        isForeignNational = foreignNational;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRequiresId(boolean requiresId) {
        this.requiresId = requiresId;
    }

    public void setSelfieAuthRequired(boolean selfieAuthRequired) {
        this.selfieAuthRequired = selfieAuthRequired;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
