/*
 * EncoderSession.encode throws this for a frame given while not running.
 */
package com.jallelor.sdk.codec

class EncoderException(message: String) : Exception(message)
