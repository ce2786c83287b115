/*
 * Checks the app's currency formatting, both through CoreActivity's helper and through
 * CurrencyFormatter directly, and the lookup of a flag image for each currency from the
 * wallet_flag_images array.
 */
package za.co.melmevel.melmevel.util;

import static org.junit.Assert.assertEquals;

import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity;

@RunWith(RobolectricTestRunner.class)
public class CurrencyFormatterTest {

    @Test
    public void amountsCarryTheirCurrencysSymbolTwoDecimalsAndGrouping() {
        // Each currency gets its own symbol, two decimals and comma grouping; a negative amount
        // puts the minus sign before the symbol, and a string amount is parsed.
        assertEquals("R1,234.50", CoreActivity.formatCurrency("ZAR", 1234.5));
        assertEquals("-A$3.10", CoreActivity.formatCurrency("AUD", -3.1));
        assertEquals("P1,000,000.00", CoreActivity.formatCurrency("BWP", "1000000"));
        // Half a cent comes out as one cent here, so £0.005 is shown as £0.01.
        assertEquals("£0.01", CurrencyFormatter.getInstance().getFormat("GBP").format(0.005));
    }

    @Test
    public void aCurrencyTheAppDoesNotKeepHasNoFormat() {
        // An unknown currency, or a null amount, gives an empty string instead of an exception
        // from the helper.
        assertEquals("", CoreActivity.formatCurrency("XYZ", 1.0));
        assertEquals("", CoreActivity.formatCurrency("USD", (Double) null));
        try {
            CurrencyFormatter.getInstance().getFormatWithSymbol("XYZ");
            // Reached only if no exception was thrown; the catch takes only
            // IllegalArgumentException, so this AssertionError fails the test.
            throw new AssertionError("XYZ was formatted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void eachCurrencyHasItsOwnFlag() {
        TypedArray array = RuntimeEnvironment.getApplication().getResources().obtainTypedArray(R.array.wallet_flag_images);
        int[] flags = new int[array.length()];
        for (int i = 0; i < flags.length; i++) {
            // -1 stands for an entry that has no resource id.
            flags[i] = array.getResourceId(i, -1);
        }
        array.recycle();
        assertEquals(R.drawable.flag_usd, CurrencyFormatter.getInstance().getFlagResource("USD", flags));
        assertEquals(R.drawable.flag_bots, CurrencyFormatter.getInstance().getFlagResource("BWP", flags));
        // An unknown currency gets 0, meaning no flag.
        assertEquals(0, CurrencyFormatter.getInstance().getFlagResource("XYZ", flags));
    }
}
