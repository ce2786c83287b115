package za.co.melmevel.melmevel.service.event;

/**
 * Carries the currency that getPortfolioPerformanceByCurrency asked for, so a page showing one
 * currency can tell its own reply; it is null for the requests that name no currency.
 */
public class GetInvestmentPortfolioPerformanceEvent extends BaseServiceEvent {

    private String currency;

    public GetInvestmentPortfolioPerformanceEvent() {
    }

    public GetInvestmentPortfolioPerformanceEvent(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}
