/*
 * Adapts a public key and a signing lambda into a KeyPair, so sign simply forwards the data to
 * that lambda.
 */
package com.jallelor.sdk.core

import com.jallelor.sdk.keys.PublicKey

class KeyPairImpl(
    override val publicKey: PublicKey,
    private val signAction: (data: ByteArray) -> ByteArray
) :
    com.jallelor.sdk.CommonApi.KeyPair {
    override fun sign(data: ByteArray): ByteArray {
        return signAction(data)
    }
}
