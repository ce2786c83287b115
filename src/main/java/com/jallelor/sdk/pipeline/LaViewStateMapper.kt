/*
 * Translates canny states into liveness view states, one to one.
 */
package com.jallelor.sdk.pipeline

import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.model.LaState

object LaViewStateMapper {
    /**
     * The when has no else, so every CannyState must map here. FACE_PATH becomes CAPTURING and
     * END_FACE_PATH becomes FINISHED; the others drop FACE_ or _PATH.
     */
    fun fromCannyState(cannyState: CannyState): LaState = when (cannyState) {
        CannyState.NO_FACE_PATH -> LaState.NO_FACE
        CannyState.FACE_TOO_FAR -> LaState.TOO_FAR
        CannyState.FACE_TOO_CLOSE -> LaState.TOO_CLOSE
        CannyState.FACE_NOT_CENTERED -> LaState.NOT_CENTERED
        CannyState.TOO_DARK -> LaState.TOO_DARK
        CannyState.TOO_BRIGHT -> LaState.TOO_BRIGHT
        CannyState.READY -> LaState.READY
        CannyState.FACE_PATH -> LaState.CAPTURING
        CannyState.END_FACE_PATH -> LaState.FINISHED
    }
}
