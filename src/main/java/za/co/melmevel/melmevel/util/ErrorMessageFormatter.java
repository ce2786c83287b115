package za.co.melmevel.melmevel.util;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Turns the web addresses in a text view's text into links. One instance serves the app.
 */
public class ErrorMessageFormatter {
    private static ErrorMessageFormatter instance;

    public static ErrorMessageFormatter getInstance() {
        if (instance == null) {
            instance = new ErrorMessageFormatter();
        }
        return instance;
    }

    public void formatLinks(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
