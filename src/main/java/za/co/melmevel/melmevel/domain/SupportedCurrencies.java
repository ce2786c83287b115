/*
 * One supported currency: its code, symbol and display position, plus flags for whether it is
 * active, shown, the base currency and open for exchange.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A currency the app supports, with its display order and where it is offered.
 */
public class SupportedCurrencies implements Serializable {

    /**
     * index is an Integer, so a missing index stays null, whereas the boolean flags below fall
     * back to false.
     */
    private Integer index;

    private String code;

    private String symbol;

    private boolean active;

    @SerializedName("to_display")
    private boolean toDisplay;

    private boolean base;

    @SerializedName("exchange_active")
    private boolean exchangeActive;

    public Integer getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isToDisplay() {
        return toDisplay;
    }

    public boolean isBase() {
        return base;
    }

    public boolean isExchangeActive() {
        return exchangeActive;
    }
}
