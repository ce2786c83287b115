/*
 * Gives the SDK's dimension resources public constant names: two frame sizes and a button stroke
 * width, each set to the id R assigns to the matching iid_ dimension.
 */
package com.garvolor.sdk.android;

/**
 * The SDK's dimensions, named for its screens and flows.
 */
final public class DimenIds {
    public static final int alternateFrameHeight = R.dimen.iid_alternate_frame_height;
    public static final int alternateFrameWidth = R.dimen.iid_alternate_frame_width;
    public static final int buttonStrokeWidth = R.dimen.iid_button_stroke_width;
    public static final int frameHeight = R.dimen.iid_frame_height;
    public static final int frameWidth = R.dimen.iid_frame_width;
}
