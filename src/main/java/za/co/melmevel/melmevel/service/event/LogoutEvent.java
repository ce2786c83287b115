package za.co.melmevel.melmevel.service.event;

/**
 * Empty subclass of BaseServiceEvent; its type alone tells it apart.
 */
public class LogoutEvent extends BaseServiceEvent {
}
