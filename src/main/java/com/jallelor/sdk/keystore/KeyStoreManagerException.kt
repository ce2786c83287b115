/*
 * Exception with a message and an optional cause, for key store manager failures.
 */
package com.jallelor.sdk.keystore

class KeyStoreManagerException(message: String, cause: Throwable? = null) : Exception(message, cause)
