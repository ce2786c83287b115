/*
 * An empty subclass; only its class distinguishes it from sibling events.
 */
package za.co.melmevel.melmevel.service.event;

public class GetWidgetInvestmentPortfolioPerformanceEvent extends BaseServiceEvent {

}
