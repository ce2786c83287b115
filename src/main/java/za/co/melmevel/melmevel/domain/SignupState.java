/*
 * Enumerates four signup states, and ordinal() follows the declared order.
 */
package za.co.melmevel.melmevel.domain;

public enum SignupState {
    BANK_ACCOUNT, ID_NUMBER, CONTACT_DETAILS, PASSWORD
}
