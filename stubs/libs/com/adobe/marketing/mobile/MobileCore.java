// Stand-in for Adobe Experience Platform Mobile core (com.adobe.marketing.mobile:core, not on Maven Central): an
// analytics service that cannot be reached from here. It keeps the privacy status it is given; tracked actions and
// states are dropped.
package com.adobe.marketing.mobile;

import java.util.Map;

/** Static entry point of the analytics SDK. */
public final class MobileCore {

    private static volatile MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;

    private MobileCore() {
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        if (status != null) privacyStatus = status;
    }

    /** Answers with the status last set (UNKNOWN until one is). */
    public static void getPrivacyStatus(AdobeCallback<MobilePrivacyStatus> callback) {
        if (callback != null) callback.call(privacyStatus);
    }

    /** A user action; not sent anywhere. */
    public static void trackAction(String action, Map<String, String> contextData) {
    }

    /** A screen or state the user reached; not sent anywhere. */
    public static void trackState(String state, Map<String, String> contextData) {
    }
}
