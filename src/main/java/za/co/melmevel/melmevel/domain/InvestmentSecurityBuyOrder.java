package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Investment Security Buy Order
 */
public class InvestmentSecurityBuyOrder implements Serializable {

    /**
     * The JSON key is "success", stored as orderResult as a raw string rather than a boolean.
     */
    @SerializedName("success")
    private String orderResult;

    /**
     * Get Order Result
     * @return
     */
    public String getOrderResult() {
        return orderResult;
    }

    /**
     * Set Order Result
     * @param orderResult
     */
    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }
}
