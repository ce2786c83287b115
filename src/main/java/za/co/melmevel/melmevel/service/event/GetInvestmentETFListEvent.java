package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getPaginatedEftInstrumentsByCurrency asked for, so a list showing one
 * currency can tell its own reply; it is null for getPaginatedEftInstruments.
 */
public class GetInvestmentETFListEvent extends BaseServiceEvent {

    private String currency;

    public GetInvestmentETFListEvent() {
    }

    public GetInvestmentETFListEvent(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}
