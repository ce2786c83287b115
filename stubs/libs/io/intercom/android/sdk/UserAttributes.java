// Stand-in for the Intercom messenger SDK (io.intercom.android:intercom-sdk): what is known about the user.
package io.intercom.android.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The user's id, name and custom attributes, made with the Builder. */
public class UserAttributes {

    private final String userId;
    private final String name;
    private final Map<String, Object> customAttributes;

    private UserAttributes(Builder builder) {
        userId = builder.userId;
        name = builder.name;
        customAttributes = Collections.unmodifiableMap(new HashMap<>(builder.customAttributes));
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }

    public static class Builder {

        private String userId;
        private String name;
        private final Map<String, Object> customAttributes = new HashMap<>();

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            customAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(this);
        }
    }
}
