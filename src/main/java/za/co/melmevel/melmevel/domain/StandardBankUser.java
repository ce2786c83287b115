/*
 * This request body for a bank log-in is filled through setters and sent as JSON, and
 * PasswordResetWithBankAuthUser extends it. Most fields use snake-case names that are also their
 * JSON keys, while linkedStandardBankAccount is renamed by annotation. The linked account is the
 * only field with a getter.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bank log-in of a user: credentials, the e-mail of the account, device details and the bank
 * account picked to link.
 */
public class StandardBankUser implements Serializable {

    private String username;

    private String password;

    private String email;

    private String device_id;

    private String device_type;

    /**
     * As a primitive boolean, is_rooted is sent as false unless setIs_rooted(true) is called.
     */
    private boolean is_rooted;

    private String os;

    private String os_version;

    /**
     * This nested account object stays null until setLinkedStandardBankAccount is called or a
     * response sets it.
     */
    @SerializedName("linked_standard_bank_account")
    private StandardBankAccount linkedStandardBankAccount;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setIs_rooted(boolean is_rooted) {
        this.is_rooted = is_rooted;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public StandardBankAccount getLinkedStandardBankAccount() {
        return linkedStandardBankAccount;
    }

    public void setLinkedStandardBankAccount(StandardBankAccount linkedStandardBankAccount) {
        this.linkedStandardBankAccount = linkedStandardBankAccount;
    }
}
