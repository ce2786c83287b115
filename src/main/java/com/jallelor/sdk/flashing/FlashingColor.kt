package com.jallelor.sdk.flashing

import androidx.annotation.ColorRes
import com.jallelor.sdk.emoji.EmojiSquare

/**
 * One colour of a flash pattern, by its pattern letter.
 */
class FlashingColor(val letter: Char) {
    private val square = EmojiSquare(letter)

    @get:ColorRes
    val code: Int
        get() = square.code

    override fun toString(): String = square.toString()
}
