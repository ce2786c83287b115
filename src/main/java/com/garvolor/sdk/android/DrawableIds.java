/*
 * Gives the SDK's drawable resources public names: page dots and indicators, walkthrough images
 * and size samples for single-page and double-page documents, liveness pictures, flipped and
 * unflipped pictures, and reason icons. Each constant holds the id R assigns to the iid_ drawable
 * of the same name, so other code can reach every image through this one class.
 */
package com.garvolor.sdk.android;

/**
 * The SDK's drawables, named for its screens and flows.
 */
final public class DrawableIds {
    public static final int closeIcon = R.drawable.iid_close_icon;
    /**
     * The dot and indicator drawables each come as an active and an inactive pair.
     */
    public static final int dotActive = R.drawable.iid_dot_active;
    public static final int dotInactive = R.drawable.iid_dot_inactive;
    /**
     * Double-page documents have two sets, portrait and right, and each set has two images and
     * four size drawables.
     */
    public static final int doublePagePortraitImage1 = R.drawable.iid_double_page_portrait_image1;
    public static final int doublePagePortraitImage2 = R.drawable.iid_double_page_portrait_image2;
    public static final int doublePagePortraitSize1 = R.drawable.iid_double_page_portrait_size1;
    public static final int doublePagePortraitSize2 = R.drawable.iid_double_page_portrait_size2;
    public static final int doublePagePortraitSize3 = R.drawable.iid_double_page_portrait_size3;
    public static final int doublePagePortraitSize4 = R.drawable.iid_double_page_portrait_size4;
    public static final int doublePageRightImage1 = R.drawable.iid_double_page_right_image1;
    public static final int doublePageRightImage2 = R.drawable.iid_double_page_right_image2;
    public static final int doublePageRightSize1 = R.drawable.iid_double_page_right_size1;
    public static final int doublePageRightSize2 = R.drawable.iid_double_page_right_size2;
    public static final int doublePageRightSize3 = R.drawable.iid_double_page_right_size3;
    public static final int doublePageRightSize4 = R.drawable.iid_double_page_right_size4;
    public static final int flippedImage = R.drawable.iid_flipped_image;
    public static final int indicatorActive = R.drawable.iid_indicator_active;
    public static final int indicatorInactive = R.drawable.iid_indicator_inactive;
    public static final int livenessImage1 = R.drawable.iid_liveness_image1;
    public static final int livenessImage2 = R.drawable.iid_liveness_image2;
    public static final int livenessImage3 = R.drawable.iid_liveness_image3;
    /**
     * Of the reason icons, reasonIconFirst has no liveness or scan prefix. The second and third
     * icons exist twice, once with the liveness prefix and once with the scan prefix.
     */
    public static final int livenessReasonIconSecond = R.drawable.iid_liveness_reason_icon_second;
    public static final int livenessReasonIconThird = R.drawable.iid_liveness_reason_icon_third;
    public static final int reasonIconFirst = R.drawable.iid_reason_icon_first;
    public static final int scanReasonIconSecond = R.drawable.iid_scan_reason_icon_second;
    public static final int scanReasonIconThird = R.drawable.iid_scan_reason_icon_third;
    /**
     * Single-page documents have three images but, like each double-page set, four size drawables.
     */
    public static final int singlePageImage1 = R.drawable.iid_single_page_image1;
    public static final int singlePageImage2 = R.drawable.iid_single_page_image2;
    public static final int singlePageImage3 = R.drawable.iid_single_page_image3;
    public static final int singlePageSize1 = R.drawable.iid_single_page_size1;
    public static final int singlePageSize2 = R.drawable.iid_single_page_size2;
    public static final int singlePageSize3 = R.drawable.iid_single_page_size3;
    public static final int singlePageSize4 = R.drawable.iid_single_page_size4;
    public static final int unflippedImage = R.drawable.iid_unflipped_image;
}
