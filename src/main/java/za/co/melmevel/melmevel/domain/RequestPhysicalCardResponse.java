/*
 * Tells whether a physical card may be requested and how many requests are allowed.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

public class RequestPhysicalCardResponse {

    /**
     * Read from allowed_requests into allowRequests; the accessor names follow the field, not the
     * key.
     */
    @SerializedName("allowed_requests")
    private int allowRequests;

    @SerializedName("can_request_card")
    private boolean canRequestCard;

    public RequestPhysicalCardResponse() {
    }

    /**
     * Boolean accessor without a get or is prefix; returns false until set or deserialized.
     */
    public boolean canRequestCard() {
        return canRequestCard;
    }

    public int getAllowRequests() {
        return allowRequests;
    }

    public void setAllowRequests(int allowRequests) {
        this.allowRequests = allowRequests;
    }

    public void setCanRequestCard(boolean canRequestCard) {
        this.canRequestCard = canRequestCard;
    }
}
