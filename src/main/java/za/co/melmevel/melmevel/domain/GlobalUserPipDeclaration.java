/*
 * Declaration from JSON of whether the user is a "pip" or related to one, and the stated relation.
 * The two booleans default to false when keys are absent, and the relation string defaults to
 * null.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalUserPipDeclaration implements Serializable {

    /**
     * Gson uses the key "is_pip"; the accessors are isPip and setPip.
     */
    @SerializedName("is_pip")
    private  boolean isPip;

    @SerializedName("related_to_pip")
    private boolean relatedToPip;

    /**
     * Free text, and not tied to relatedToPip by any check here.
     */
    @SerializedName("relation_to_pip")
    private String relationToPip;

    public String getRelationToPip() {
        return relationToPip;
    }

    public boolean isPip() {
        return isPip;
    }

    public boolean isRelatedToPip() {
        return relatedToPip;
    }

    public void setPip(boolean pip) {
        isPip = pip;
    }

    public void setRelatedToPip(boolean relatedToPip) {
        this.relatedToPip = relatedToPip;
    }

    public void setRelationToPip(String relationToPip) {
        this.relationToPip = relationToPip;
    }
}
