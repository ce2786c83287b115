/*
 * Carries the current password and two entries of the new password as a request body; with no
 * annotations, the JSON keys are the field names old_password, new_password1 and new_password2.
 * Each value is stored as given, and the two new entries are never compared.
 */
package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

public class ChangePassword implements Serializable {

    private String new_password1;

    private String new_password2;

    private String old_password;

    public ChangePassword() {
    }

    public String getNew_password1() {
        return new_password1;
    }

    public String getNew_password2() {
        return new_password2;
    }

    public String getOld_password() {
        return old_password;
    }

    public void setNew_password1(String new_password1) {
        this.new_password1 = new_password1;
    }

    public void setNew_password2(String new_password2) {
        this.new_password2 = new_password2;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }
}
