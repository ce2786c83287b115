package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields without SerializedName (message, isError, isNetworkError, errorMap, statusCode) are
 * matched by field name under Gson's defaults or set by the caller.
 */
public class ServiceError {

    // message to display to the user
    private String message;

    @SerializedName("non_field_errors")
    private ArrayList<String> nonFieldErrors;

    // variables that are used to describe the type of error that has occurred
    private boolean isError;
    private boolean isNetworkError;

    // currency specific errors
    @SerializedName("ccy")
    private ArrayList<String> currency;

    // hash map storing the errors
    private HashMap<String, ArrayList<String>> errorMap;

    // status code from the request
    private int statusCode;

    /**
     * A single string, unlike the list-valued ccy and non_field_errors entries.
     */
    @SerializedName("card")
    private String cardErrors;

    /**
     * Getter and setter for the card errors
     */
    public String getCardErrors() {
        return cardErrors;
    }

    public void setCardErrors(String cardErrors) {
        this.cardErrors = cardErrors;
    }

    /**
     * Getter and setter for currency errors
     */

    public ArrayList<String> getCurrency() {
        return currency;
    }

    public void setCurrency(ArrayList<String> currency) {
        this.currency = currency;
    }

    /**
     * Getter and setter for message
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Getter and Setter for status code
     */

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * getter and setter for errors boolean on object
     */
    public boolean isError() {
        return isError;
    }
    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    /**
     * Getters and setters for the network error booleans
     */
    public boolean isNetworkError() {
        return isNetworkError;
    }
    public void setIsNetworkError(boolean isNetworkError) {
        this.isNetworkError = isNetworkError;
    }

    /**
     * Getters and setters for the non field errors
     */

    public ArrayList<String> getNonFieldErrors() {
        return nonFieldErrors;
    }

    public void setNonFieldErrors(ArrayList<String> nonFieldErrors) {
        this.nonFieldErrors = nonFieldErrors;
    }

    /**
     * Getters and setters for the error map of the object
     */
    public HashMap<String, ArrayList<String>> getErrorMap() {
        return errorMap;
    }

    public void setErrorMap(HashMap<String, ArrayList<String>> errorMap) {
        this.errorMap = errorMap;
    }

    /**
     * Determine whether the terms and conditions have to be accepted
     */
    public boolean isTermsAndConditionsRequired() {
        // Matches only when "code" holds exactly one entry printing as 60, since
        // ArrayList.toString gives "[60]". A list such as 60 and 40 prints "[60, 40]" and does not
        // match.
        return ((errorMap != null) && (errorMap.get("code") != null) &&
                (errorMap.get("code").toString().equals("[" + ServerErrorCode.TERMS_AND_CONDITIONS_MUST_BE_ACCEPTED.getCode() + "]")));
    }

    /**
     * Check whether the password has to be reset
     */
    public boolean isPasswordResetRequired() {
        // Uses the same text match for the password code, which must print exactly as "[50]".
        return ((errorMap != null) && (errorMap.get("code") != null) &&
                (errorMap.get("code").toString().equals("[" + ServerErrorCode.PASSWORD_MUST_BE_UPDATED.getCode() + "]")));
    }
}
