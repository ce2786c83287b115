package com.garvolor.sdk.android.models;

/**
 * A label text and its hint.
 */
public class Label {

    private String text;
    /**
     * Nothing in this class assigns hint after the constructor, so getHint() returns null.
     */
    private String hint;

    /**
     * Constructor
     */
    public Label() {
        text = null;
        hint = null;
    }

    /**
     * Get text.
     *
     * @return text.
     */
    public String getText() {
        return text;
    }

    /**
     * Set text.
     *
     * @param text to set.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Get hint text.
     *
     * @return hint text
     */
    public String getHint() {
        return hint;
    }
}
