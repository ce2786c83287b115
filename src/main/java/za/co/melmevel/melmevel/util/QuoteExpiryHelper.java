package za.co.melmevel.melmevel.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.melmevel.melmevel.R;

public class QuoteExpiryHelper {

    /**
     * Show useful info when a quote has been refreshed
     * @param context - Context
     * @param remainingTime  - Remaining milliseconds to quote expiry.
     * @param quoteExpiryLayout - used to set visibility
     * @param quoteChanged - A boolean showing that the message has been shown as the max display counter value has passed.
     * @param quoteExpiryImage -  Image icon to show
     * @param quoteExpiryText - The message to display
     *
     * @return the update value for quoteChanged.
     */
    public static  boolean updateQuoteCountdown(Context context, Long remainingTime, LinearLayout quoteExpiryLayout, Boolean quoteChanged, ImageView quoteExpiryImage, TextView quoteExpiryText) {
        // Integer division truncates: 4999 ms gives 4 seconds, and anything under 1000 ms shows 0.
        // A null remainingTime throws on unboxing.
        Long seconds = remainingTime / 1000;

        if (seconds <= context.getResources().getInteger(R.integer.config_quote_expire_diplay_time_seconds)) {
            quoteExpiryLayout.setVisibility(View.VISIBLE);
            quoteExpiryImage.setImageResource(R.drawable.icn_timer);
            quoteExpiryText.setText(context.getResources().getString(R.string.buy_quote_seconds_counter, seconds) );
            if (!quoteChanged){
                quoteChanged = true;
            }
        } else if (quoteChanged) {
            quoteExpiryLayout.setVisibility(View.VISIBLE);
            quoteExpiryImage.setImageResource(R.drawable.icn_info);
            quoteExpiryText.setText(context.getResources().getString(R.string.buy_quote_changed_message));
        }

        // The caller must keep this result and pass it back next time. The reassignment above is
        // local only.
        return quoteChanged;
    }
}
