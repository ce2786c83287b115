/*
 * Answers signer and key-provider calls without any key material, running as a coroutine scope on
 * the given dispatcher, Dispatchers.Default by default.
 */
package com.jallelor.sdk.liveness

import android.content.Context
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.keys.PublicKey
import com.jallelor.sdk.signing.Signer
import com.jallelor.sdk.signing.SigningKeyProvider
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Signer without key support: an empty public key and empty signatures.
 */
internal class SigningScope(context: Context, defaultDispatcher: CoroutineDispatcher = Dispatchers.Default) : BaseCoroutineScope(defaultDispatcher), Signer, SigningKeyProvider {

    /**
     * Created once per instance, so repeated getPublicKey calls on one scope return the same
     * object.
     */
    private val emptyPublicKey: PublicKey = EmptyPublicKey()

    override fun getKeyType(): KeyType = KeyType.UNSUPPORTED

    override fun getPublicKey(): PublicKey = emptyPublicKey

    /**
     * Never reads data, so every input gives the same result.
     */
    override fun sign(data: ByteArray): ByteArray = byteArrayOf()
}
