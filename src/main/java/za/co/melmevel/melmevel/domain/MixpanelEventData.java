/*
 * Keeps fixed string keys in one place so that callers using them share one spelling; the class
 * has no state and no methods.
 */
package za.co.melmevel.melmevel.domain;

public class MixpanelEventData {

    /**
     * Each is a compile-time constant that callers inline, so changing a value means recompiling
     * those callers.
     */
    public final static String beneficiaryType = "BeneficiaryType";
    public final static String countryOfBank = "CountryOfBank";
    public final static String countryOfResidence = "CountryOfResidence";
    public final static String beneficiaryName = "BeneficiaryName";
    public final static String sellAmount = "SellAmount";
    public final static String sellCurrency = "SellCurrency";
    public final static String buyAmount = "BuyAmount";
    public final static String buyCurrency = "BuyCurrency";
    public final static String amount = "Amount";
    public final static String currency = "Currency";
    public final static String fee = "Fee";
    public final static String reference = "Reference";
    public final static String reason = "Reason";
    public final static String timeInSeconds = "TimeInSeconds";

}
