/*
 * Serializable Gson model carrying the full detail of one beneficiary: identity, postal address,
 * identification, bank routing data, currency, reference, partner plan and payment history. Fields
 * are package-private and reached through plain getters and setters that do no validation or
 * copying. Annotated fields come from snake_case JSON keys, and the rest are matched by exact
 * field name. List fields and nested objects are shared with callers by reference. Any field whose
 * key is missing from the JSON stays null.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BeneficiaryDetails implements Serializable{

    /**
     * No annotations here, so the JSON keys must be exactly "backend", "type", "id", "meta" and
     * "partner_plan", underscore included.
     */
    String backend;
    String type;
    String id;
    Meta meta;
    StrategicPartnersPlansResult partner_plan;
    /**
     * The payments attached to this beneficiary. The field is null when the key is absent, not an
     * empty list.
     */
    @SerializedName("payments") ArrayList<Payment> payments;


    /**
     * The holder name, company name and first and last names are separate keys, and each can be
     * null independently of the others.
     */
    @SerializedName("bank_account_holder_name") String bankAccountHolderName;
    @SerializedName("beneficiary_company_name") String beneficiaryCompanyName;
    @SerializedName("beneficiary_first_name") String beneficiaryFirstName;
    @SerializedName("beneficiary_last_name") String beneficiaryLastName;
    /**
     * Read from the plain key "name", but stored and exposed as beneficiaryName.
     */
    @SerializedName("name") String beneficiaryName;
    @SerializedName("beneficiary_entity_type") String beneficiaryEntityType;

    /**
     * Address lines are a list of strings kept in JSON order, while city, country, state or
     * province and postcode arrive as separate keys.
     */
    @SerializedName("beneficiary_address") ArrayList<String> beneficiaryAddress;
    @SerializedName("beneficiary_city") String beneficiaryCity;
    @SerializedName("beneficiary_country") String beneficiaryCountry;
    @SerializedName("beneficiary_state_or_province") String beneficiaryStateOrProvince;
    @SerializedName("beneficiary_postcode") String beneficiaryPostCode;

    /**
     * Identification is a type and value pair, and the two are set independently.
     */
    @SerializedName("beneficiary_identification_type") String beneficiaryIdentificationType;
    @SerializedName("beneficiary_identification_value") String beneficiaryIdentificationValue;

    /**
     * Kept as the raw string from the JSON; nothing here parses or checks its format.
     */
    @SerializedName("beneficiary_date_of_birth") String dateOfBirth;

    @SerializedName("email") String email;

    /**
     * Domestic routing data: sort code and account number, alongside the bank's name, address
     * lines and country.
     */
    @SerializedName("sort_code") String sortCode;
    @SerializedName("account_number") String accountNumber;
    @SerializedName("bank_name") String bankName;
    @SerializedName("bank_address") ArrayList<String> bankAddress;
    @SerializedName("bank_country") String bankCountry;

    /**
     * International routing data, stored beside the domestic fields in the same object; nothing
     * here requires either set to be present.
     */
    @SerializedName("iban") String iban;
    @SerializedName("bic_swift") String bicSwift;
    /**
     * The currency is read from the key "currency", not from the "ccy" key that Beneficiary uses.
     */
    @SerializedName("currency") String currency;
    @SerializedName("bank_account_type") String bankAccountType;

    @SerializedName("reference") String reference;

    /**
     * No-argument constructor for Gson; every field starts null until it is deserialized or set.
     */
    public BeneficiaryDetails() {
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBackend() {
        return backend;
    }

    public String getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    /**
     * Returns the stored list itself, so any edit a caller makes to it changes this object.
     */
    public ArrayList<String> getBankAddress() {
        return bankAddress;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Same sharing as getBankAddress: the returned list is the field itself.
     */
    public ArrayList<String> getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public String getBeneficiaryCity() {
        return beneficiaryCity;
    }

    public String getBeneficiaryCompanyName() {
        return beneficiaryCompanyName;
    }

    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public String getBeneficiaryEntityType() {
        return beneficiaryEntityType;
    }

    public String getBeneficiaryFirstName() {
        return beneficiaryFirstName;
    }

    public String getBeneficiaryIdentificationType() {
        return beneficiaryIdentificationType;
    }

    public String getBeneficiaryIdentificationValue() {
        return beneficiaryIdentificationValue;
    }

    public String getBeneficiaryLastName() {
        return beneficiaryLastName;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBeneficiaryPostCode() {
        return beneficiaryPostCode;
    }

    public String getBeneficiaryStateOrProvince() {
        return beneficiaryStateOrProvince;
    }

    public String getBicSwift() {
        return bicSwift;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getIban() {
        return iban;
    }

    public String getId() {
        return id;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * The getter name follows the field name partner_plan, not camel case.
     */
    public StrategicPartnersPlansResult getPartner_plan() {
        return partner_plan;
    }

    /**
     * Returns the stored list or null; callers that loop over it must check for null first.
     */
    public ArrayList<Payment> getPayments() {
        return payments;
    }

    public String getReference() {
        return reference;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getType() {
        return type;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBackend(String backend) {
        this.backend = backend;
    }

    public void setBankAccountHolderName(String bankAccountHolderName) {
        this.bankAccountHolderName = bankAccountHolderName;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    /**
     * Stores the caller's list without copying it, so later edits by the caller show up here.
     */
    public void setBankAddress(ArrayList<String> bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Keeps a reference to the passed list, as setBankAddress does.
     */
    public void setBeneficiaryAddress(ArrayList<String> beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public void setBeneficiaryCity(String beneficiaryCity) {
        this.beneficiaryCity = beneficiaryCity;
    }

    public void setBeneficiaryCompanyName(String beneficiaryCompanyName) {
        this.beneficiaryCompanyName = beneficiaryCompanyName;
    }

    public void setBeneficiaryCountry(String beneficiaryCountry) {
        this.beneficiaryCountry = beneficiaryCountry;
    }

    public void setBeneficiaryEntityType(String beneficiaryEntityType) {
        this.beneficiaryEntityType = beneficiaryEntityType;
    }

    public void setBeneficiaryFirstName(String beneficiaryFirstName) {
        this.beneficiaryFirstName = beneficiaryFirstName;
    }

    public void setBeneficiaryIdentificationType(String beneficiaryIdentificationType) {
        this.beneficiaryIdentificationType = beneficiaryIdentificationType;
    }

    public void setBeneficiaryIdentificationValue(String beneficiaryIdentificationValue) {
        this.beneficiaryIdentificationValue = beneficiaryIdentificationValue;
    }

    public void setBeneficiaryLastName(String beneficiaryLastName) {
        this.beneficiaryLastName = beneficiaryLastName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setBeneficiaryPostCode(String beneficiaryPostCode) {
        this.beneficiaryPostCode = beneficiaryPostCode;
    }

    public void setBeneficiaryStateOrProvince(String beneficiaryStateOrProvince) {
        this.beneficiaryStateOrProvince = beneficiaryStateOrProvince;
    }

    public void setBicSwift(String bicSwift) {
        this.bicSwift = bicSwift;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setPartner_plan(StrategicPartnersPlansResult partner_plan) {
        this.partner_plan = partner_plan;
    }

    /**
     * Keeps a reference to the passed list; null clears the payments.
     */
    public void setPayments(ArrayList<Payment> payments) {
        this.payments = payments;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
