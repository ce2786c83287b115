package com.jallelor.sdk

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.RawRes
import java.util.UUID

/**
 * The SDK's public types: the capture options, the session handle and the capture's outcomes.
 * A capture is started with [JalleLorCallbackLauncher].
 */
class JalleLor private constructor() {

    /**
     * A capture session. Each read goes to the session's owner, so the values reflect its state at
     * that moment.
     */
    interface Session {
        val uuid: UUID
        val token: String
        val currentState: JalleLorState
        fun isActive(): Boolean
        fun cancel()
    }

    /** Who cancelled a capture. */
    enum class Canceller {
        USER
    }

    enum class LineDrawingStyle {
        CLASSIC
    }

    /**
     * A success may carry no captured frame, so frame can be null.
     */
    data class SuccessResult (val frame: Bitmap?)

    /**
     * Pairs the failure reason with an optional frame, which may be null.
     */
    data class FailureResult (val reason: FailureReason, val frame: Bitmap?)

    /**
     * Settings of one capture. Every setter may be called in any order before launch; the launcher
     * reads them once.
     */
    class Options {
        /** Without it the capture screen is marked secure, so screenshots show a blank screen. */
        var enableScreenshots: Boolean = false
        var title: String = ""
        /** Seconds to wait for each server answer; must be at least one. */
        var timeoutSecs: Int = 30
        var certificates: List<Certificate> = emptyList()
        var filter: Filter? = null
        var font: Font? = null
        val genuinePresenceAssurance = GenuinePresenceAssurance()
        val livenessAssurance = LivenessAssurance()

        sealed class Certificate {
            /** A PEM or DER certificate in res/raw that the streaming server's chain must contain. */
            class ResourceCertificate(@RawRes val resId: Int) : Certificate()
        }

        sealed class Filter {
            /** Draws the camera preview as lines of one colour on a background of another. */
            class LineDrawingFilter(
                val style: LineDrawingStyle,
                @ColorInt val lineColor: Int,
                @ColorInt val backgroundColor: Int
            ) : Filter()
        }

        sealed class Font {
            /** A font file on the device; the default typeface is kept when it cannot be read. */
            class PathFont(val path: String) : Font()
        }

        class GenuinePresenceAssurance {
            @ColorInt
            var notReadyOvalStrokeColor: Int = Color.WHITE
            @ColorInt
            var readyOvalStrokeColor: Int = Color.GREEN
        }

        class LivenessAssurance {
            @ColorInt
            var ovalStrokeColor: Int = Color.WHITE
        }
    }
}
