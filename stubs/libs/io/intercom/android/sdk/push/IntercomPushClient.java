// Stand-in for the Intercom messenger SDK (io.intercom.android:intercom-sdk): tells its pushes from the app's own.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import java.util.Map;

/** Recognises pushes addressed to the messenger by their "receiver" field. */
public class IntercomPushClient {

    private static final String RECEIVER_KEY = "receiver";
    private static final String RECEIVER = "intercom_sdk";

    public boolean isIntercomPush(Map<String, String> message) {
        return message != null && RECEIVER.equals(message.get(RECEIVER_KEY));
    }

    /** The messenger cannot be shown here, so a messenger push is only logged. */
    public void handlePush(Application application, Map<String, String> message) {
        Log.i("IntercomPushClient", "messenger push received; the chat service is not available");
    }
}
