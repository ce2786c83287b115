/*
 * Gson converts this object to and from JSON, and @SerializedName renames each camel-case field to
 * a snake-case key. A Java field can therefore be renamed without changing the wire format, but
 * editing an annotation changes the key the server sees. Values are read through getters to fill
 * the form and written back through setters before the object is sent.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Banking details of a digitally onboarded user, shown and edited on the banking details
 * screen.
 */
public class DKYCBankingDetails implements Serializable {

    /**
     * accountName has a setter but no getter, so it goes out to the server but is never read back
     * through this class.
     */
    @SerializedName("account_name")
    private String accountName;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("branch_name")
    private String branchName;

    @SerializedName("branch_code")
    private String branchCode;

    @SerializedName("swift_code")
    private String swiftCode;

    /**
     * The beneficiary address is one free-text string, not split into parts.
     */
    @SerializedName("beneficiary_address")
    private String beneficiaryAddress;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public void setBeneficiaryAddress(String beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }
}
