// Stand-in for Adobe Experience Platform Mobile core (com.adobe.marketing.mobile:core, not on Maven Central): an answer
// handed back later.
package com.adobe.marketing.mobile;

/** Receives one answer from the SDK. */
public interface AdobeCallback<T> {

    void call(T value);
}
