package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class: InvestmentSecurityOrderTicketId
 */
public class InvestmentSecurityOrderTicketId implements Serializable {
    /**
     * Wraps only the "order_ticket_id" key. The value stays null if the response lacks it.
     */
    @SerializedName("order_ticket_id")
    private String orderTicketId;

    /**
     * Get Order Ticket Id
     * @return
     */
    public String getOrderTicketId() {
        return orderTicketId;
    }

    /**
     * Set Order Ticket ID
     * @param orderTicketId
     */
    public void setOrderTicketId(String orderTicketId) {
        this.orderTicketId = orderTicketId;
    }
}
