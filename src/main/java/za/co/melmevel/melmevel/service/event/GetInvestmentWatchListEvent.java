package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getCurrencyBasedPaginatedWatchListItems asked for, so a list showing
 * one currency can tell its own reply; it is null for getPaginatedWatchlistItems.
 */
public class GetInvestmentWatchListEvent extends CurrencyServiceEvent {

    public GetInvestmentWatchListEvent() {
        super(null);
    }

    public GetInvestmentWatchListEvent(String currency) {
        super(currency);
    }
}
