package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getCurrencyBasedPaginatedWatchListItems asked for, so a list showing
 * one currency can tell its own reply; it is null for getPaginatedWatchlistItems.
 */
public class GetInvestmentWatchListEvent extends BaseServiceEvent {

    private String currency;

    public GetInvestmentWatchListEvent() {
    }

    public GetInvestmentWatchListEvent(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}
