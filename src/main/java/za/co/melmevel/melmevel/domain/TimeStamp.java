/*
 * Wraps one nullable Long, keyed timestamp in JSON, with plain accessors.
 */
package za.co.melmevel.melmevel.domain;

public class TimeStamp {
    Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
