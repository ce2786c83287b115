/*
 * Holds one EC P-256 key pair per process, made on the first getInstance call and returned on
 * every later call. publicKey gives the public half as DER and as PEM, and signData signs with
 * that same pair. getKeyStoreType reports SOFTWARE whatever manager it is given.
 */
package com.jallelor.sdk.crypto

import android.content.Context
import android.util.Base64
import com.jallelor.sdk.keys.PublicKey
import com.jallelor.sdk.keystore.KeyStoreManagerException
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec

/**
 * A device key kept in software: one EC P-256 key pair for the life of the process, signing with
 * SHA256withECDSA.
 */
class LegacyKeyStoreManager private constructor(private val keyPair: KeyPair) {

    val publicKey: PublicKey = object : PublicKey {
        override fun getDer(): ByteArray = keyPair.public.encoded

        // The PEM is the DER in one unwrapped Base64 line between the BEGIN and END markers.
        override fun getPem(): String =
            "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(getDer(), Base64.NO_WRAP) + "\n-----END PUBLIC KEY-----"
    }

    /**
     * Each call makes its own Signature, so concurrent calls share no signing state.
     */
    fun signData(data: ByteArray): ByteArray =
        Signature.getInstance("SHA256withECDSA").run {
            initSign(keyPair.private)
            update(data)
            sign()
        }

    companion object {
        @Volatile
        private var instance: LegacyKeyStoreManager? = null

        /**
         * Synchronized, so two threads cannot both make a key. If generation fails, instance stays
         * null and the next call tries again.
         */
        @JvmStatic
        @Synchronized
        @Throws(KeyStoreManagerException::class)
        fun getInstance(context: Context): LegacyKeyStoreManager =
            instance ?: try {
                val generator = KeyPairGenerator.getInstance("EC")
                generator.initialize(ECGenParameterSpec("secp256r1"))
                LegacyKeyStoreManager(generator.generateKeyPair()).also { instance = it }
            } catch (e: GeneralSecurityException) {
                throw KeyStoreManagerException("No EC key could be made", e)
            }

        @JvmStatic
        fun getKeyStoreType(manager: LegacyKeyStoreManager): KeyStoreType? = KeyStoreType.SOFTWARE
    }
}
