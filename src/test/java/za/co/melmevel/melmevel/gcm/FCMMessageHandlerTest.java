/*
 * Checks that the app's messaging service is the one that receives Firebase pushes, and that only
 * pushes addressed to the chat SDK reach it. Pushes are built from key/value data, and whether one
 * was handed on is judged by the log lines under the IntercomPushClient tag.
 */
package za.co.melmevel.melmevel.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMMessageHandlerTest {

    /**
     * Arguments are read as key, value pairs; an odd count makes the last key's value lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void pushesReachTheHandlerAndOnlyTheChatsAreHandedToTheChat() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(event, 0);
        // The first service in the app's package that resolves the MESSAGING_EVENT action must be
        // FCMMessageHandler.
        assertEquals(FCMMessageHandler.class.getName(), handlers.get(0).serviceInfo.name);

        FCMMessageHandler handler = Robolectric.buildService(FCMMessageHandler.class, event).create().get();
        handler.onMessageReceived(message("message", "Your card was used", "tag", "card"));
        // A card push has no chat receiver key, so nothing is logged under the chat client's tag.
        assertTrue(ShadowLog.getLogsForTag("IntercomPushClient").isEmpty());

        handler.onMessageReceived(message("receiver", "intercom_sdk", "message", "New reply"));
        // A push with receiver intercom_sdk adds exactly one log line, showing it was handed to
        // the chat client once.
        assertEquals(1, ShadowLog.getLogsForTag("IntercomPushClient").size());
    }
}
