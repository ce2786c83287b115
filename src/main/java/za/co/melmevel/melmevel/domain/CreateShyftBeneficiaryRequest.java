/*
 * Request body with one field, sent under the JSON key "to_user"; the field is package-private and
 * the class is not Serializable.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

public class CreateShyftBeneficiaryRequest {

    @SerializedName("to_user")
    String to_user;

    public CreateShyftBeneficiaryRequest() {
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }
}
