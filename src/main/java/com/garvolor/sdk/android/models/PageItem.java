package com.garvolor.sdk.android.models;

/**
 * One walkthrough page: a title, body and image, or the document sizes page. An id of -1 marks a
 * part the page does not have.
 */
public class PageItem {
    private int titleId = -1;
    private int titleLines = 1;
    private int bodyId = -1;
    private int bodyLines = 1;
    private int imageId = -1;
    private DocumentSizes documentSizes = null;

    public PageItem(int titleId, int titleLines, int bodyId, int bodyLines, int imageId) {
        this.titleId = titleId;
        this.titleLines = titleLines;
        this.bodyId = bodyId;
        this.bodyLines = bodyLines;
        this.imageId = imageId;
    }

    public PageItem(DocumentSizes documentSizes) {
        this.documentSizes = documentSizes;
    }

    public boolean isDocumentPage() {
        return documentSizes != null;
    }

    public DocumentSizes getDocumentSizes() {
        return documentSizes;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public int getBodyId() {
        return bodyId;
    }

    public int getBodyLines() {
        return bodyLines;
    }

    public int getImageId() {
        return imageId;
    }
}
