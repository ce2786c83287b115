/*
 * Signs a byte array and returns the signature bytes.
 */
package com.jallelor.sdk.signing

interface Signer {
    fun sign(data: ByteArray): ByteArray
}
