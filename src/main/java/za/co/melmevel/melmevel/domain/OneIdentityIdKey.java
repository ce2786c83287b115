/*
 * Carries values that Gson fills from the JSON keys named in @SerializedName. type, backend_id and
 * id are also public fields next to their accessors, so code can change them without the setters.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OneIdentityIdKey implements Serializable {
    @SerializedName("token")
    private String token;

    @SerializedName("type")
    public String type;

    @SerializedName("request_type")
    private String requestType;

    @SerializedName("verification_request")
    private String verificationRequest;

    public String backend_id;

    /**
     * The Java names here differ from their keys: this boolean reads "requires_id", and the String
     * flowType below reads "selfie_auth_required", so a JSON true there arrives as the text
     * "true".
     */
    @SerializedName("requires_id")
    private boolean flowTypeIdRequired;

    @SerializedName("selfie_auth_required")
    private String flowType;

    public String id;

    public String getBackend_id() {
        return backend_id;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getId() {
        return id;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getVerificationRequest() {
        return verificationRequest;
    }

    public boolean isFlowTypeIdRequired() {
        return flowTypeIdRequired;
    }

    public void setBackend_id(String backend_id) {
        this.backend_id = backend_id;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setFlowTypeIdRequired(boolean flowTypeIdRequired) {
        this.flowTypeIdRequired = flowTypeIdRequired;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerificationRequest(String verificationRequest) {
        this.verificationRequest = verificationRequest;
    }
}
