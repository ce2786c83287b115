package za.co.melmevel.melmevel.util;

import android.text.TextUtils;

import java.util.List;

/**
 * Turns the messages the server gives for one field ({"email": ["...", "..."]}) into the text a
 * screen shows: one message a line.
 */
public class ErrorMessageFormatter {

    private static final ErrorMessageFormatter INSTANCE = new ErrorMessageFormatter();

    public static ErrorMessageFormatter getInstance() {
        return INSTANCE;
    }

    public String format(List<String> messages) {
        return messages == null ? "" : TextUtils.join("\n", messages);
    }
}
