/*
 * Describes the session to the server: clientStartPacket yields a token event that carries only
 * the token. The other constructor values serve only the diagnostic toString.
 */
package com.jallelor.sdk.impl

import com.jallelor.sdk.api.AppEnvironment
import com.jallelor.sdk.client.SessionClient
import com.jallelor.sdk.core.InternalOptions
import com.jallelor.sdk.event.SdkEvent
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.options.SessionConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * The session's side of the capture's opening: the token the server checks.
 */
internal class SessionClientImpl(
    private val token: String,
    private val settings: NetworkSettings,
    private val deviceProfile: SessionConfig,
    private val sensorNames: StateFlow<List<String>>,
    private val environment: AppEnvironment,
    private val internalOptions: InternalOptions
) : SessionClient {
    override fun clientStartPacket(): SdkEvent = SdkEvent.Token(token)

    /**
     * sensorNames is read at each call, so the string shows whichever sensor list has been
     * published by then.
     */
    override fun toString(): String =
        "SessionClient [${environment.packageName} ${environment.appVersion} sdk ${environment.sdkInt} " +
            "${environment.device}, camera ${settings.captureOptions.facing}, profile $deviceProfile, " +
            "sensors ${sensorNames.value}, protocol ${internalOptions.protocolVersion}]"
}
