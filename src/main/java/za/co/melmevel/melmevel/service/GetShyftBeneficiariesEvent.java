/*
 * Service event type that inherits everything from BaseServiceEvent unchanged.
 */
package za.co.melmevel.melmevel.service;

import za.co.melmevel.melmevel.service.event.BaseServiceEvent;

public class GetShyftBeneficiariesEvent extends BaseServiceEvent {

}
