/*
 * This request body gives the statement period as two plain strings under start_date and end_date,
 * so the caller must format the dates itself.
 */
package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * The period of a statement to request.
 */
public class StatementDates implements Serializable {

    private String start_date;

    private String end_date;

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
