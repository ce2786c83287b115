/*
 * Keeps one ProgressTracker per checkpoint and a nanosecond time measured from startTimer to
 * stopTimer; setCurrentValue and updateCurrent only touch the newest checkpoint and do nothing
 * before addCheckpoint.
 */
package com.jallelor.sdk.liveness

class FrameTimingTracker {

    var checkpoints: MutableList<ProgressTracker> = ArrayList(10)
        private set

    private var currentCheckpoint: ProgressTracker? = null
    private var startTime: Long = 0

    var elapsedTime: Long = 0
        private set

    fun setCurrentValue(maximum: Int) {
        currentCheckpoint?.updateMaximum(maximum)
    }

    fun startTimer() {
        startTime = System.nanoTime()
    }

    fun addCheckpoint() {
        // One past the current tracker's total, or 1 when there is none yet.
        val index = (currentCheckpoint?.total ?: 0) + 1
        currentCheckpoint = ProgressTracker(index).also { checkpoints.add(it) }
    }

    fun updateCurrent(current: Int, step: Int) {
        currentCheckpoint?.setProgress(current, step)
    }

    fun stopTimer() {
        elapsedTime = System.nanoTime() - startTime
    }
}
