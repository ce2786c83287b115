/*
 * Holds a bank account as Gson reads it: token, number, name, available balance and a one-time
 * password, all strings keyed by their SerializedName values. Its equals method compares two
 * accounts by number and name only.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StandardBankAccount implements Serializable {
    @SerializedName("account_token")
    private String accountToken;
    @SerializedName("account_number")
    private String accountNumber;
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("available_balance")
    private String availableBalance;
    @SerializedName("otp")
    private String oneTimePassword;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getOneTimePassword() {
        return oneTimePassword;
    }

    public void setOneTimePassword(String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }

    /**
     * Compares only the account number and name, ignoring the token, balance and one-time
     * password. A null number or name on this object throws NullPointerException. Because the
     * parameter type is StandardBankAccount, this overloads equals, so it is chosen only where the
     * argument is statically a StandardBankAccount.
     */
    public boolean equals(StandardBankAccount account) {
        return ((this.getAccountNumber().equals(account.getAccountNumber())) &&
                (this.getAccountName(). equals(account.getAccountName())));
    }
}
