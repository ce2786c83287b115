package com.jallelor.sdk.geometry

// Two nulls count as within tolerance; a single null does not.
fun isWithinTolerance(a: Double?, b: Double?, tolerance: Double): Boolean {
    if (a != null && b != null) {
        // Equal values pass for any tolerance of zero or more.
        return kotlin.math.abs(a - b) <= tolerance
    }
    if (a == null && b == null) {
        return true
    }
    return false
}
