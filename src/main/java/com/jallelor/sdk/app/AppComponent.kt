package com.jallelor.sdk.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.jallelor.sdk.api.AppEnvironment
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.core.isInstantApp

/**
 * What the SDK needs from the app: its context and a description of it.
 */
class AppComponent(private val context: Context) {
    fun getContext(): Context = context

    /**
     * Instant apps cannot run a capture, and an app whose own package cannot be read is not one
     * the SDK can describe.
     */
    @Throws(UnexpectedErrorException::class)
    fun getEnvironment(): AppEnvironment {
        if (context.isInstantApp()) throw UnexpectedErrorException(context, "Instant apps are not supported")
        val info = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            throw UnexpectedErrorException(context, e)
        }
        return AppEnvironment(context.packageName, info.versionName ?: "", Build.VERSION.SDK_INT, Build.MODEL ?: "")
    }
}
