/*
 * Models a response that pairs a message string with a nested investment_allowance object holding
 * only a status string; Gson fills both from JSON, and either stays null when its key is absent.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeAllowanceRequestResponse implements Serializable {
    @SerializedName("investment_allowance")
    private InvestmentAllowance investmentAllowance;

    @SerializedName("message")
    private String message;

    public InvestmentAllowance getInvestmentAllowance() {
        return investmentAllowance;
    }

    public String getMessage() {
        return message;
    }

    public void setInvestmentAllowance(InvestmentAllowance investmentAllowance) {
        this.investmentAllowance = investmentAllowance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared package-private, so code outside this package cannot name the type that
     * getInvestmentAllowance returns.
     */
    class InvestmentAllowance implements Serializable {
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
