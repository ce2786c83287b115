package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A transaction on a virtual card, or a transfer to load onto or take off a card.
 */
public class VirtualCardTransaction implements Serializable {

    private String amount;

    private String date;

    private String description;

    @SerializedName("transaction_type")
    private VirtualCardTransactionType transactionType;

    @SerializedName("to_card")
    private String toCard;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public VirtualCardTransactionType getTransactionType() {
        return transactionType;
    }

    public void setToCard(String toCard) {
        this.toCard = toCard;
    }

    /**
     * The date as a Date, read as "yyyy-MM-dd'T'HH:mm:ss" (trailing fractions or zone ignored); null
     * when there is no date or it does not parse.
     */
    public Date convertToDate() {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
