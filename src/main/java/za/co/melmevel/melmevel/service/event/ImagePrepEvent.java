/*
 * Holds the fields of a prepared upload as Gson reads them from JSON: an access-control value, two
 * headers, a policy with its signing algorithm, credential, date, encryption setting and
 * signature, plus a key, a status code and a Meta object. @SerializedName maps JSON keys that are
 * not legal Java identifiers, such as "Cache-Control" or "x-amz-date", onto camelCase fields.
 * Callers then read the values back through the getters. The filename and key accessors both use
 * the key field, so either pair reports the same value.
 */
package za.co.melmevel.melmevel.service.event;

import com.google.gson.annotations.SerializedName;

import za.co.melmevel.melmevel.domain.Meta;

public class ImagePrepEvent extends BaseServiceEvent {

    private String acl;
    /**
     * The hyphen in "Cache-Control" cannot appear in a Java name, so the annotation links this
     * JSON key to the camelCase field; the same applies to "Content-Type" below.
     */
    @SerializedName("Cache-Control")
    private String cacheControl;
    @SerializedName("Content-Type")
    private String contentType;
    private String filename;
    private String key;
    private Meta meta;
    private String policy;
    /**
     * A primitive int, so it stays 0 when the JSON has no success_action_status key.
     */
    private int success_action_status;
    /**
     * The x-amz-* keys follow Amazon S3's signed POST form field names; each annotation binds one
     * hyphenated key to its field.
     */
    @SerializedName("x-amz-algorithm")
    private String xAmzAlgorithm;
    @SerializedName("x-amz-credential")
    private String xAmzCredential;
    @SerializedName("x-amz-date")
    private String xAmzDate;
    @SerializedName("x-amz-server-side-encryption")
    private String xAmzServerSideEncryption;
    @SerializedName("x-amz-signature")
    private String xAmzSignature;

    /**
     * Gson can build the object through this no-argument constructor, leaving any absent string or
     * Meta field null and the int field 0.
     */
    public ImagePrepEvent() {}

    public String getAcl() {
        return acl;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Key and filename is the same.
     * @return
     */

    public String getFilename() {
        // Reads key, so the result always equals getKey() and reflects whichever of setKey or
        // setFilename ran last.
        return key;
    }

    public String getKey() {
        return key;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getPolicy() {
        return policy;
    }

    public int getSuccess_action_status() {
        return success_action_status;
    }

    public String getxAmzAlgorithm() {
        return xAmzAlgorithm;
    }

    public String getxAmzCredential() {
        return xAmzCredential;
    }

    public String getxAmzDate() {
        return xAmzDate;
    }

    public String getxAmzServerSideEncryption() {
        return xAmzServerSideEncryption;
    }

    public String getxAmzSignature() {
        return xAmzSignature;
    }


    public void setAcl(String acl) {
        this.acl = acl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Key and filename is the same.
     * @param key
     */

    public void setFilename(String key) {
        // Writes key, so calling this after setKey, or setKey after this, replaces the earlier
        // value.
        this.key = key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSuccess_action_status(int success_action_status) {
        this.success_action_status = success_action_status;
    }

    public void setxAmzAlgorithm(String xAmzAlgorithm) {
        this.xAmzAlgorithm = xAmzAlgorithm;
    }

    public void setxAmzCredential(String xAmzCredential) {
        this.xAmzCredential = xAmzCredential;
    }

    public void setxAmzDate(String xAmzDate) {
        this.xAmzDate = xAmzDate;
    }

    public void setxAmzServerSideEncryption(String xAmzServerSideEncryption) {
        this.xAmzServerSideEncryption = xAmzServerSideEncryption;
    }

    public void setxAmzSignature(String xAmzSignature) {
        this.xAmzSignature = xAmzSignature;
    }
}
