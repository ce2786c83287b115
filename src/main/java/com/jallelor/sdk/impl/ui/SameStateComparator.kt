/*
 * Reports whether the old and new FaceStates are equal; two nulls count as equal.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.FaceState

internal object SameStateComparator : (FaceState?, FaceState?) -> Boolean {
    override fun invoke(old: FaceState?, new: FaceState?): Boolean {
        return new == old
    }
}
