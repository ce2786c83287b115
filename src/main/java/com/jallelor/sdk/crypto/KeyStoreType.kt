package com.jallelor.sdk.crypto

/**
 * Where a device key is kept.
 */
enum class KeyStoreType {
    UNSUPPORTED,
    /** In the app's memory, for devices without a hardware key store. */
    SOFTWARE
}
