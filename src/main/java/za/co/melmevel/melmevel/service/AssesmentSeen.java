/*
 * Holds a single has_seen flag behind a plain getter and setter.
 */
package za.co.melmevel.melmevel.service;

public class AssesmentSeen {

    boolean has_seen;

    public boolean isHas_seen() {
        return has_seen;
    }

    public void setHas_seen(boolean has_seen) {
        this.has_seen = has_seen;
    }
}
