package com.jallelor.sdk.keys

/**
 * A public key in its two encodings.
 */
interface PublicKey {
    fun getDer(): ByteArray
    fun getPem(): String
}
