/*
 * Drives a capture session. start subscribes to the session's streams on a single-thread
 * dispatcher and turns them into UseCaseEvents. The state machine maps each event, in the current
 * state, to a new state and a UseCaseAction, and onTransition passes each transition to
 * TransitionHandler along with this use case, whose internal methods publish progress, close the
 * screen and report outcomes. Encoded frames skip the machine and go straight out as streamer
 * actions carrying the sampler's motion samples. Every published JalleLorState goes through
 * emitState, where the first final state stops all components and this scope.
 */
package com.jallelor.sdk.statemachine

import android.content.Context
import com.jallelor.sdk.FailureReason
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.api.AppEnvironment
import com.jallelor.sdk.api.SessionInfo
import com.jallelor.sdk.api.SessionState
import com.jallelor.sdk.api.SessionUseCase
import com.jallelor.sdk.api.StreamingClient
import com.jallelor.sdk.camera.CameraApi
import com.jallelor.sdk.camera.CameraEvent
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.client.SessionClient
import com.jallelor.sdk.codec.EncoderInfo
import com.jallelor.sdk.core.describeException
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.encoder.Encoder
import com.jallelor.sdk.encoder.EncoderEvent
import com.jallelor.sdk.event.SdkEvent
import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.launcher.Launcher
import com.jallelor.sdk.model.LivenessAction
import com.jallelor.sdk.model.ScreenState
import com.jallelor.sdk.packet.Packet
import com.jallelor.sdk.scanner.ScannerEvent
import com.jallelor.sdk.scanner.StreamerAction
import com.jallelor.sdk.sensors.Sampler
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.tinder.StateMachine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one capture session through its state machine: Idle, Starting (connecting), Scanning
 * (waiting for the claim), Uploading (capturing and streaming), Completing (waiting for the
 * verdict), Finishing (verdict pending with the screen closed), Closed. Every event and every side
 * effect runs on one thread, in order.
 */
class BiometricScannerUseCase internal constructor(
    private val context: Context,
    internal val sessionState: SessionState,
    private val token: String,
    private val camera: CameraApi,
    private val encoder: Encoder,
    private val environment: AppEnvironment,
    internal val scannerContainer: SessionInfo,
    private val streamingClient: StreamingClient,
    private val sessionClient: SessionClient,
    private val launcher: Launcher,
    private val sampler: Sampler,
) : BaseCoroutineScope(Dispatchers.Default.limitedParallelism(1)), SessionUseCase {

    /** The overall progress (0 to 1) and the line to show with it. */
    data class Progress(val value: Double, val feedback: String)

    /**
     * Each state is a singleton, so transitions compare by identity, as dispatchEvent does with
     * UploadingState.
     */
    sealed class UseCaseState {
        override fun toString(): String = "UseCaseState [${javaClass.simpleName}]"

        object IdleState : UseCaseState()
        object StartingState : UseCaseState()
        object ScanningState : UseCaseState()
        object UploadingState : UseCaseState()
        object CompletingState : UseCaseState()
        object FinishingState : UseCaseState()
        object ClosedState : UseCaseState()
    }

    /**
     * Events carry their payload to the action that a transition attaches; toString shows only the
     * subclass name, so logs never print exceptions or results.
     */
    sealed class UseCaseEvent {
        override fun toString(): String = "UseCaseEvent [${javaClass.simpleName}]"

        /** Start the session. */
        object ResetEvent : UseCaseEvent()
        class CancelledEvent(val canceller: JalleLor.Canceller) : UseCaseEvent()
        class FailedEvent(val exception: JalleLorException) : UseCaseEvent()
        /** The connection is open. */
        object PauseEvent : UseCaseEvent()
        class ClaimReceivedEvent(val claim: ClaimResponse) : UseCaseEvent()
        /** The server ends the capture. */
        object TimeoutEvent : UseCaseEvent()
        /** The screen may close before the verdict. */
        object RetryEvent : UseCaseEvent()
        class ProgressEvent(val progress: Progress) : UseCaseEvent()
        /** The user came back to a capture screen that is only waiting. */
        object ResumeEvent : UseCaseEvent()
        class ResultReceivedEvent(val result: Packet.Result) : UseCaseEvent()
    }

    /**
     * The side effect attached to a transition; those with a payload hand on the event's result,
     * exception or canceller unchanged.
     */
    sealed class UseCaseAction {
        override fun toString(): String = "UseCaseAction [${javaClass.simpleName}]"

        object StartAction : UseCaseAction()
        object CloseAction : UseCaseAction()
        object AbortAction : UseCaseAction()
        object RetryAction : UseCaseAction()
        class SetProgressAction(val progress: Progress) : UseCaseAction()
        class AbortUIAndReportCancelledAction(val canceller: JalleLor.Canceller) : UseCaseAction()
        class ReportFailureAction(val exception: JalleLorException) : UseCaseAction()
        object WaitAction : UseCaseAction()
        class AbortClaimAndReportCancelledAction(val canceller: JalleLor.Canceller) : UseCaseAction()
        class AbortWithErrorAction(val exception: JalleLorException) : UseCaseAction()
        class ReportOutcomeAction(val result: Packet.Result) : UseCaseAction()
        class ReportResultAction(val result: Packet.Result) : UseCaseAction()
        class ReportExceptionAction(val exception: JalleLorException) : UseCaseAction()
        class ReportCancelledAction(val canceller: JalleLor.Canceller) : UseCaseAction()
    }

    /**
     * IdleState is the start state; every state except Finishing is set up by a separate builder
     * object.
     */
    private val stateMachine = StateMachine.create<UseCaseState, UseCaseEvent, UseCaseAction> {
        initialState(UseCaseState.IdleState)
        state<UseCaseState.IdleState>(StateMachineBuilder)
        state<UseCaseState.StartingState>(StartingStateConfig)
        state<UseCaseState.ScanningState>(ScanningStateBuilder)
        state<UseCaseState.UploadingState>(UploadingStateConfig)
        state<UseCaseState.CompletingState>(CompletingStateConfig)
        state<UseCaseState.FinishingState> {
            // In Finishing, a verdict, a failure and a cancel all lead to Closed; other events are
            // not taken and change nothing.
            on<UseCaseEvent.ResultReceivedEvent> {
                transitionTo(UseCaseState.ClosedState, UseCaseAction.ReportResultAction(it.result))
            }
            on<UseCaseEvent.FailedEvent> {
                transitionTo(UseCaseState.ClosedState, UseCaseAction.AbortWithErrorAction(it.exception))
            }
            on<UseCaseEvent.CancelledEvent> {
                transitionTo(UseCaseState.ClosedState, UseCaseAction.AbortClaimAndReportCancelledAction(it.canceller))
            }
        }
        state<UseCaseState.ClosedState>(ClosedStateEntry)
        // This use case is passed so the handler can reach its internal methods.
        onTransition(TransitionHandler(this, this@BiometricScannerUseCase))
    }

    override fun start() {
        // All collectors are children of one coroutine on the single-thread dispatcher, so
        // dispatchEvent never runs concurrently with itself.
        launch {
            launch { sessionState.getUseCaseEvents().collect { dispatchEvent(it) } }
            // Every cancel request becomes a CancelledEvent, whatever the current state.
            launch { sessionState.getCancelRequests().collect { dispatchEvent(UseCaseEvent.CancelledEvent(it)) } }
            launch {
                // Of the error, camera and encoder streams, only their error events reach the
                // machine, as FailedEvent; everything else on them is ignored here.
                sessionState.getErrors().collect { if (it is ScannerEvent.ErrorEvent) dispatchEvent(UseCaseEvent.FailedEvent(it.exception)) }
            }
            launch {
                sessionState.getCameraEvents().collect { if (it is CameraEvent.Error) dispatchEvent(UseCaseEvent.FailedEvent(it.exception)) }
            }
            launch {
                sessionState.getEncoderEvents().collect {
                    if (it is EncoderEvent.EncoderErrorEvent) dispatchEvent(UseCaseEvent.FailedEvent(it.exception))
                }
            }
            launch {
                // Frames are handled one at a time in arrival order, since getUniqueSamples
                // suspends inside collect; with no preview size yet, the frame is sent as 0×0.
                sessionState.getEncodedFrames().collect { event ->
                    val size = sessionState.getPreviewSize().value
                    sessionState.getStreamerActions().emit(
                        StreamerAction.EncodedFrameAction(
                            event.frame, size?.width ?: 0, size?.height ?: 0, sampler.getUniqueSamples(event.frame.timestamp)
                        )
                    )
                }
            }
            // Runs before the children start collecting, because launch only schedules them on the
            // one thread; Idle takes ResetEvent to Starting.
            dispatchEvent(UseCaseEvent.ResetEvent)
        }
    }

    /**
     * Posted to the scope's thread rather than dispatched on the caller's; once stop() has
     * cancelled the scope, the body never runs.
     */
    override fun cancel(canceller: JalleLor.Canceller) {
        launch { dispatchEvent(UseCaseEvent.CancelledEvent(canceller)) }
    }

    /**
     * A claim that reaches the uploading state opens the capture; every other event goes to the
     * state machine, where an event the current state does not take changes nothing.
     */
    internal fun dispatchEvent(event: UseCaseEvent) {
        CoroutineLogger.log(this)
        // A claim that arrives in Uploading never changes the state; in any other state it is an
        // ordinary transition event.
        if (event is UseCaseEvent.ClaimReceivedEvent && stateMachine.state == UseCaseState.UploadingState) {
            openCapture(event.claim)
        } else {
            stateMachine.transition(event)
        }
    }

    private fun openCapture(claim: ClaimResponse) {
        // The encoder info and the claim are set before the screen turns Active and the launcher
        // starts, so both are already there when the screen becomes active.
        sessionState.getEncoderInfo().value = EncoderInfo(claim.frameRate)
        sessionState.getClaim().value = claim
        sessionState.getScreenStates().tryEmit(ScreenState.Active)
        launcher.launch(claim.type)
    }

    internal fun getClientStartPacket(): SdkEvent = sessionClient.clientStartPacket()

    internal fun emitProcessingOn(action: UseCaseAction.SetProgressAction) {
        emitState(JalleLorState.Processing(action.progress.value, action.progress.feedback))
    }

    /** The screen closes on a cancel or an error. */
    internal suspend fun abortUI() {
        // The liveness UI hears of the error before the screen goes inactive.
        sessionState.getLivenessActions().emit(LivenessAction.Error)
        closeUI()
    }

    internal suspend fun closeUI() {
        sessionState.getScreenStates().emit(ScreenState.Inactive)
    }

    /** The claim is void: the scanner stops and the screen loses it. */
    internal fun invalidateClaimOn(canceller: JalleLor.Canceller) {
        // The claim is cleared so that later readers of getClaim see none.
        scannerContainer.stopCapture()
        sessionState.getClaim().value = null
    }

    internal fun emitCancelledOn(canceller: JalleLor.Canceller) {
        emitState(JalleLorState.Cancelled(canceller))
    }

    /**
     * Only logs; the error state is published separately, by emitErrorOn.
     */
    internal fun reportErrorOn(exception: JalleLorException) {
        android.util.Log.w(CoroutineLogger.tag(this), "Session of ${environment.packageName} failed: ${exception.describeException()}")
    }

    internal fun emitErrorOn(exception: JalleLorException) {
        emitState(JalleLorState.Error(exception))
    }

    internal suspend fun reportResultAndCloseUIOn(action: UseCaseAction.ReportOutcomeAction) {
        // The outcome is shown and the screen closed before the result is published, because a
        // final state stops every component and this scope.
        sessionState.getLivenessActions().emit(LivenessAction.Finished(action.result.success))
        closeUI()
        emitResult(action.result)
    }

    internal fun emitResultOn(action: UseCaseAction.ReportResultAction) {
        emitResult(action.result)
    }

    private fun emitResult(result: Packet.Result) {
        // The same selfie, possibly null, goes into both success and failure results.
        val selfie = sessionState.getSelfie().value
        // A reason code that fromFeedbackCode does not map falls back to NOT_SUPPORTED.
        emitState(
            if (result.success) JalleLorState.Success(JalleLor.SuccessResult(selfie))
            else JalleLorState.Failure(
                JalleLor.FailureResult(FailureReason.fromFeedbackCode(result.reason) ?: FailureReason.NOT_SUPPORTED, selfie)
            )
        )
    }

    /** A final state ends the session: nothing is emitted after it, and every component stops. */
    private fun emitState(state: JalleLorState) {
        val current = sessionState.getCurrentState()
        // The first final state wins: later results, cancels or errors are dropped, so the
        // components are stopped only once.
        if (current.value.isFinal) return
        current.value = state
        // Components stop in this order, ending with stop(), which cancels every coroutine of this
        // scope, collectors included; the running one goes on only until it next suspends.
        if (state.isFinal) {
            streamingClient.stop()
            scannerContainer.stop()
            sampler.stop()
            encoder.stop()
            camera.stop()
            stop()
        }
    }
}
