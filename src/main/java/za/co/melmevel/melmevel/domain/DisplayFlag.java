package za.co.melmevel.melmevel.domain;

import android.content.Context;

import java.util.Currency;
import java.util.Locale;

import za.co.melmevel.melmevel.R;

/**
 * The flag and the display name of a currency, by its code. Fragments create it before they are
 * attached, when their context is still null, so neither method reads the context.
 */
public class DisplayFlag {

    public DisplayFlag(Context context) {
    }

    /**
     * The flag drawable of the currency; 0 for a code without a flag.
     */
    public int getFlag(String currency) {
        switch (currency) {
            case "BWP":
                return R.drawable.flag_bots;
            case "GBP":
                return R.drawable.flad_gbp;
            case "USD":
                return R.drawable.flag_usd;
            case "EUR":
                return R.drawable.flag_eur;
            case "AUD":
                return R.drawable.flag_aud;
            case "ZAR":
                return R.drawable.flag_zar;
        }
        return 0;
    }

    /**
     * The English name of the currency ("US Dollar"); the code itself when it is no ISO 4217 code.
     */
    public String getDescriptionName(String currency) {
        try {
            return Currency.getInstance(currency).getDisplayName(Locale.ENGLISH);
        } catch (IllegalArgumentException e) {
            return currency;
        }
    }
}
