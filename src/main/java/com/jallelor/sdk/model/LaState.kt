/*
 * Defines the liveness view states and maps each one to the string resource of the prompt the
 * capture screen shows.
 */
package com.jallelor.sdk.model

import androidx.annotation.StringRes
import com.jallelor.sdk.R

/**
 * The liveness-assurance view state.
 */
enum class LaState {
    NO_FACE,
    TOO_FAR,
    TOO_CLOSE,
    NOT_CENTERED,
    TOO_DARK,
    TOO_BRIGHT,
    READY,
    CAPTURING,
    FINISHED
}

/** The prompt the capture screen shows for a liveness view state. */
@StringRes
fun convert(laState: LaState): Int = when (laState) {
    // The when covers every constant with no else, so a new state fails to compile until it is
    // given a prompt.
    LaState.NO_FACE -> R.string.jallelor_prompt_no_face
    LaState.TOO_FAR -> R.string.jallelor_prompt_too_far
    LaState.TOO_CLOSE -> R.string.jallelor_prompt_too_close
    LaState.NOT_CENTERED -> R.string.jallelor_prompt_not_centered
    LaState.TOO_DARK -> R.string.jallelor_prompt_too_dark
    LaState.TOO_BRIGHT -> R.string.jallelor_prompt_too_bright
    LaState.READY -> R.string.jallelor_prompt_ready
    // CAPTURING asks the user to hold still.
    LaState.CAPTURING -> R.string.jallelor_prompt_hold_still
    LaState.FINISHED -> R.string.jallelor_prompt_done
}
