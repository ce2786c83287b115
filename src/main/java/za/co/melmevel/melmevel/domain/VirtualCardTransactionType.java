package za.co.melmevel.melmevel.domain;

/**
 * Defines the types of available transactions.
 */

public enum VirtualCardTransactionType {

    /**
     * Constant names double as their name() strings, so renaming one changes its text form.
     */
    LOAD,
    DEDUCTION,
    AUTHORISATION,
    SETTLEMENT

}
