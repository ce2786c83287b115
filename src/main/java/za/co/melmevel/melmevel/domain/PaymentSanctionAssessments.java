/*
 * Describes one sanction assessment of a payment: amount and currency, beneficiary name, creation
 * time, identifiers, status and type, all kept as plain values with getters and setters.
 */
package za.co.melmevel.melmevel.domain;

public class PaymentSanctionAssessments {

    /**
     * Primitive double, so an unset amount reads as 0.0, not null.
     */
    private double amount;
    private String beneficiary_name;
    private String ccy;
    /**
     * created_at is kept as raw text; no date parsing happens here.
     */
    private String created_at;
    private String id;
    private String payment_id;
    private String status;
    private String type;

    public double getAmount() {
        return amount;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public String getCcy() {
        return ccy;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
