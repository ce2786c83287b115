/*
 * Thrown when data cannot be encoded, such as an oversized token.
 */
package com.jallelor.sdk.encoding

class EncodingException(message: String) : Exception(message)
