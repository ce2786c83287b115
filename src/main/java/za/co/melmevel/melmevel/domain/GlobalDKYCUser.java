/*
 * Flat user profile for the digital KYC data. Gson maps each JSON key onto a field through
 * @SerializedName, and callers read or overwrite the fields through plain getters and setters.
 * Amounts and dates are all kept as the raw strings from the payload, so any arithmetic or date
 * logic must parse them first. Any key missing from the JSON leaves its field null, or false for
 * the boolean.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalDKYCUser implements Serializable {

    @SerializedName("address_line1")
    private String addressLine1;

    @SerializedName("address_line2")
    private String addressLine2;

    @SerializedName("bpid")
    private String bpid;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    /**
     * The JSON key is "reference", not a name matching the field, so renaming the annotation
     * breaks parsing of this value.
     */
    @SerializedName("reference")
    private String eftReferenceCode;

    @SerializedName("email")
    private String email;

    /**
     * Reads "employment_type", the same key GlobalUserIncome maps to employmentType.
     */
    @SerializedName("employment_type")
    private String employeeType;

    @SerializedName("first_name")
    private String firstName;

    /**
     * Comes from "fn_balance" and stays a string, so "1500.00" must be parsed before any
     * comparison.
     */
    @SerializedName("fn_balance")
    private String foreignBalance;

    /**
     * A primitive, so an absent or JSON-null key leaves it false rather than null. Its getter is
     * isForeignNational, while its setter is setForeignNational.
     */
    @SerializedName("is_foreign_national")
    private boolean isForeignNational;

    @SerializedName("gender")
    private String gender;

    /**
     * Reads "monthly_salary_amt", so it is a monthly figure despite the field name, and it stays a
     * string.
     */
    @SerializedName("monthly_salary_amt")
    private String grossIncome;

    /**
     * The record id from "id", kept apart from idNumber, which comes from "id_number".
     */
    @SerializedName("id")
    private String id;

    @SerializedName("id_number")
    private String idNumber;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("nationality")
    private String nationality;

    /**
     * The field keeps its underscore name, so its accessors are getPassport_number and
     * setPassport_number. The JSON key is what Gson uses.
     */
    @SerializedName("passport_number")
    private String passport_number;

    /**
     * Raw string from "passport_expire_on"; no date format is enforced here.
     */
    @SerializedName("passport_expire_on")
    private String passportExpireOn;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("province")
    private String province;

    @SerializedName("postal_code")
    private String postalCode;

    @SerializedName("residency")
    private String residency;

    @SerializedName("registration_id")
    private String registrationId;

    /**
     * Remaining and used amounts arrive as strings; nothing here keeps them consistent with
     * totalRemaining.
     */
    @SerializedName("sda_remaining")
    private String sdaRemaining;

    @SerializedName("sda_used")
    private String sdaUsed;

    @SerializedName("source_of_income")
    private String sourceOfIncome;

    @SerializedName("suburb")
    private String suburb;

    @SerializedName("temp_permit_number")
    private String tempPermitNumber;

    /**
     * Raw string from "total_remaining"; it is not derived from the sda fields in this class.
     */
    @SerializedName("total_remaining")
    private String totalRemaining;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getBpid() {
        return bpid;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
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

    public String getForeignBalance() {
        return foreignBalance;
    }

    public String getGender() {
        return gender;
    }

    public String getGrossIncome() {
        return grossIncome;
    }

    public String getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPassportExpireOn() {
        return passportExpireOn;
    }

    public String getPassport_number() {
        return passport_number;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getProvince() {
        return province;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getResidency() {
        return residency;
    }

    public String getSdaRemaining() {
        return sdaRemaining;
    }

    public String getSdaUsed() {
        return sdaUsed;
    }

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public String getSuburb() {
        return suburb;
    }

    public String getTempPermitNumber() {
        return tempPermitNumber;
    }

    public String getTotalRemaining() {
        return totalRemaining;
    }

    /**
     * Returns false for any payload that lacked "is_foreign_national".
     */
    public boolean isForeignNational() {
        return isForeignNational;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setBpid(String bpid) {
        this.bpid = bpid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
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

    public void setForeignBalance(String foreignBalance) {
        this.foreignBalance = foreignBalance;
    }

    /**
     * Sets the same flag that Gson fills from "is_foreign_national".
     */
    public void setForeignNational(boolean foreignNational) {
        isForeignNational = foreignNational;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrossIncome(String grossIncome) {
        this.grossIncome = grossIncome;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPassportExpireOn(String passportExpireOn) {
        this.passportExpireOn = passportExpireOn;
    }

    public void setPassport_number(String passport_number) {
        this.passport_number = passport_number;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }

    public void setSdaRemaining(String sdaRemaining) {
        this.sdaRemaining = sdaRemaining;
    }

    public void setSdaUsed(String sdaUsed) {
        this.sdaUsed = sdaUsed;
    }

    public void setSourceOfIncome(String sourceOfIncome) {
        this.sourceOfIncome = sourceOfIncome;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setTempPermitNumber(String tempPermitNumber) {
        this.tempPermitNumber = tempPermitNumber;
    }

    public void setTotalRemaining(String totalRemaining) {
        this.totalRemaining = totalRemaining;
    }
}
