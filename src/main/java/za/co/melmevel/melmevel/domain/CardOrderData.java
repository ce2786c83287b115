/*
 * Holds whether a card may be requested, how many requests are allowed, and the fee, read through
 * Gson. With no annotations, the JSON keys must equal the snake_case field names, and missing keys
 * leave 0, false and 0.0.
 */
package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

public class CardOrderData implements Serializable {
    
    private int allowed_requests;
    
    private boolean can_request_card;
    
    private double fee;

    public int getAllowed_requests() {
        return allowed_requests;
    }

    public double getFee() {
        return fee;
    }

    public boolean isCan_request_card() {
        return can_request_card;
    }

    public void setAllowed_requests(int allowed_requests) {
        this.allowed_requests = allowed_requests;
    }

    public void setCan_request_card(boolean can_request_card) {
        this.can_request_card = can_request_card;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
}
