/*
 * Carries a user's profile, identity, contact, device, income, consent and balance fields in one
 * Gson-mapped object. Most fields map to snake_case keys via @SerializedName. Token, the kyc_
 * fields, passport_number, id, kyc, message, email, password and analyticalConsent use their Java
 * names as keys. Every member is a plain field with a matching accessor, and nothing is computed
 * or cross-checked between fields.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import za.co.melmevel.melmevel.gson.ISODateOnlyTypeAdapter;

public class User implements Serializable {
    @SerializedName("first_name")
    private String firstName;

    /**
     * Gson reads and writes this field with ISODateOnlyTypeAdapter instead of its default Date
     * handling, so the date format is whatever that adapter defines.
     */
    @SerializedName("date_of_birth")
    @JsonAdapter(ISODateOnlyTypeAdapter.class)
    private Date dateOfBirth;

    /**
     * Primitive, so a missing is_sa_resident key leaves false rather than null; its accessor pair
     * is isSaResident and setSaResident.
     */
    @SerializedName("is_sa_resident")
    private boolean isSaResident;

    /**
     * Boxed, unlike grossIncome, so an absent fn_balance stays null and must be checked before
     * unboxing.
     */
    @SerializedName("fn_balance")
    private Double foreignBalance;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * The instance_id value maps here; note the capital ID in the field and accessor names,
     * getInstanceID and setInstanceID.
     */
    @SerializedName("instance_id")
    private String instanceID;

    @SerializedName("registration_id")
    private String registrationId;

    /**
     * Unannotated, so the key is token. It is not transient, so Gson and Java serialization both
     * write it out with the other fields, as they do password.
     */
    private String token;

    @SerializedName("id_number")
    private String idNumber;

    /**
     * These three keep underscored Java names, which are also their JSON keys, and their accessors
     * copy the underscores, for example getKyc_status.
     */
    private String kyc_backend;
    private String kyc_status;
    private String passport_number;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("last_name")
    private String lastName;

    /**
     * The value travels under monthly_salary_amt although the Java name is grossIncome; being a
     * primitive double, an absent key gives 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("monthly_salary_amt")
    private double grossIncome;

    @SerializedName("employment_type")
    private String employeeType;

    @SerializedName("source_of_income")
    private String sourceOfIncome;

    @SerializedName("sb_acc_number")
    private String sbAccountNumber;

    private String id;
    private Kyc kyc;
    private String message;
    private String email;
    private String password;
    /**
     * Initialised to true. Gson builds User through its implicit no-argument constructor, which
     * runs this initialiser, so a JSON object without analyticalConsent still yields true, unlike
     * UserKycPreferences.analyticsConsent, which stays null when absent.
     */
    private boolean analyticalConsent = true;

    /**
     * The sda_used and sda_remaining values are independent boxed fields; nothing here keeps them
     * consistent with each other, and either can be null.
     */
    @SerializedName("sda_used")
    private Double sdaUsed;

    @SerializedName("sda_remaining")
    private Double sdaRemaining;

    /**
     * The Java name is eftReferenceCode, but the JSON key is the generic reference.
     */
    @SerializedName("reference")
    private String eftReferenceCode;

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEftReferenceCode() {
        return eftReferenceCode;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public String getFirstName() {
        return firstName;
    }

    public Double getForeignBalance() {
        return foreignBalance;
    }

    public double getGrossIncome() {
        return grossIncome;
    }

    public String getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public Kyc getKyc() {
        return kyc;
    }

    public String getKyc_backend() {
        return kyc_backend;
    }

    public String getKyc_status() {
        return kyc_status;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMessage() {
        return message;
    }

    public String getPassport_number() {
        return passport_number;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getSbAccountNumber() {
        return sbAccountNumber;
    }

    public Double getSdaRemaining() {
        return sdaRemaining;
    }

    public Double getSdaUsed() {
        return sdaUsed;
    }

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public String getToken() {
        return token;
    }

    public boolean isAnalyticalConsent() {
        return analyticalConsent;
    }

    public boolean isSaResident() {
        return isSaResident;
    }

    public void setAnalyticalConsent(boolean analyticalConsent) {
        this.analyticalConsent = analyticalConsent;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEftReferenceCode(String eftReferenceCode) {
        this.eftReferenceCode = eftReferenceCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setForeignBalance(Double foreignBalance) {
        this.foreignBalance = foreignBalance;
    }

    public void setGrossIncome(double grossIncome) {
        this.grossIncome = grossIncome;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setKyc(Kyc kyc) {
        this.kyc = kyc;
    }

    public void setKyc_backend(String kyc_backend) {
        this.kyc_backend = kyc_backend;
    }

    public void setKyc_status(String kyc_status) {
        this.kyc_status = kyc_status;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassport_number(String passport_number) {
        this.passport_number = passport_number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setSaResident(boolean saResident) {
        isSaResident = saResident;
    }

    public void setSbAccountNumber(String sbAccountNumber) {
        this.sbAccountNumber = sbAccountNumber;
    }

    public void setSdaRemaining(Double sdaRemaining) {
        this.sdaRemaining = sdaRemaining;
    }

    public void setSdaUsed(Double sdaUsed) {
        this.sdaUsed = sdaUsed;
    }

    public void setSourceOfIncome(String sourceOfIncome) {
        this.sourceOfIncome = sourceOfIncome;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
