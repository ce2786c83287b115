package com.garvolor.sdk.android.models;

import com.garvolor.sdk.android.activities.manager.ScanManager;

import org.json.JSONObject;

/**
 * Data of a document scan: the document and its captured images.
 */
public class ScanData {
    /**
     * Front image and its coords
     */
    private ImagePair frontImage;
    /**
     * Back image and its coords
     */
    private ImagePair backImage;
    /**
     * Single or double sided document configuration
     */
    private DocumentSet document;
    /**
     * Additional information
     */
    private JSONObject json;

    /**
     * Create ScanData object
     */
    public ScanData(DocumentSet document) {
        // Both image pairs are created up front, so getFrontImage(), getBackImage() and getImage()
        // with FRONT or BACK never return null. json starts null and nothing here sets it.
        this.document = document;
        frontImage = new ImagePair();
        backImage = new ImagePair();
        json = null;
    }

    /**
     * Get Back Image
     *
     * @return Back Image
     */
    public ImagePair getBackImage() {
        return backImage;
    }

    /**
     * Returns image pair corresponding to the side (back or front image)
     *
     * @param side ScanSide of the document
     * @return Image pair
     */
    public ImagePair getImage(ScanManager.ScanSide side) {
        // Any other side, including null, returns null.
        if (side == ScanManager.ScanSide.FRONT)
            return getFrontImage();
        else if (side == ScanManager.ScanSide.BACK)
            return getBackImage();
        else
            return null;
    }

    public DocumentSet getDocument() {
        return document;
    }

    /**
     * Get Front Image
     *
     * @return Front Image
     */
    public ImagePair getFrontImage() {
        return frontImage;
    }

    public JSONObject getJson() {
        return json;
    }
}
