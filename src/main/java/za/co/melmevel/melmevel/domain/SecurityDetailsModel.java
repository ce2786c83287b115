package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * The uid and token of a security link, sent to check the link.
 */
public class SecurityDetailsModel implements Serializable {

    private String uid;

    private String token;

    public SecurityDetailsModel() {
    }

    public SecurityDetailsModel(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}
