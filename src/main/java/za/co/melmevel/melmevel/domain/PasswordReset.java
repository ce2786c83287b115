/*
 * Holds an email and a new password entered twice, with the two passwords bound to "new_password1"
 * and "new_password2" and email keyed by its field name. PasswordResetConfirm inherits all three,
 * and Gson writes them out together with the subclass's fields.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordReset implements Serializable {

    private String email;
    @SerializedName("new_password1")
    private String newPassword1;
    @SerializedName("new_password2")
    private String newPassword2;

    public String getEmail() {
        return email;
    }

    public String getNewPassword1() {
        return newPassword1;
    }

    public String getNewPassword2() {
        return newPassword2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNewPassword1(String newPassword1) {
        this.newPassword1 = newPassword1;
    }

    public void setNewPassword2(String newPassword2) {
        this.newPassword2 = newPassword2;
    }
}
