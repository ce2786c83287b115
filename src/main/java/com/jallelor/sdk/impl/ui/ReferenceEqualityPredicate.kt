/*
 * Treats two LaState values as equal only when they are the same instance or both null.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.LaState

internal object ReferenceEqualityPredicate : (LaState?, LaState?) -> Boolean {
    override fun invoke(t: LaState?, u: LaState?): Boolean = u === t
}
