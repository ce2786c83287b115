package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Adds a strategic partner plan as a beneficiary: the plan, the policy reference and the
 * currency.
 */
public class StrategicPartnersBeneficiaryDetails implements Serializable {

    @SerializedName("partner_plan")
    private String partnerPlan;

    private String reference;

    private String ccy;

    public void setPartnerPlan(String partnerPlan) {
        this.partnerPlan = partnerPlan;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }
}
