/*
 * Carries the moment terms were accepted, read from and written to the JSON key terms_accepted_at
 * as a Date; the field stays null until set.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TermsAndAgreementAcception implements Serializable {
    @SerializedName("terms_accepted_at")
    private Date termsAcceptedAt;

    public Date getTermsAcceptedAt() {
        return termsAcceptedAt;
    }

    public void setTermsAcceptedAt(Date termsAcceptedAt) {
        this.termsAcceptedAt = termsAcceptedAt;
    }
}
