/*
 * User status snapshot from JSON: contact details, nationality and residency, flags for a genesis
 * image and document capture, an overall status string, and a nested SharesInfo block. Gson fills
 * every field by its key. Missing boolean keys read as false, and missing strings or objects as
 * null. The whole object graph, including the nested block, is Serializable.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalUserStatus implements Serializable {

    @SerializedName("email")
    private String email;

    /**
     * Primitive, so a payload without "has_genesis_image" reads as false. Its getter is named
     * isHasGenesisImage.
     */
    @SerializedName("has_genesis_image")
    private boolean hasGenesisImage;

    @SerializedName("is_foreign_national")
    private boolean isForeignNational;

    @SerializedName("nationality")
    private String nationality;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * The key is singular, "requires_document_capture", while the field and accessors use the
     * plural name.
     */
    @SerializedName("requires_document_capture")
    private boolean requiresDocumentCaptures;

    @SerializedName("residency")
    private String residency;

    /**
     * Null when the payload has no "shares_info" object, so check it before reading any of its
     * flags.
     */
    @SerializedName("shares_info")
    private SharesInfo sharesInfo;

    /**
     * Raw string from "status"; its possible values are not enforced here.
     */
    @SerializedName("status")
    private String status;

    /**
     * The user id comes from key "id" and is exposed as getUserID.
     */
    @SerializedName("id")
    private String userID;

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

    public SharesInfo getSharesInfo() {
        return sharesInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isForeignNational() {
        return isForeignNational;
    }

    public boolean isHasGenesisImage() {
        return hasGenesisImage;
    }

    public boolean isRequiresDocumentCaptures() {
        return requiresDocumentCaptures;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setForeignNational(boolean foreignNational) {
        isForeignNational = foreignNational;
    }

    public void setHasGenesisImage(boolean hasGenesisImage) {
        this.hasGenesisImage = hasGenesisImage;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRequiresDocumentCaptures(boolean requiresDocumentCaptures) {
        this.requiresDocumentCaptures = requiresDocumentCaptures;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }

    public void setSharesInfo(SharesInfo sharesInfo) {
        this.sharesInfo = sharesInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * A non-static, package-private inner class, so each instance is tied to an enclosing
     * GlobalUserStatus. Java serialization of an instance also writes that enclosing object.
     */
    class SharesInfo implements Serializable{

        @SerializedName("shares_enabled")
        private boolean sharesEnabled;

        @SerializedName("tax_information_captured")
        private boolean taxInformationCaptured;

        @SerializedName("valid_investment_profile")
        private boolean validInvestmentProfile;

        /**
         * Filled from "w8ben_captured" and, like the other flags here, false when the key is
         * absent.
         */
        @SerializedName("w8ben_captured")
        private boolean w8benCaptured;

        public boolean isSharesEnabled() {
            return sharesEnabled;
        }

        public boolean isTaxInformationCaptured() {
            return taxInformationCaptured;
        }

        public boolean isValidInvestmentProfile() {
            return validInvestmentProfile;
        }

        public boolean isW8benCaptured() {
            return w8benCaptured;
        }

        public void setSharesEnabled(boolean sharesEnabled) {
            this.sharesEnabled = sharesEnabled;
        }

        public void setTaxInformationCaptured(boolean taxInformationCaptured) {
            this.taxInformationCaptured = taxInformationCaptured;
        }

        public void setValidInvestmentProfile(boolean validInvestmentProfile) {
            this.validInvestmentProfile = validInvestmentProfile;
        }

        public void setW8benCaptured(boolean w8benCaptured) {
            this.w8benCaptured = w8benCaptured;
        }
    }
}
