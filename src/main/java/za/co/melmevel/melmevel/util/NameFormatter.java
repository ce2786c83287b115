package za.co.melmevel.melmevel.util;

import java.util.Locale;

/**
 * Formats a person's name for display: runs of whitespace become one space and each word starts
 * with a capital, so "jane   van smith" becomes "Jane Van Smith" and splits into three words.
 */
public class NameFormatter {

    public static String format(String name) {
        StringBuilder formatted = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (formatted.length() > 0) {
                formatted.append(' ');
            }
            formatted.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return formatted.toString();
    }
}
