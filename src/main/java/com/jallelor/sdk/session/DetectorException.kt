/*
 * Checked failure that analyze declares and throws for an empty frame.
 */
package com.jallelor.sdk.session

class DetectorException(message: String) : Exception(message)
