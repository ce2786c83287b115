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
    public DocumentSizes(int aspect, int base, int bundle, int id, int type) {
        // Each value is paired with its label id in the order base, bundle, id, type. Reordering
        // these lines changes which label each value gets.
        this.first = new ImageSize(base, StringIds.firstSizeLabel);
        this.second = new ImageSize(bundle, StringIds.secondSizeLabel);
        this.third = new ImageSize(id, StringIds.thirdSizeLabel);
        this.fourth = new ImageSize(type, StringIds.fourthSizeLabel);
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
