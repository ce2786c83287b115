package za.co.melmevel.melmevel.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of securities: the total count, the URL of the next page and the securities on
 * this page.
 */
public class PaginatedShares implements Serializable {

    private int count;

    private String next;

    private ArrayList<Share> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public ArrayList<Share> getShares() {
        return results;
    }
}
