/*
 * Holds a prompt's visual and audible text, and either may be null.
 */
package com.jallelor.sdk.prompt

data class PromptMessage(
    val visual: String?,
    val audible: String?
)
