/*
 * Lists the four states, NEW to FAILED, that TransactionDetail.status can hold.
 */
package za.co.melmevel.melmevel.domain;

public enum TransactionStatus {
    NEW,
    PENDING,
    SENT,
    FAILED
}
