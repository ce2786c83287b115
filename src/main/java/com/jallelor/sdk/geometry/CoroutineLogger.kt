package com.jallelor.sdk.geometry

import android.util.Log

/**
 * Trace logging of the SDK's components: each entry is tagged with the class of the object that
 * writes it.
 */
object CoroutineLogger {
    fun tag(source: Any): String = "JalleLor/" + source.javaClass.simpleName.ifEmpty { source.javaClass.name }

    fun log(source: Any) {
        Log.v(tag(source), "log")
    }

    fun logTag(source: Any): String = tag(source).also { Log.v(it, "trace") }

    fun logTransition(source: Any) {
        Log.v(tag(source), "transition")
    }
}

fun Any.log() = CoroutineLogger.log(this)

fun Any.logTag(): String = CoroutineLogger.logTag(this)
