/*
 * Gson fills this screening result from a server response, and with no setters its values change
 * only through deserialization. Each field name, snake case included, is its own JSON key.
 */
package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * The sanction screening result of one beneficiary payment: status is SUCCESS, FAILED or
 * pending.
 */
public class BeneficiarySanctionAssessments implements Serializable {

    private String id;

    private String status;

    private String beneficiary_id;

    private String beneficiary_name;

    /**
     * amount and created_at are kept as the strings sent, with no parsing into numbers or dates.
     */
    private String amount;

    private String ccy;

    private String created_at;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getBeneficiary_id() {
        return beneficiary_id;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getCcy() {
        return ccy;
    }

    public String getCreated_at() {
        return created_at;
    }
}
