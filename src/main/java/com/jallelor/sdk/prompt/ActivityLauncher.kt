/*
 * Opens one of four full-screen activities, picked by the camera orientation in the given
 * settings. The assurance type only matters for rejecting liveness when a surface texture was
 * supplied.
 */
package com.jallelor.sdk.prompt

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import com.jallelor.sdk.claim.ClaimType as AssuranceType
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.launcher.Launcher
import com.jallelor.sdk.impl.ui.FullLandscapeActivity
import com.jallelor.sdk.impl.ui.FullPortraitActivity
import com.jallelor.sdk.impl.ui.FullReverseLandscapeActivity
import com.jallelor.sdk.impl.ui.FullReversePortraitActivity
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.utils.BaseCoroutineScope

class ActivityLauncher(
    private val context: Context,
    private val options: NetworkSettings,
    private val surfaceTexture: SurfaceTexture?
) : BaseCoroutineScope(), Launcher {

    override fun launch(assuranceType: AssuranceType) {

        // That combination throws NotImplementedError before any intent is built.
        if (assuranceType == AssuranceType.LIVENESS && surfaceTexture != null)
            throw NotImplementedError()


        // With no else branch, every Orientation value needs an activity here for this to compile.
        val activityClass = when (options.camera.orientation) {
            Orientation.PORTRAIT -> FullPortraitActivity::class.java
            Orientation.LANDSCAPE -> FullLandscapeActivity::class.java
            Orientation.REVERSE_PORTRAIT -> FullReversePortraitActivity::class.java
            Orientation.REVERSE_LANDSCAPE -> FullReverseLandscapeActivity::class.java
        }

        Intent(context, activityClass).apply {
            // NEW_TASK lets startActivity work from a context that is not an activity, such as the
            // application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            context.startActivity(it)
        }
    }
}
