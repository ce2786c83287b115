/*
 * Enumerates the transaction kinds that Transaction.type can hold; Gson matches JSON strings to
 * these constant names exactly, so renaming a constant changes the value it accepts.
 */
package za.co.melmevel.melmevel.domain;

public enum TransactionType {
    FEE,
    BANK_TRANSFER,
    CARD,
    CURRENCY_TRADE,
    P2P_PAYMENT,
    PAYMENT,
    ADMIN_WALLET_TOP_UP,
    WALLET_TOP_UP,
    INWARD_PAYMENT_FEE,
    PAYMENT_REFUND,
    PHYSICAL_CARD,
    WALLET_REFUND_FEE,
    WALLET_REFUND,
    FUND_TRADING_ACC,
    DEFUND_TRADING_ACC,
    CORPORATE_ACTION,
    SAFE_CUSTODY_FEE,
    TRADING_FEE,
    BUY_ORDER,
    NEGATIVE_BUFFER_RETURN,
    CANCELLED_ORDER,
    FAILED_ORDER,
    SELL_ORDER,
    POSITIVE_BUFFER_RETURN,
    FIA_FEE
}
