/*
 * Reports, for an email address, whether the registration has a linked account.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

public class RegistrationStatus {

    private String email;

    @SerializedName("has_linked_account")
    private boolean hasLinkedAccount;

    public String getEmail() {
        return email;
    }

    /**
     * Named without a get or is prefix; Gson reads the field directly, so this name does not
     * affect the has_linked_account mapping. It returns false when the key is absent.
     */
    public boolean hasLinkedAccount() {
        return hasLinkedAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasLinkedAccount(boolean hasLinkedAccount) {
        this.hasLinkedAccount = hasLinkedAccount;
    }
}
