package com.jallelor.sdk.feedback

import android.content.Context
import com.jallelor.sdk.R

/**
 * Whether the liveness capture shows the crop guidance, from the bool resource
 * jallelor_crop_feedback.
 */
class FeedbackPresenter(private val context: Context) {
    fun isCropEnabled(): Boolean = context.resources.getBoolean(R.bool.jallelor_crop_feedback)
}
