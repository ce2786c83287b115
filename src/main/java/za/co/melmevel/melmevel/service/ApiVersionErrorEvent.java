/*
 * Posted by BaseService.handleError when a call fails with HTTP status 410.
 */
package za.co.melmevel.melmevel.service;

import za.co.melmevel.melmevel.service.event.BaseServiceEvent;

public class ApiVersionErrorEvent extends BaseServiceEvent {
}
