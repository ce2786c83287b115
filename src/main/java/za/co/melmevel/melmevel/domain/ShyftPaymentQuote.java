/*
 * Wraps one string that Gson reads from "payment_quote". The accessors keep the snake_case name,
 * as getPayment_quote and setPayment_quote.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class for the shyft quote domain object
 */

public class ShyftPaymentQuote implements Serializable {

    @SerializedName("payment_quote")
    private String payment_quote;

    public String getPayment_quote() {
        return payment_quote;
    }

    public void setPayment_quote(String payment_quote) {
        this.payment_quote = payment_quote;
    }

}
