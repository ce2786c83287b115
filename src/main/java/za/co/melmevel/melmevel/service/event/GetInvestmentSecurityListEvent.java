package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getPaginatedInstrumentsByCurrency asked for, so a list showing one
 * currency can tell its own reply; it is null for the requests that name no currency.
 */
public class GetInvestmentSecurityListEvent extends CurrencyServiceEvent {

    public GetInvestmentSecurityListEvent() {
        super(null);
    }

    public GetInvestmentSecurityListEvent(String currency) {
        super(currency);
    }
}
