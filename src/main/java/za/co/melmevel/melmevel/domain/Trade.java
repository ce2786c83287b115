package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Takes up a quote: the id of the quote to trade.
 */
public class Trade implements Serializable {

    @SerializedName("quote_id")
    private String quoteId;

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }
}
