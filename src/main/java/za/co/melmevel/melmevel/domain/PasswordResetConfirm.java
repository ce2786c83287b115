/*
 * Extends the reset body with a token, a uid and eight security answers, each answer bound to a
 * numbered "security_answer_N" key. When Gson serializes an instance it includes the inherited
 * email and password fields, and with default settings it leaves out fields that are still null,
 * so only the answers that were set are sent.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

public class PasswordResetConfirm extends PasswordReset {

    private String token;
    private String uid;

    /**
     * Example: setting only answers 1 and 3 gives an object whose answer keys are
     * "security_answer_1" and "security_answer_3"; the other six stay null and, under Gson
     * defaults, are left out.
     */
    @SerializedName("security_answer_1")
    private String securityAnswer1;
    @SerializedName("security_answer_2")
    private String securityAnswer2;
    @SerializedName("security_answer_3")
    private String securityAnswer3;
    @SerializedName("security_answer_4")
    private String securityAnswer4;
    @SerializedName("security_answer_5")
    private String securityAnswer5;
    @SerializedName("security_answer_6")
    private String securityAnswer6;
    @SerializedName("security_answer_7")
    private String securityAnswer7;
    @SerializedName("security_answer_8")
    private String securityAnswer8;

    public String getSecurityAnswer1() {
        return securityAnswer1;
    }

    public String getSecurityAnswer2() {
        return securityAnswer2;
    }

    public String getSecurityAnswer3() {
        return securityAnswer3;
    }

    public String getSecurityAnswer4() {
        return securityAnswer4;
    }

    public String getSecurityAnswer5() {
        return securityAnswer5;
    }

    public String getSecurityAnswer6() {
        return securityAnswer6;
    }

    public String getSecurityAnswer7() {
        return securityAnswer7;
    }

    public String getSecurityAnswer8() {
        return securityAnswer8;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setSecurityAnswer1(String securityAnswer1) {
        this.securityAnswer1 = securityAnswer1;
    }

    public void setSecurityAnswer2(String securityAnswer2) {
        this.securityAnswer2 = securityAnswer2;
    }

    public void setSecurityAnswer3(String securityAnswer3) {
        this.securityAnswer3 = securityAnswer3;
    }

    public void setSecurityAnswer4(String securityAnswer4) {
        this.securityAnswer4 = securityAnswer4;
    }

    public void setSecurityAnswer5(String securityAnswer5) {
        this.securityAnswer5 = securityAnswer5;
    }

    public void setSecurityAnswer6(String securityAnswer6) {
        this.securityAnswer6 = securityAnswer6;
    }

    public void setSecurityAnswer7(String securityAnswer7) {
        this.securityAnswer7 = securityAnswer7;
    }

    public void setSecurityAnswer8(String securityAnswer8) {
        this.securityAnswer8 = securityAnswer8;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
