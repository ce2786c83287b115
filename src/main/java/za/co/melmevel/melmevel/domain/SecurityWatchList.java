package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * The security to add to the watch list, by ticker.
 */
public class SecurityWatchList implements Serializable {

    private String ticker;

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }
}
