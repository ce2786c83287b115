/*
 * Holds card, shares and wallet balances, a total and a ccy string, all set through the
 * five-argument constructor or the individual setters.
 */
package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

public class UserTotalHoldingsModel implements Serializable {

    private double cardBalance;
    private String ccy;
    private double sharesBalance;
    private double walletBalance;
    /**
     * Stored as passed in and never recomputed: with card 100, shares 250 and wallet 50 passed
     * alongside a total of 400, a later setCardBalance(0) still leaves the total at 400.
     */
    private double totalHoldingsBalance;

    /**
     * The argument order is ccy, card, shares, wallet, total, which differs from the field
     * declaration order, so positional calls must follow this signature.
     */
    public UserTotalHoldingsModel(String ccy, double cardBalance, double sharesBalance, double walletBalance, double totalHoldingsBalance) {
        this.ccy = ccy;
        this.cardBalance = cardBalance;
        this.sharesBalance = sharesBalance;
        this.walletBalance = walletBalance;
        this.totalHoldingsBalance = totalHoldingsBalance;
    }

    public double getCardBalance() {
        return cardBalance;
    }

    public String getCcy() {
        return ccy;
    }

    public double getSharesBalance() {
        return sharesBalance;
    }

    public double getTotalHoldingsBalance() {
        return totalHoldingsBalance;
    }

    public double getWalletBalance() {
        return walletBalance;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setSharesBalance(double sharesBalance) {
        this.sharesBalance = sharesBalance;
    }

    public void setTotalHoldingsBalance(double totalHoldingsBalance) {
        this.totalHoldingsBalance = totalHoldingsBalance;
    }

    public void setWalletBalance(double walletBalance) {
        this.walletBalance = walletBalance;
    }
}
