package com.jallelor.sdk.emoji;

import androidx.annotation.NonNull;

import com.jallelor.sdk.colors.palette.ColorPalette;

public final class EmojiSquare {
    private char color;

    public EmojiSquare(char color) {
        this.color = color;
    }

    /**
     * Any char other than these eight yields null.
     */
    private String toEmoji() {
        switch (color) {
            case 'r': return "\uD83D\uDFE5";
            case 'g': return "\uD83D\uDFE9";
            case 'b': return "\uD83D\uDFE6";
            case 'y': return "\uD83D\uDFE8";
            case 'c': return "\uD83C\uDFBD";
            case 'm': return "\uD83D\uDFEA";
            case '1': return "\u2b1c\ufe0f";
            case '0': return "\u2b1b\ufe0f";
            default: return null;
        }
    }

    public int getCode() {
        return ColorPalette.colorFor(this.color);
    }

    @NonNull
    @Override
    public String toString() {
        // The emoji is followed by the letter itself, e.g. 'r' gives its emoji then "r". An
        // unmapped char gives "null" then the char.
        return toEmoji() + color;
    }
}
