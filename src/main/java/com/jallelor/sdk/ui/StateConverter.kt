/*
 * Maps by enum name; a CannyState with no same-named FaceState throws IllegalArgumentException.
 */
package com.jallelor.sdk.ui

import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.model.FaceState

object StateConverter {
    fun convert(cannyState: CannyState): FaceState = FaceState.valueOf(cannyState.name)
}
