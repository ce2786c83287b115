/*
 * Holds a beneficiary record mapped from JSON through Gson, together with its most recent payment
 * as a nested object. Each field carries an explicit key equal to its own name, so renaming a Java
 * field leaves the JSON mapping unchanged. The nested payment class follows the same pattern, with
 * its own amount, currency code, timestamp, identifier and status.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class BeneficiaryShyft implements Serializable {

    @SerializedName("backend")
    private String backend;

    @SerializedName("id")
    private String id;

    /**
     * Null when the JSON has no latest_payment entry, so callers must check it before reading.
     */
    @SerializedName("latest_payment")
    private ShyftPayment latest_payment;

    @SerializedName("name")
    private String name;

    @SerializedName("reference")
    private String reference;

    @SerializedName("type")
    private String type;

    public String getBackend() {
        return backend;
    }

    public String getId() {
        return id;
    }

    public ShyftPayment getLatest_payment() {
        return latest_payment;
    }

    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public String getType() {
        return type;
    }

    public void setBackend(String backend) {
        this.backend = backend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatest_payment(ShyftPayment latest_payment) {
        this.latest_payment = latest_payment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A non-static nested class, so Java ties each instance to an enclosing beneficiary instance.
     */
    public class ShyftPayment implements Serializable {

        /**
         * The amount and the currency code are both kept as text, and nothing checks one against
         * the other.
         */
        @SerializedName("amt")
        private String amt;

        @SerializedName("ccy")
        private String ccy;

        /**
         * Gson parses this into a Date, so the text must match the date format of the Gson
         * instance that reads it.
         */
        @SerializedName("created_at")
        private Date created_at;

        @SerializedName("id")
        private String id;

        @SerializedName("status")
        private String status;

        public String getAmt() {
            return amt;
        }

        public String getCcy() {
            return ccy;
        }

        public Date getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCcy(String ccy) {
            this.ccy = ccy;
        }

        public void setCreated_at(Date created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
