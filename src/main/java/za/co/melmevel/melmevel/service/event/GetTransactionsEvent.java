package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getTransactions asked for, so a page showing one wallet can tell its
 * own reply.
 */
public class GetTransactionsEvent extends CurrencyServiceEvent {

    public GetTransactionsEvent(String currency) {
        super(currency);
    }
}
