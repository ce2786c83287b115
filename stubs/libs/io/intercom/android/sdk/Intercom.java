// Stand-in for the Intercom messenger SDK (io.intercom.android:intercom-sdk): its served releases need Compose and a
// newer AndroidX than this build can link, and the support-chat service cannot be reached from here. The client
// takes the calls the app makes and keeps only what it was told; no messenger opens and nothing is sent.
package io.intercom.android.sdk;

import android.app.TaskStackBuilder;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

/** The app-wide Intercom client. */
public class Intercom {

    public enum Visibility {
        VISIBLE, GONE
    }

    public static final Visibility VISIBLE = Visibility.VISIBLE;
    public static final Visibility GONE = Visibility.GONE;

    private static final String TAG = "Intercom";
    private static final Intercom CLIENT = new Intercom();

    private Registration registration;
    private UserAttributes userAttributes;
    private Visibility inAppMessageVisibility = Visibility.VISIBLE;

    public static Intercom client() {
        return CLIENT;
    }

    /** The messenger cannot be shown here; the request is only logged. */
    public void displayMessenger() {
        Log.i(TAG, "messenger requested; the chat service is not available");
    }

    /** Events are not sent anywhere. */
    public void logEvent(String eventName, Map<String, ?> metaData) {
        Log.d(TAG, "event " + eventName);
    }

    /** There are no pushes from the chat service, so there is nothing to open. */
    public void handlePushMessage(TaskStackBuilder customStack) {
    }

    public void setInAppMessageVisibility(Visibility visibility) {
        inAppMessageVisibility = visibility;
    }

    public Visibility getInAppMessageVisibility() {
        return inAppMessageVisibility;
    }

    /** Remembers the user as logged in and reports success. */
    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        this.registration = registration;
        this.userAttributes = registration != null ? registration.getUserAttributes() : null;
        if (callback != null) callback.onSuccess();
    }

    /** Updates the remembered user's attributes and reports success. */
    public void updateUser(UserAttributes attributes, IntercomStatusCallback callback) {
        this.userAttributes = attributes;
        if (callback != null) callback.onSuccess();
    }

    /** Forgets the logged-in user. */
    public void logout() {
        registration = null;
        userAttributes = null;
    }

    public Registration getRegistration() {
        return registration;
    }

    public UserAttributes getUserAttributes() {
        return userAttributes;
    }
}
