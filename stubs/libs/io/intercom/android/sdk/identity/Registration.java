// Stand-in for the Intercom messenger SDK (io.intercom.android:intercom-sdk): who logs in to the messenger.
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

/** A user to log in: id, email and attributes. */
public class Registration {

    private String userId;
    private String email;
    private UserAttributes userAttributes;

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public Registration withUserAttributes(UserAttributes userAttributes) {
        this.userAttributes = userAttributes;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public UserAttributes getUserAttributes() {
        return userAttributes;
    }
}
