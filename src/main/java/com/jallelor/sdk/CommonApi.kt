package com.jallelor.sdk

import com.jallelor.sdk.keys.PublicKey

/**
 * Types the SDK shares between its parts.
 */
interface CommonApi {
    /** A device key pair that signs without giving out its private key. */
    interface KeyPair {
        val publicKey: PublicKey
        fun sign(data: ByteArray): ByteArray
    }
}
