/*
 * Yields true only when flag1 is set and flag2 is clear.
 */
package com.jallelor.sdk.impl.ui

internal class BooleanAndNotFilter {
    suspend fun invokeWithFlags(flag1: Boolean, flag2: Boolean): Boolean {
        return flag1 && !flag2
    }
}
