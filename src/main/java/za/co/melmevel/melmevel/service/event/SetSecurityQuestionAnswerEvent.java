/*
 * Adds nothing to BaseServiceEvent, so only its type sets it apart.
 */
package za.co.melmevel.melmevel.service.event;

public class SetSecurityQuestionAnswerEvent extends BaseServiceEvent {
}
