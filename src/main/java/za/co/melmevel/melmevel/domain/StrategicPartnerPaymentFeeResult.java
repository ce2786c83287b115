package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fee of a payment to a strategic partner.
 */
public class StrategicPartnerPaymentFeeResult implements Serializable {

    private String ccy;

    @SerializedName("fixed_amount")
    private String fixedAmount;

    public String getCurrency() {
        return ccy;
    }

    public String getFixedAmount() {
        return fixedAmount;
    }
}
