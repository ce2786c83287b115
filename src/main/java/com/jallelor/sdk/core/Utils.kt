/*
 * Small helpers: a one-line exception description, two-decimal formatting of doubles, and an
 * instant-app check that works below API 26 by probing for a runtime class.
 */
package com.jallelor.sdk.core

import android.content.Context
import android.os.Build
import com.jallelor.sdk.core.exception.JalleLorException

internal fun JalleLorException.describeException(): String =
    "Exception: ${this::class.java.simpleName} $reason"

val Double.twoDecimals: String
    get() = String.format("%.2f", this)

fun Context.isInstantApp(): Boolean {
    // From API 26 the package manager answers directly, while older versions lack that property
    // and need the class probe.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.packageManager.isInstantApp
    } else {
        val loader = this.classLoader
        try {
            loader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
