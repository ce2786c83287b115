package za.co.melmevel.melmevel.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Formats amounts of the app's currencies with their symbols: two decimals, comma grouping and the
 * symbol in front without a space ("R1,234.50", "A$12.00", "-$3.10"). A code the app doesn't keep
 * has no format: the getters throw IllegalArgumentException for it.
 */
public class CurrencyFormatter {

    /** The app's currencies, in the order of R.array.currency_symbols and wallet_flag_images. */
    public static final List<String> CODES = Arrays.asList("AUD", "GBP", "EUR", "USD", "ZAR", "BWP");

    private static final String[] SYMBOLS = {"A$", "£", "€", "$", "R", "P"};

    private static final CurrencyFormatter INSTANCE = new CurrencyFormatter();

    public static CurrencyFormatter getInstance() {
        return INSTANCE;
    }

    /**
     * A new format each call, since DecimalFormat is not thread-safe. Its currency
     * (getCurrency()) is the code's own, its symbol the app's.
     */
    public DecimalFormat getFormatWithSymbol(String currencyCode) {
        int index = CODES.indexOf(currencyCode);
        if (index < 0) {
            throw new IllegalArgumentException("No format for currency " + currencyCode);
        }
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        symbols.setCurrency(Currency.getInstance(currencyCode));
        symbols.setCurrencySymbol(SYMBOLS[index]);
        return new DecimalFormat("\u00a4#,##0.00", symbols);
    }

    public DecimalFormat getFormat(String currencyCode) {
        return getFormatWithSymbol(currencyCode);
    }

    public DecimalFormat getZarFormatWithSymbol() {
        return getFormatWithSymbol("ZAR");
    }

    public DecimalFormat getUsdFormatWithSymbol() {
        return getFormatWithSymbol("USD");
    }

    public DecimalFormat getEurFormatWithSymbol() {
        return getFormatWithSymbol("EUR");
    }

    public DecimalFormat getGbpFormatWithSymbol() {
        return getFormatWithSymbol("GBP");
    }

    public DecimalFormat getAudFormatWithSymbol() {
        return getFormatWithSymbol("AUD");
    }

    public DecimalFormat getAudFormat() {
        return getFormatWithSymbol("AUD");
    }

    /**
     * The flag of a currency from the ids of R.array.wallet_flag_images (same order as CODES); 0
     * for a code without a flag.
     */
    public int getFlagResource(String currencyCode, int[] flagResourceIds) {
        int index = CODES.indexOf(currencyCode);
        return index < 0 || flagResourceIds == null || index >= flagResourceIds.length ? 0 : flagResourceIds[index];
    }
}
