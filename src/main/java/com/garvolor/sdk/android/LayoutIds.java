/*
 * Gives the SDK's layout resources public names: five activity layouts, an item row, a reason row,
 * a liveness layout, scanning frames in two sizes and two kinds of walkthrough page. Each constant
 * holds the id R assigns to the matching iid_ layout.
 */
package com.garvolor.sdk.android;

/**
 * The SDK's layouts, named for its screens and flows.
 */
final public class LayoutIds {
    public static final int activityFailure = R.layout.iid_activity_failure;
    public static final int activityManualCapture = R.layout.iid_activity_manual_capture;
    public static final int activityScanSubmit = R.layout.iid_activity_scan_submit;
    public static final int activityScanningResult = R.layout.iid_activity_scanning_result;
    public static final int activityWalkthrough = R.layout.iid_activity_walkthrough;
    public static final int itemScannedImage = R.layout.iid_item_scanned_image;
    public static final int livenessLayout = R.layout.iid_liveness_layout;
    public static final int reasonRow = R.layout.iid_reason_row;
    public static final int scanningFrameLarge = R.layout.iid_scanning_frame_large;
    public static final int scanningFrameSmall = R.layout.iid_scanning_frame_small;
    public static final int walkthroughPage = R.layout.iid_walkthrough_page;
    public static final int walkthroughSizesPage = R.layout.iid_walkthrough_sizes_page;
}
