/*
 * Adds nothing to BaseServiceEvent; only its class sets it apart.
 */
package za.co.melmevel.melmevel.domain;

import za.co.melmevel.melmevel.service.event.BaseServiceEvent;

public class GetStatementEvent extends BaseServiceEvent {
    public GetStatementEvent() {
    }
}
