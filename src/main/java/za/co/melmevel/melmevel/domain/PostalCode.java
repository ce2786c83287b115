package za.co.melmevel.melmevel.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a postal code search: the matching areas.
 */
public class PostalCode implements Serializable {

    private List<Results> results;

    public List<Results> getResults() {
        return results;
    }
}
