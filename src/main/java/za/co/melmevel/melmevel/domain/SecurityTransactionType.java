package za.co.melmevel.melmevel.domain;

/**
 * Enum used to keep track of whether the customer is performing a buy or sell transaction.
 */
public enum SecurityTransactionType {
    /**
     * Ordinals follow declaration order, SELL 0 and BUY 1; reordering changes ordinal() values.
     */
    SELL, BUY
}
