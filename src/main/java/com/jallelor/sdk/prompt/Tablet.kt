package com.jallelor.sdk.prompt

import android.content.Context

/** Whether the device's smallest screen side is at least 600 dp. */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
