package com.garvolor.sdk.android.models;

import com.garvolor.sdk.android.activities.manager.ScanManager;

/**
 * Document set with its front side and back side configuration.
 */
public class DocumentSet {
    /**
     * Document ID
     */
    public final String documentId;
    /**
     * Document set name
     */
    public final String name;
    /**
     * Country code
     */
    public final String country;
    /**
     * Document front side configuration
     */
    public final DocumentConfig frontSide;
    /**
     * Document back side configuration
     */
    public final DocumentConfig backSide;

    /**
     * Document set constructor.
     *
     * @param id            documentId
     * @param name          set name
     * @param description   description
     * @param country       country code
     * @param sides         number of sides
     * @param frontSide     document front side configuration
     * @param backSide      document back side configuration
     */
    public DocumentSet(String id, String name, String description, String country, int sides, DocumentConfig frontSide, DocumentConfig backSide) {
        this.documentId     = id;
        this.name           = name;
        this.country        = country;
        this.frontSide      = frontSide;
        this.backSide       = backSide;
    }

    /**
     * Returns Document side depending on ScanSide parameter
     *
     * @param side Document side
     * @return DocumentConfig
     */
    public DocumentConfig getSide(ScanManager.ScanSide side) {
        // Any side other than FRONT or BACK, including null, returns null, so callers must check
        // the result before use.
        if (side == ScanManager.ScanSide.FRONT)
            return frontSide;
        else if (side == ScanManager.ScanSide.BACK)
            return backSide;
        else
            return null;
    }
}
