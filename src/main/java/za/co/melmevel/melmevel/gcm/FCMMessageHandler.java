/*
 * Handles incoming Firebase Cloud Messaging pushes. When the Intercom push client recognises a
 * message's data, it handles that message. For every message, the data's "message" value then goes
 * to handleMessageText. New tokens are only passed on to the superclass.
 */
package za.co.melmevel.melmevel.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

public class FCMMessageHandler extends FirebaseMessagingService {

    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    @Override public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The Intercom check does not return early, so Intercom pushes also reach the lines below.
        if (intercomPushClient.isIntercomPush(remoteMessage.getData())) {
            intercomPushClient.handlePush(getApplication(), remoteMessage.getData());
        }

        String messageText = remoteMessage.getData().get("message");
        String bookingId = remoteMessage.getData().get("bookingId");
        String tag = remoteMessage.getData().get("tag");

        handleMessageText(messageText);

    }

    private void handleMessageText(String messageText) {

    }

    @Override public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
