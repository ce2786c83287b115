/*
 * Adds nothing to BaseServiceEvent; only its class distinguishes it.
 */
package za.co.melmevel.melmevel.domain;

import za.co.melmevel.melmevel.service.event.BaseServiceEvent;

public class GetStatementWithCurrencyEvent extends BaseServiceEvent {
    public GetStatementWithCurrencyEvent() {
    }
}
