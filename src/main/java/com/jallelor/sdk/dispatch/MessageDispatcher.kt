/*
 * Routes a packet to the handler registered for its exact runtime class.
 */
package com.jallelor.sdk.dispatch

import com.jallelor.sdk.packet.Packet
import kotlin.reflect.KClass

class MessageDispatcher(
    val hashMap: HashMap<KClass<out Packet>, (Packet) -> Unit>
) {
    @Throws(Exception::class)
    fun dispatch(packet: Packet) {
        // Unknown packets throw even when mapped, and the lookup ignores superclasses.
        if (packet is Packet.Unknown || !hashMap.containsKey(packet::class))
            throw Exception("Received unknown message")

        this.hashMap[packet::class]?.invoke(packet)
    }
}
