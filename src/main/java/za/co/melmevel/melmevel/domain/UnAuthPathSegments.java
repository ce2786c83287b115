package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * The uid and token of a link the app was opened with before log-in.
 */
public class UnAuthPathSegments implements Serializable {

    private String uid;

    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
