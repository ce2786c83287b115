package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to adding a strategic partner beneficiary: the new beneficiary's id.
 */
public class StrategicPartnersBeneficiaryResult implements Serializable {

    @SerializedName("beneficiary_id")
    private String beneficiaryId;

    public String getBeneficiaryId() {
        return beneficiaryId;
    }
}
