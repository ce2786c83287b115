package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * A person-to-person invitation: the referral code accepted, or the link to share.
 */
public class P2pInvitation implements Serializable {

    private String code;

    private String link;

    public void setCode(String code) {
        this.code = code;
    }

    public String getLink() {
        return link;
    }
}
