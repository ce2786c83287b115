/*
 * A clickable text span that forwards clicks to a HyperlinkListener and draws in the app's blue
 * colour.
 */
package za.co.melmevel.melmevel.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import za.co.melmevel.melmevel.R;

public class HyperlinkSpan extends ClickableSpan {

    private Context context;
    public HyperlinkListener listener;

    public HyperlinkSpan(Context context, HyperlinkListener listener){
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View view) {
        // A null listener turns the click into a no-op.
        if(listener != null)
            listener.onLinkClicked();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link styling first; setting the colour afterwards keeps the
        // underline but replaces the link colour.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.blue));
    }

    public interface HyperlinkListener{
        void onLinkClicked();
    }
}
