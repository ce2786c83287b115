/*
 * A clickable text span that reports to one of three MultiLinkListener callbacks, chosen by two
 * flags fixed at construction, and draws in blue over the default link styling.
 */
package za.co.melmevel.melmevel.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import za.co.melmevel.melmevel.R;

public class MultiLinkSpan extends ClickableSpan {

    private Context context;
    public MultiLinkListener listener;
    private boolean firstFlag;
    private boolean secondFlag;

    public MultiLinkSpan(Context context, MultiLinkListener listener, boolean first, boolean second){
        this.listener = listener;
        this.context = context;
        this.firstFlag = first;
        this.secondFlag = second;
    }

    @Override
    public void onClick(@NonNull View view) {
        if(listener != null)
        {
            // first false gives the first callback; first true with second false gives the second;
            // both true give the third. E.g. flags (true, false) call onSecondLinkClicked, and
            // (false, true) still calls onFirstLinkClicked.
            if(!firstFlag) listener.onFirstLinkClicked();
            else if(!secondFlag) listener.onSecondLinkClicked();
            else listener.onThirdLinkClicked();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.blue));
    }

    public interface MultiLinkListener{
        void onFirstLinkClicked();
        void onSecondLinkClicked();
        void onThirdLinkClicked();
    }
}
