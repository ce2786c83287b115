package com.jallelor.sdk.session

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the packets of a socket session: the ids handed out, the answers received, and the
 * server's own progress (0 to 1).
 */
class PacketCounter {
    val sequence = AtomicInteger(0)

    @Volatile
    var received: Int = 0
        private set

    @Volatile
    var progressValue: Double = 0.0
        private set

    /** Packets sent so far. */
    val count: Int
        get() = sequence.get()

    /** The answers expected: one for each packet sent. */
    val expected: Int
        get() = sequence.get()

    fun setReceived(received: Int) {
        this.received = received
    }

    fun setProgress(progress: Double) {
        progressValue = progress
    }

    fun clearCounts() {
        sequence.set(0)
        received = 0
    }

    fun resetTotals() {
        received = 0
        progressValue = 0.0
    }
}
