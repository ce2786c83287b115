/*
 * Lists the device key kinds: EC_P256, or UNSUPPORTED.
 */
package com.jallelor.sdk.crypto

enum class KeyType {
    UNSUPPORTED,
    EC_P256
}
