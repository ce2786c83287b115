package za.co.melmevel.melmevel.domain;

import java.util.HashMap;

/**
 * The dial code (digits only, no "+") of each country the phone number picker offers, keyed by
 * the picker's label.
 */
public class DialCodes extends HashMap<String, String> {

    public DialCodes() {
        put("+27  - South Africa", "27");
        put("+263 - Zimbabwe", "263");
        put("+244 - Angola", "244");
        put("+267 - Botswana", "267");
    }
}
