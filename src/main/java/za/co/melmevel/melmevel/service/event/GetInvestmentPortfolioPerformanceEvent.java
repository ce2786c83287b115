package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getPortfolioPerformanceByCurrency asked for, so a page showing one
 * currency can tell its own reply; it is null for the requests that name no currency.
 */
public class GetInvestmentPortfolioPerformanceEvent extends CurrencyServiceEvent {

    public GetInvestmentPortfolioPerformanceEvent() {
        super(null);
    }

    public GetInvestmentPortfolioPerformanceEvent(String currency) {
        super(currency);
    }
}
