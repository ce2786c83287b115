/*
 * Serializable Gson model mapping "account_number" and "account_name" into private fields that the
 * class exposes through no accessors.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankAccount implements Serializable {

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("account_name")
    private String accountName;

    public BankAccount(){

    }

}
