package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * A plan a strategic partner offers, with the currencies it takes.
 */
public class StrategicPartnersPlansResult implements Serializable {

    private String id;

    private String name;

    private String[] ccy;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String[] getCcy() {
        return ccy;
    }
}
