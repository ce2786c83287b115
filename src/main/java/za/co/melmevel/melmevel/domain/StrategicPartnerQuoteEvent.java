package za.co.melmevel.melmevel.domain;

import za.co.melmevel.melmevel.service.event.BaseServiceEvent;

/**
 * Empty subclass of BaseServiceEvent; its type alone tells it apart.
 */
public class StrategicPartnerQuoteEvent extends BaseServiceEvent {
}
