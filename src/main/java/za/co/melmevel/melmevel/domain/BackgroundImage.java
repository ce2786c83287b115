package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A background image the server offers for a screen type (LANDING, LOGIN), with the hash
 * of the image at image_url.
 */
public class BackgroundImage implements Serializable {

    private String type;

    @SerializedName("image_hash")
    private String imageHash;

    @SerializedName("image_url")
    private String imageUrl;

    public String getType() {
        return type;
    }

    public String getImageHash() {
        return imageHash;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
