/*
 * Holds a wallet's balance and currency code, which Gson reads from the keys balance and ccy; the
 * balance stays a string, so callers must parse it before doing arithmetic.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wallet implements Serializable {

    @SerializedName("balance")
    String balance;

    @SerializedName("ccy")
    String currency;

    boolean isTemporary;

    public String getBalance() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isTemporary() {
        return isTemporary;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setIsTemporary(boolean isTemporary) {
        this.isTemporary = isTemporary;
    }
}
