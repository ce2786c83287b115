/*
 * Supplies a public key whose DER bytes and PEM text are both empty.
 */
package com.jallelor.sdk.liveness

import com.jallelor.sdk.keys.PublicKey

internal class EmptyPublicKey : PublicKey {
    override fun getDer() = byteArrayOf()
    override fun getPem() = ""
}
