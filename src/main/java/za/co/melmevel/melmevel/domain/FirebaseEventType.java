/*
 * Defines event name strings as constants in pairs, where each event name has a matching name with
 * a "_counter" suffix, covering registration, physical card, virtual card, forex purchase and
 * beneficiary payment.
 */
package za.co.melmevel.melmevel.domain;

public class FirebaseEventType {

    public static final String SUCCESSFUL_REGISTER = "successful_register";
    public static final String SUCCESSFUL_REGISTER_COUNTER = "successful_register_counter";

    public static final String PHYSICAL_CARD = "physical_card";
    public static final String PHYSICAL_CARD_COUNTER = "physical_card_counter";

    public static final String VIRTUAL_CARD = "virtual_card";
    public static final String VIRTUAL_CARD_COUNTER = "virtual_card_counter";

    public static final String BUY_FOREX = "buy_forex";
    public static final String BUY_FOREX_COUNTER = "buy_forex_counter";

    public static final String BENEFICIARY_PAYMENT = "beneficiary_payment";
    public static final String BENEFICIARY_PAYMENT_COUNTER = "beneficiary_payment_counter";
}
