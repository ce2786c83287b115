package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Info card
 */
public class InfoCard implements Serializable {
    /**
     * Each field is filled from the JSON key in its annotation. Field names can change freely, but
     * the key strings must match the payload exactly.
     */
    @SerializedName("body")
    private String body;
    /**
     * A missing "index" key leaves this at 0, so a real 0 cannot be told apart from an absent
     * value.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("link")
    private String link;
    @SerializedName("link_label")
    private String linkLabel;
    @SerializedName("title")
    private String title;

    /**
     * Get Body
     * @return
     */
    public String getBody() {
        return body;
    }

    /**
     * Get Index
     * @return
     */
    public int getIndex() {
        return index;
    }

    /**
     * Get Link
     * @return
     */
    public String getLink() {
        return link;
    }

    /**
     * Get Link Label
     * @return
     */
    public String getLinkLabel() {
        return linkLabel;
    }

    /**
     * Get Title
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set body
     * @param body
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Set index
     * @param index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Set Link
     * @param link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Set link label
     * @param linkLabel
     */
    public void setLinkLabel(String linkLabel) {
        this.linkLabel = linkLabel;
    }

    /**
     * Set title
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
