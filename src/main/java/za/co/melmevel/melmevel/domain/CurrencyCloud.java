/*
 * Holds bank and beneficiary details for a transfer recipient, mapped to JSON through Gson with an
 * explicit key on every field. Each value, including country, currency and routing details, is
 * kept as a plain string with no validation or formatting. The class has only a no-argument
 * constructor and plain accessors.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrencyCloud implements Serializable {

    /**
     * The JSON key carries a "bank_" prefix that the Java name drops, so searching the code for
     * the key will not find this field by name.
     */
    @SerializedName("bank_account_holder_name")
    private String accountHolderName;

    @SerializedName("account_number")
    private String accountNumber;

    /**
     * The bank address and bank country describe the recipient's bank, separately from the
     * beneficiary address fields below.
     */
    @SerializedName("bank_address")
    private String bankAddress;

    @SerializedName("bank_country")
    private String bankCountry;

    /**
     * The beneficiary's address, city, country and postcode are independent strings; nothing keeps
     * them consistent with each other or with the bank country.
     */
    @SerializedName("beneficiary_address")
    private String beneficiaryAddress;

    @SerializedName("beneficiary_city")
    private String beneficiaryCity;

    @SerializedName("beneficiary_country")
    private String beneficiaryCountry;

    /**
     * Stored as given; nothing here limits it to a fixed set of values.
     */
    @SerializedName("beneficiary_entity_type")
    private String beneficiaryEntityType;

    @SerializedName("beneficiary_postcode")
    private String beneficiaryPostCode;

    /**
     * Kept as raw text, with no length or format check.
     */
    @SerializedName("bic_swift")
    private String bicSwift;

    /**
     * The currency is a plain string, and nothing here checks it against a list of codes.
     */
    @SerializedName("currency")
    private String currency;

    @SerializedName("name")
    private String name;

    /**
     * The only field whose Java name keeps the snake_case key, so its accessors are
     * getRouting_code_type_1 and setRouting_code_type_1.
     */
    @SerializedName("routing_code_type_1")
    private String routing_code_type_1;

    public CurrencyCloud() {
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public String getBeneficiaryCity() {
        return beneficiaryCity;
    }

    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public String getBeneficiaryEntityType() {
        return beneficiaryEntityType;
    }

    public String getBeneficiaryPostCode() {
        return beneficiaryPostCode;
    }

    public String getBicSwift() {
        return bicSwift;
    }

    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }

    public String getRouting_code_type_1() {
        return routing_code_type_1;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public void setBeneficiaryAddress(String beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public void setBeneficiaryCity(String beneficiaryCity) {
        this.beneficiaryCity = beneficiaryCity;
    }

    public void setBeneficiaryCountry(String beneficiaryCountry) {
        this.beneficiaryCountry = beneficiaryCountry;
    }

    public void setBeneficiaryEntityType(String beneficiaryEntityType) {
        this.beneficiaryEntityType = beneficiaryEntityType;
    }

    public void setBeneficiaryPostCode(String beneficiaryPostCode) {
        this.beneficiaryPostCode = beneficiaryPostCode;
    }

    public void setBicSwift(String bicSwift) {
        this.bicSwift = bicSwift;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRouting_code_type_1(String routing_code_type_1) {
        this.routing_code_type_1 = routing_code_type_1;
    }
}
