package com.jallelor.sdk.debug;

import android.content.Context;

import com.jallelor.sdk.R;

/**
 * Whether the capture shows and logs its debug output, from the bool resource jallelor_debug.
 */
public final class DebugOptions {
    private final boolean enabled;

    public DebugOptions(Context context) {
        enabled = context.getResources().getBoolean(R.bool.jallelor_debug);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
