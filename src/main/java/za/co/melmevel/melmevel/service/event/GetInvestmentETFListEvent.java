package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getPaginatedEftInstrumentsByCurrency asked for, so a list showing one
 * currency can tell its own reply; it is null for getPaginatedEftInstruments.
 */
public class GetInvestmentETFListEvent extends CurrencyServiceEvent {

    public GetInvestmentETFListEvent() {
        super(null);
    }

    public GetInvestmentETFListEvent(String currency) {
        super(currency);
    }
}
