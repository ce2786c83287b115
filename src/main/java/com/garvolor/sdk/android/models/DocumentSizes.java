package com.garvolor.sdk.android.models;

import com.garvolor.sdk.android.StringIds;

/**
 * Document sizes selection class.
 */
public class DocumentSizes {

    private ImageSize first;

    private ImageSize second;

    private ImageSize third;

    private ImageSize fourth;

    /**
     * Create DocumentSizes object.
     */
    public DocumentSizes(int titleId, int firstImageId, int secondImageId, int thirdImageId, int fourthImageId) {
        // Each image is paired with its label id in the order first, second, third, fourth.
        // Reordering these lines changes which label each image gets.
        this.first = new ImageSize(firstImageId, StringIds.firstSizeLabel);
        this.second = new ImageSize(secondImageId, StringIds.secondSizeLabel);
        this.third = new ImageSize(thirdImageId, StringIds.thirdSizeLabel);
        this.fourth = new ImageSize(fourthImageId, StringIds.fourthSizeLabel);
    }

    public ImageSize getSecond() {
        return second;
    }

    public ImageSize getFourth() {
        return fourth;
    }

    public ImageSize getFirst() {
        return first;
    }

    public ImageSize getThird() {
        return third;
    }
}
