/*
 * Employment and income details from JSON, all held as raw strings: employment type, income
 * currency and amount, income source, and permit number with its issue and expiry values. Gson
 * fills the fields by key, and keys missing from the JSON stay null.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalUserIncome implements Serializable {

    @SerializedName("employment_type")
    private String employmentType;

    /**
     * Read from "income_ccy"; it pairs with monthlySalaryAmount, which has no currency of its own.
     */
    @SerializedName("income_ccy")
    private String incomeCurrency;

    /**
     * Same JSON key as GlobalDKYCUser.grossIncome, kept as a string, so "25000" needs parsing
     * before use.
     */
    @SerializedName("monthly_salary_amt")
    private String monthlySalaryAmount;

    /**
     * Issue and expiry dates are unparsed strings, so no check that expiry follows issue is done
     * here.
     */
    @SerializedName("permit_expiry")
    private String permitExpiry;

    @SerializedName("permit_issued")
    private String permitIssued;

    @SerializedName("source_of_income")
    private String sourceOfIncome;

    @SerializedName("work_permit")
    private String workPermit;


    public String getEmploymentType() {
        return employmentType;
    }

    public String getIncomeCurrency() {
        return incomeCurrency;
    }

    public String getMonthlySalaryAmount() {
        return monthlySalaryAmount;
    }

    public String getPermitExpiry() {
        return permitExpiry;
    }

    public String getPermitIssued() {
        return permitIssued;
    }

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public String getWorkPermit() {
        return workPermit;
    }

    public void setEmploymentType(String employmentType) {
        this.employmentType = employmentType;
    }

    public void setIncomeCurrency(String incomeCurrency) {
        this.incomeCurrency = incomeCurrency;
    }

    public void setMonthlySalaryAmount(String monthlySalaryAmount) {
        this.monthlySalaryAmount = monthlySalaryAmount;
    }

    public void setPermitExpiry(String permitExpiry) {
        this.permitExpiry = permitExpiry;
    }

    public void setPermitIssued(String permitIssued) {
        this.permitIssued = permitIssued;
    }

    public void setSourceOfIncome(String sourceOfIncome) {
        this.sourceOfIncome = sourceOfIncome;
    }

    public void setWorkPermit(String workPermit) {
        this.workPermit = workPermit;
    }
}
