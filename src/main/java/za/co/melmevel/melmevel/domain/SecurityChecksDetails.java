/*
 * A fuller form of the security check data. It holds the reference, token, uid and init token,
 * nationality and residency, the ID-required and foreign-national flags, and the selfie
 * authentication value as text. Fields are package-private and mapped by Gson.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecurityChecksDetails implements Serializable {

    @SerializedName("is_foreign_national")
    boolean isForeignNational;

    @SerializedName("reference")
    String reference;

    @SerializedName("requires_id")
    boolean requiresId;

    /**
     * The selfie_auth_required key lands in the String TypeOfAuth, not in a boolean as in
     * SecurityChecks. Gson's String adapter turns a JSON true into the text "true", so callers
     * compare strings.
     */
    @SerializedName("selfie_auth_required")
    String TypeOfAuth;

    /**
     * token and uid have no annotation and are read under their own names.
     */
    String token;
    String uid;

    @SerializedName("nationality")
    String nationality;

    @SerializedName("residency")
    String residency;

    /**
     * init_token is stored apart from token, and both can hold values at once.
     */
    @SerializedName("init_token")
    String initToken;



    public String getInitToken() {
        return initToken;
    }

    public String getNationality() {
        return nationality;
    }

    public String getReference() {
        return reference;
    }

    public String getResidency() {
        return residency;
    }


    public String getToken() {
        return token;
    }

    public String getTypeOfAuth() {
        return TypeOfAuth;
    }

    public String getUid() {
        return uid;
    }

    public boolean isForeignNational() {
        return isForeignNational;
    }

    public boolean isRequiresId() {
        return requiresId;
    }

    public void setForeignNational(boolean foreignNational) {
        isForeignNational = foreignNational;
    }

    public void setInitToken(String initToken) {
        this.initToken = initToken;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRequiresId(boolean requiresId) {
        this.requiresId = requiresId;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The parameter is typeOfAuth and the field is TypeOfAuth, so the names differ only in case
     * and no this. qualifier is needed.
     */
    public void setTypeOfAuth(String typeOfAuth) {
        TypeOfAuth = typeOfAuth;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
