/*
 * Reports the type and the public key of a signing key.
 */
package com.jallelor.sdk.signing

import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.keys.PublicKey

interface SigningKeyProvider {
    fun getKeyType(): KeyType
    fun getPublicKey(): PublicKey
}
