/*
 * Exposes which key store holds a key and that key's public part.
 */
package com.jallelor.sdk.signing

import com.jallelor.sdk.crypto.KeyStoreType
import com.jallelor.sdk.keys.PublicKey

interface KeyProvider {
    val keyInfo: KeyStoreType
    val publicKey: PublicKey
}
