/*
 * Identity details from JSON: names, date of birth, gender, ID or passport number, plus the values
 * under "one_id" and "init_token". All fields are strings set by Gson or the setters, and each
 * stays null when its key is absent.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalUserIdentity  implements Serializable {

    @SerializedName("date_of_birth")
    private String dateOfBirth;


    @SerializedName("first_name")
    private String firstName;


    @SerializedName("gender")
    private String gender;


    /**
     * Mapped from "id_number", so the Java name differs from the key.
     */
    @SerializedName("id_number")
    private String identityNumber;


    @SerializedName("last_name")
    private String lastName;



    @SerializedName("one_id")
    private String oneId;



    /**
     * Filled from "init_token"; the getter and setter use the oneIdToken name.
     */
    @SerializedName("init_token")
    private String oneIdToken;


    /**
     * May be null when the payload carries only an ID number, and nothing here requires either
     * one.
     */
    @SerializedName("passport_number")
    private String passportNumber;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOneId() {
        return oneId;
    }

    public String getOneIdToken() {
        return oneIdToken;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public void setOneIdToken(String oneIdToken) {
        this.oneIdToken = oneIdToken;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }
}
