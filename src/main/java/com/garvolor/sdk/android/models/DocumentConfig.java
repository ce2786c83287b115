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
     * Side name
     */
    public final String name;

    /**
     * Document Configuration constructor
     *
     * @param id   side name
     * @param type layout name
     */
    public DocumentConfig(int sizeAspect, int sizeBase, String sizeBundle, String id, String type) {
        this.name = id;
        // An unknown or null type leaves layout null instead of throwing, so consumers must handle
        // a null layout.
        this.layout = parseLayout(type);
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
        for (Layout careLayout : Layout.values()) {
            if (careLayout.name().equals(type)) {
                return careLayout;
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
