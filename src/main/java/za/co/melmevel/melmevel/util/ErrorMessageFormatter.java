package za.co.melmevel.melmevel.util;

import android.text.TextUtils;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.List;

/**
 * Turns the messages the server gives for one field ({"email": ["...", "..."]}) into the text a
 * screen shows: one message a line. It also turns the web addresses in a text view's text into
 * links.
 */
public class ErrorMessageFormatter {

    private static final ErrorMessageFormatter INSTANCE = new ErrorMessageFormatter();

    public static ErrorMessageFormatter getInstance() {
        return INSTANCE;
    }

    public String format(List<String> messages) {
        return messages == null ? "" : TextUtils.join("\n", messages);
    }

    public void formatLinks(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
