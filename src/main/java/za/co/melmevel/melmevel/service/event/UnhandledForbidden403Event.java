/*
 * Declares an empty BaseServiceEvent subclass; its class type is its only payload.
 */
package za.co.melmevel.melmevel.service.event;

public class UnhandledForbidden403Event extends BaseServiceEvent {
}
