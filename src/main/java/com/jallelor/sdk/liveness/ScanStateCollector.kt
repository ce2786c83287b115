package com.jallelor.sdk.liveness

import com.jallelor.sdk.model.ScanPhase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Reacts to [ScanPhase] values by calling [GpaScannerImpl.emitNewEvent]:
 * - [ScanPhase.READY]: only when the scanner's debug output is enabled, calls it
 *   after a 3 s delay in a coroutine launched on [scope].
 * - [ScanPhase.TAP_TO_START] and [ScanPhase.COUNTDOWN_COMPLETE]: calls it at once.
 * All other phases are ignored.
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 * @property scope Coroutine scope used for the delayed call on READY.
 */
internal class ScanStateCollector(
    private val scanner: GpaScannerImpl,
    private val scope: CoroutineScope
) : FlowCollector<ScanPhase> {

    override suspend fun emit(value: ScanPhase) {
        when (value) {
            ScanPhase.READY -> {
                // The flag is read when READY arrives, not after the wait; turning it off during
                // the 3 s delay does not cancel the call.
                if (scanner.debugOptions.isEnabled) {
                    // Launching keeps emit from suspending for 3000 ms, so later phases are
                    // handled meanwhile; each READY schedules its own call.
                    scope.launch {
                        delay(3000)
                        scanner.emitNewEvent()
                    }
                }
            }

            ScanPhase.TAP_TO_START, ScanPhase.COUNTDOWN_COMPLETE -> {
                scanner.emitNewEvent()
            }

            else -> {}
        }
    }
}
