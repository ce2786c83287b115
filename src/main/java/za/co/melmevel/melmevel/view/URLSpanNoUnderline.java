/*
 * Link span that keeps URLSpan's click handling and link styling but draws the text without an
 * underline.
 */
package za.co.melmevel.melmevel.view;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {

    /**
     * Constructor
     *
     * @param url target URL
     */
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        // Clears the underline after the parent has applied its link styling.
        tp.setUnderlineText(false);
    }
}
