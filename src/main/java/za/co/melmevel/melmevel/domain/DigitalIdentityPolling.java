package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * State of a digital identity check: PENDING until the server decides, then APPROVED or
 * another status.
 */
public class DigitalIdentityPolling implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }
}
