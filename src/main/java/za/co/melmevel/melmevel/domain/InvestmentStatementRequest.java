package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Answer to a statement request: the message to show the user.
 */
public class InvestmentStatementRequest implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }
}
