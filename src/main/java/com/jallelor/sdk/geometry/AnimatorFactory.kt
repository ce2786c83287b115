/*
 * Builds Android ValueAnimator instances for float, int and ARGB color ranges, and for a point
 * tracing a circle, each forwarding every frame's animated value to a caller-supplied callback.
 * Each factory adds an update listener that goes through a private helper, which casts the value
 * to the type its ofFloat, ofInt or ofArgb call yields. The circle animator builds on the float
 * animator and shares a captured sign between its update callback and repeat listener. Animators
 * are returned unstarted.
 */
package com.jallelor.sdk.geometry

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.sqrt

object AnimatorFactory {

    fun createFloatAnimator(
        startValue: Float,
        endValue: Float,
        duration: Long,
        repeatCount: Int = 0,
        repeatMode: Int = ValueAnimator.RESTART,
        onFloatUpdate: (Float) -> Unit
    ): ValueAnimator {
        val animator = ValueAnimator.ofFloat(startValue, endValue)
        animator.duration = duration
        // Only positive counts or -1 (ValueAnimator.INFINITE) are applied; 0 or other negatives
        // leave a single run, and repeatMode is then not set.
        if (repeatCount > 0 || repeatCount == -1) {
            animator.repeatCount = repeatCount
            animator.repeatMode = repeatMode
        }
        animator.addUpdateListener { notifyFloatUpdate(onFloatUpdate, it) }
        return animator
    }

    fun createIntAnimator(
        startValue: Int,
        endValue: Int,
        duration: Long,
        repeatCount: Int = 0,
        repeatMode: Int = ValueAnimator.RESTART,
        onIntUpdate: (Int) -> Unit
    ): ValueAnimator {
        val animator = ValueAnimator.ofInt(startValue, endValue)
        animator.duration = duration
        if (repeatCount > 0 || repeatCount == -1) {
            animator.repeatCount = repeatCount
            animator.repeatMode = repeatMode
        }
        animator.addUpdateListener { notifyIntUpdate(onIntUpdate, it) }
        return animator
    }

    fun createArgbAnimator(
        startColor: Int,
        endColor: Int,
        duration: Long,
        onValueUpdate: (Int) -> Unit
    ): ValueAnimator {
        val colorValueAnimator = ValueAnimator.ofArgb(startColor, endColor).setDuration(duration)
        colorValueAnimator.interpolator = AccelerateDecelerateInterpolator()
        colorValueAnimator.addUpdateListener { notifyArgbUpdate(onValueUpdate, it) }
        return colorValueAnimator
    }

    // Sweeps y from radius to -radius and back, reporting points on the circle;
    // the x side flips on every repeat.
    fun createCircleAnimator(
        radius: Float,
        duration: Long,
        onValueUpdate: (PointF) -> Unit,
        onEnd: () -> Unit,
    ): ValueAnimator {
        // Read by the update lambda and flipped by the repeat listener: 1 draws the right half, -1
        // the left.
        var sign = 1f
        // repeatCount 2 with REVERSE gives three passes (down, up, down), so the path is right
        // half down, left half up, right half down, ending at (0, -radius); e.g. radius 10 and v 6
        // give x 8, so (8, 6) on pass one and (-8, 6) on pass two.
        val animator =
            createFloatAnimator(
                radius,
                (-1f) * radius,
                duration,
                repeatCount = 2,
                repeatMode = ValueAnimator.REVERSE,
                onFloatUpdate = { v: Float ->
                    val x = sqrt(radius * radius - v * v)
                    onValueUpdate(PointF(x * sign, v))
                },
            )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    sign *= (-1f)
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            },
        )
        return animator
    }

    /**
     * The cast holds because ofInt and ofArgb both produce Int values.
     */
    private fun notifyIntUpdate(onIntUpdate: (Int) -> Unit, animator: ValueAnimator) {
        onIntUpdate((animator.animatedValue as Int))
    }

    private fun notifyFloatUpdate(onFloatUpdate: (Float) -> Unit, animator: ValueAnimator) {
        onFloatUpdate((animator.animatedValue as Float))
    }

    private fun notifyArgbUpdate(onValueUpdate: (Int) -> Unit, animator: ValueAnimator) {
        onValueUpdate((animator.animatedValue as Int))
    }

}
