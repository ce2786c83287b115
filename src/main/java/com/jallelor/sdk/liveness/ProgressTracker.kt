/*
 * Tracks a progress position (current, step) against a fixed total, and separately records the
 * highest value ever reported; fields change only through the two methods.
 */
package com.jallelor.sdk.liveness

class ProgressTracker(val total: Int) {

    var maximum = 0
        private set

    var current = 1
        private set

    var step = 1
        private set

    /**
     * Keeps a high-water mark: equal or lower values are ignored, so maximum never decreases, e.g.
     * 3 then 2 leaves 3.
     */
    fun updateMaximum(newMaximum: Int) {
        if (newMaximum > maximum) {
            maximum = newMaximum
        }
    }

    fun setProgress(current: Int, step: Int) {
        this.current = current
        this.step = step
    }
}
