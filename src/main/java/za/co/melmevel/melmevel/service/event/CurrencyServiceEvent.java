package za.co.melmevel.melmevel.service.event;

/**
 * An event whose request named a currency, so a screen showing one currency can tell its own
 * reply. The currency is null for the requests that name none.
 */
public class CurrencyServiceEvent extends BaseServiceEvent {

    private String currency;

    protected CurrencyServiceEvent(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}
