package com.jallelor.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The marker that runs round the face oval while the colours flash.
 */
class ShimmeringImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** Centres the marker on a point of its parent. */
    fun moveTo(x: Float, y: Float) {
        translationX = x - left - width / 2f
        translationY = y - top - height / 2f
    }
}
