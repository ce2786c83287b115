package com.garvolor.sdk.android.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvolor.sdk.android.ViewIds;

/**
 * Methods to show, hide and retry views
 */
public class ViewHelper {

    /**
     * Hides retry
     *
     * @param screen Activity containing the retry to be hidden
     */
    public static void hideRetry(Activity screen) {
        ((Button) screen.findViewById(ViewIds.retryButton)).setVisibility(View.GONE);
    }

    /**
     * Shows a message in the screen given a failStatus boolean and the message to show
     *
     * @param screen     Activity where the message is to be displayed
     * @param message    Message to display
     * @param failStatus True or false to set the visible property of the back Button
     */
    public static void showMessage(
            final Activity screen, String message, boolean failStatus) {
        // All three views must exist in the activity's layout. A missing id gives null and throws
        // below.
        TextView messages = screen.findViewById(ViewIds.messageText);
        Button back = screen.findViewById(ViewIds.backButton);
        Button retry = screen.findViewById(ViewIds.retryButton);
        retry.setVisibility(View.GONE);
        messages.setText(message);
        // INVISIBLE rather than GONE keeps the back button's space in the layout when it is
        // hidden.
        back.setVisibility(failStatus ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screen.onBackPressed();
            }
        });
    }

    public interface ClickCallback {
        void onClick();
    }

    /**
     * Shows a message in the screen given a failStatus boolean and the message to show
     *
     * @param screen     Activity where the message is to be displayed
     * @param message    Message to display
     * @param failStatus True or false to set the visible property of the back Button
     * @param callback Click listener for retry button
     */
    public static void showMessageWithRetry(
            final Activity screen,
            String message,
            boolean failStatus,
            final ClickCallback callback) {
        TextView messages = screen.findViewById(ViewIds.messageText);
        Button back = screen.findViewById(ViewIds.backButton);
        final Button retry = screen.findViewById(ViewIds.retryButton);

        // Retry starts hidden. showRetry makes it visible when the caller decides.
        retry.setVisibility(View.GONE);

        messages.setText(message);
        back.setVisibility(failStatus ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screen.onBackPressed();
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before the callback, so repeated taps cannot run it
                // twice. Nothing here enables it again.
                view.setEnabled(false);

                callback.onClick();
            }
        });
    }


    public static void showRetry(final Activity screen) {
        screen.findViewById(ViewIds.retryButton).setVisibility(View.VISIBLE);
    }
}
