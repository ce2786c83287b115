package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Answer to a log-in: the token later requests carry, the user it was issued to and an
 * optional warning to show.
 */
public class LoginToken implements Serializable {

    private String token;

    private String user;

    private String warning;

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public String getWarning() {
        return warning;
    }
}
