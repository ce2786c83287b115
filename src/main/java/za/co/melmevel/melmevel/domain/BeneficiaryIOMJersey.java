/*
 * Gson maps this offshore bank beneficiary to and from JSON. The server supplies id, and the app
 * fills in or edits the other fields through setters before sending the object back. Fields
 * without @SerializedName use their own names as JSON keys.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An Isle of Man or Jersey bank beneficiary; bank_type tells the two apart.
 */
public class BeneficiaryIOMJersey implements Serializable {

    /**
     * There is no setter for id, so its value comes from the server's JSON through Gson.
     */
    private String id;

    private String name;

    @SerializedName("account_number")
    private String accountNumber;

    private String reference;

    /**
     * The JSON key stays "ccy", while callers reach the field through getCurrency and setCurrency.
     */
    private String ccy;

    @SerializedName("bank_type")
    private String bankType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCurrency() {
        return ccy;
    }

    public void setCurrency(String ccy) {
        this.ccy = ccy;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }
}
