/*
 * Serializable Gson model of a beneficiary, holding plain getters and setters and no logic.
 * Annotated fields are read from snake_case JSON keys. The nested BeneficiaryPayment and Meta
 * objects are held and returned by reference, never copied. For Java serialization of an instance
 * to succeed, those nested objects must be Serializable too.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Beneficiary implements Serializable {


    /**
     * The currency is read from the short key "ccy", not from "currency".
     */
    @SerializedName("ccy") private String currency;
    @SerializedName("last_payment") private BeneficiaryPayment lastPayment;

    @SerializedName("name") private  String name;
    @SerializedName("bank_country") private  String bankCountry;
    @SerializedName("bank_account_holder_name") private String accountHolderName;
    @SerializedName("reference") private  String reference;
    @SerializedName("beneficiary_country") private  String beneficiaryCountry;

    private  String id;
    private  String status;
    private String backend;
    private String type;
    @SerializedName("beneficiary_entity_type") private String beneficiaryEntityType;
    /**
     * Public, so callers can assign it directly as well as through setMetaList, which replaces
     * this single Meta.
     */
    public Meta meta;

    public Beneficiary(){

    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBackend() {
        return backend;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public String getBeneficiaryEntityType() {
        return beneficiaryEntityType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this beneficiary.
     */
    public BeneficiaryPayment getLastPayment() {
        return lastPayment;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setBackend(String backend) {
        this.backend = backend;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public void setBeneficiaryCountry(String beneficiaryCountry) {
        this.beneficiaryCountry = beneficiaryCountry;
    }

    public void setBeneficiaryEntityType(String beneficiaryEntityType) {
        this.beneficiaryEntityType = beneficiaryEntityType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastPayment(BeneficiaryPayment lastPayment) {
        this.lastPayment = lastPayment;
    }

    public void setMetaList(Meta meta) {
        this.meta = meta;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
