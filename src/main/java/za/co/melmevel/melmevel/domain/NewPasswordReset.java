/*
 * Collects identity details, a reference, a new password entered twice, a token and a uid, each
 * set through its own setter. Nothing here validates or compares the values, and the class is not
 * Serializable.
 */
package za.co.melmevel.melmevel.domain;

public class NewPasswordReset {

    String id_number;
    String phone_number;
    String reference;

    /**
     * Both entries are kept exactly as given; the class never checks that they match, so any such
     * check has to happen outside it.
     */
    String new_password1;
    String new_password2;
    String token;
    String uid;

    public String getId_number() {
        return id_number;
    }

    public String getNew_password1() {
        return new_password1;
    }

    public String getNew_password2() {
        return new_password2;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getReference() {
        return reference;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setNew_password1(String new_password1) {
        this.new_password1 = new_password1;
    }

    public void setNew_password2(String new_password2) {
        this.new_password2 = new_password2;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
