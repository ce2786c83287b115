package com.garvolor.sdk.android.interfaces;

import androidx.annotation.Keep;

/**
 * Receives every line IIDLog emits, as "level/tag: msg".
 */
@Keep
public interface IIDLogResult {
    void onProcess(String log);
}
