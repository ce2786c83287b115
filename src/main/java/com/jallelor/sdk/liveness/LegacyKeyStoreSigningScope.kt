/*
 * Wraps a legacy key store manager so it can act as both a signer and a key provider inside a
 * coroutine scope. Construction fetches the manager once, then caches its key store type and
 * public key. Calls to sign go straight to that manager. If the manager can't be obtained, the
 * error is logged and rethrown, so construction fails.
 */
package com.jallelor.sdk.liveness

import android.content.Context

import com.jallelor.sdk.geometry.logTag
import com.jallelor.sdk.keys.PublicKey
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.BaseCoroutineScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class LegacyKeyStoreSigningScope(val context: Context,
					defaultDispatcher: CoroutineDispatcher = Dispatchers.Default)
	: BaseCoroutineScope(defaultDispatcher),
										   com.jallelor.sdk.signing.Signer,
										   com.jallelor.sdk.signing.KeyProvider
{
	private val legacyKeyStoreManager: com.jallelor.sdk.crypto.LegacyKeyStoreManager

	override val keyInfo: com.jallelor.sdk.crypto.KeyStoreType

	override val publicKey: PublicKey

	init
	{
		try {
			legacyKeyStoreManager = com.jallelor.sdk.crypto.LegacyKeyStoreManager.getInstance(context)
		} catch (e: com.jallelor.sdk.keystore.KeyStoreManagerException) {
			e.printStackTrace()
			IPLog.w(this.logTag(), "Key Store Manager unavailable: " + e.localizedMessage)
			// Rethrowing means no instance can exist with an unassigned manager, so sign never
			// runs without one.
			throw e
		}

		// A null type from the manager becomes UNSUPPORTED instead of failing construction.
		keyInfo = com.jallelor.sdk.crypto.LegacyKeyStoreManager.getKeyStoreType(legacyKeyStoreManager) ?: com.jallelor.sdk.crypto.KeyStoreType.UNSUPPORTED

		publicKey = legacyKeyStoreManager.publicKey
	}

	override fun sign(data: ByteArray): ByteArray
	{
		return legacyKeyStoreManager.signData(data)
	}
}
