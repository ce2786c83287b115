/*
 * Maps each letter of the flashing pattern to a colour resource id; a static utility whose private
 * constructor stops instances.
 */
package com.jallelor.sdk.colors.palette;

import androidx.annotation.ColorRes;

import com.jallelor.sdk.R;

/**
 * The colour resource of each flash-pattern letter.
 */
public final class ColorPalette {
    private ColorPalette() {
    }

    /**
     * Any letter outside the pattern alphabet gives black.
     */
    @ColorRes
    public static int colorFor(char letter) {
        // Matching is case-sensitive: 'R' falls to the default and gives black, and the digit '1'
        // stands for white.
        switch (letter) {
            case 'r': return R.color.jallelor_flash_red;
            case 'g': return R.color.jallelor_flash_green;
            case 'b': return R.color.jallelor_flash_blue;
            case 'y': return R.color.jallelor_flash_yellow;
            case 'c': return R.color.jallelor_flash_cyan;
            case 'm': return R.color.jallelor_flash_magenta;
            case '1': return R.color.jallelor_flash_white;
            default: return R.color.jallelor_flash_black;
        }
    }
}
