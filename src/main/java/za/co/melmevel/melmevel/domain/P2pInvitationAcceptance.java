package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Answer to accepting a person-to-person invitation.
 */
public class P2pInvitationAcceptance implements Serializable {
}
