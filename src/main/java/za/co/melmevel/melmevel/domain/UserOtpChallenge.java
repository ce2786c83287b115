package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * The one-time password the user entered.
 */
public class UserOtpChallenge implements Serializable {

    private String otp;

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
