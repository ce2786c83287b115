/*
 * Carries the single inward_payment_disclosure_accepted_at value, which Gson reads and writes
 * under that exact key; the field and its accessors keep the key's snake_case name.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InwardPaymentTermsAcceptance implements Serializable {
    /**
     * Kept as text; no date parsing happens here.
     */
    @SerializedName("inward_payment_disclosure_accepted_at")
    private String inward_payment_disclosure_accepted_at;

    public String getInward_payment_disclosure_accepted_at() {
        return inward_payment_disclosure_accepted_at;
    }

    public void setInward_payment_disclosure_accepted_at(String inward_payment_disclosure_accepted_at) {
        this.inward_payment_disclosure_accepted_at = inward_payment_disclosure_accepted_at;
    }
}
