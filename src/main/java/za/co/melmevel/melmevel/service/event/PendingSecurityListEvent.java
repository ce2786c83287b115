package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getPendingOrdersByCurrency asked for, so a tab showing one currency
 * can tell its own reply; it is null for getPendingOrders.
 */
public class PendingSecurityListEvent extends CurrencyServiceEvent {

    public PendingSecurityListEvent() {
        super(null);
    }

    public PendingSecurityListEvent(String currency) {
        super(currency);
    }
}
