package za.co.melmevel.melmevel.service;

import za.co.melmevel.melmevel.domain.StatementDates;

/**
 * The period of a statement to request, for one currency.
 */
public class StatementDatesWithCurrency extends StatementDates {

    private String ccy;

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }
}
