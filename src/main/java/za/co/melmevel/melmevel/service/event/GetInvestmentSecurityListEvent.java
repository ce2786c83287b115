package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getPaginatedInstrumentsByCurrency asked for, so a list showing one
 * currency can tell its own reply; it is null for the requests that name no currency.
 */
public class GetInvestmentSecurityListEvent extends BaseServiceEvent {

    private String currency;

    public GetInvestmentSecurityListEvent() {
    }

    public GetInvestmentSecurityListEvent(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}
