// Stand-in for Adobe Experience Platform Mobile core (com.adobe.marketing.mobile:core, not on Maven Central): the
// user's analytics consent.
package com.adobe.marketing.mobile;

/** Whether the user agreed to analytics. */
public enum MobilePrivacyStatus {
    OPT_IN("optedin"),
    OPT_OUT("optedout"),
    UNKNOWN("optunknown");

    private final String value;

    MobilePrivacyStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
