/*
 * Maps each face state to its prompt resource, giving the same resources as convert does for the
 * matching LaState.
 */
package com.jallelor.sdk.model

import androidx.annotation.StringRes
import com.jallelor.sdk.R

/**
 * The prompt the capture screen shows for a face state.
 */
object StateConverter {
    /**
     * The when lists every constant with no else, so a new FaceState must be given a prompt before
     * this compiles.
     */
    @StringRes
    fun convert(faceState: FaceState): Int = when (faceState) {
        FaceState.NO_FACE_PATH -> R.string.jallelor_prompt_no_face
        FaceState.FACE_TOO_FAR -> R.string.jallelor_prompt_too_far
        FaceState.FACE_TOO_CLOSE -> R.string.jallelor_prompt_too_close
        FaceState.FACE_NOT_CENTERED -> R.string.jallelor_prompt_not_centered
        FaceState.TOO_DARK -> R.string.jallelor_prompt_too_dark
        FaceState.TOO_BRIGHT -> R.string.jallelor_prompt_too_bright
        FaceState.READY -> R.string.jallelor_prompt_ready
        FaceState.FACE_PATH -> R.string.jallelor_prompt_hold_still
        FaceState.END_FACE_PATH -> R.string.jallelor_prompt_done
    }
}
