package com.garvolor.sdk.android.models;

/**
 * Configuration of one side of a document.
 */
public class DocumentConfig {
    /**
     * Layout type
     */
    public final Layout layout;
    /**
     * Layout model id
     */
    public final String layoutModelId;

    /**
     * Document Configuration constructor
     *
     * @param layoutModelId     layout model id
     * @param layoutOrientation layout name
     */
    public DocumentConfig(int facesMax, int facesMin, String barcodeType, String layoutModelId, String layoutOrientation) {
        this.layoutModelId = layoutModelId;
        // An unknown or null type leaves layout null instead of throwing, so consumers must handle
        // a null layout.
        this.layout = parseLayout(layoutOrientation);
    }

    /**
     * Parse the layout of each side of the document (SinglePagePortrait, DoublePageLandscape...)
     *
     * @param type Layout type
     * @return Layout object, or null if the name is not known
     */
    private Layout parseLayout(String type) {
        // Matching is exact and case-sensitive against the constant names: "DoublePageTop"
        // matches, but "doublepagetop" does not.
        for (Layout candidate : Layout.values()) {
            if (candidate.name().equals(type)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Layout is a possible configuration for document.
     */
    public enum Layout {
        SinglePagePortrait,
        SinglePageLandscape,
        DoublePagePortrait,
        DoublePageLandscape,
        DoublePageBottom,
        DoublePageTop,
        DoublePageLeft,
        DoublePageRight
    }
}
