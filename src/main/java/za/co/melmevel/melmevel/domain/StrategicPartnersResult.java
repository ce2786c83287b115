/*
 * A read-only record of one strategic partner, with its name, images, screen texts and contact
 * details, all held as Strings. It has no constructor or setters, so values arrive only through
 * deserialization, and any key missing from the source leaves its field and getter null.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A strategic partner the user can pay, with the texts and contact details its screens show.
 */
public class StrategicPartnersResult implements Serializable {

    private String id;

    private String name;

    /**
     * Only iconUrl and bannerUrl rename their JSON keys. The other multi-word fields are named in
     * snake_case so that, under Gson's default naming, the field name itself is the key, which is
     * why their getters read like getArrow_colour.
     */
    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("banner_url")
    private String bannerUrl;

    /**
     * Renaming any of these snake_case fields changes the key it is read from. For example,
     * renaming arrow_colour to arrowColour would stop it picking up an arrow_colour value.
     */
    private String arrow_colour;

    private String partner_type;

    private String product_name;

    private String short_name;

    private String description;

    private String call_to_action;

    private String confirmation;

    private String email;

    private String contact_number;

    private String contact_type;

    private String find_out_more_link;

    private String details_header;

    private String details_label;

    private String details_description;

    private String tooltip;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getArrow_colour() {
        return arrow_colour;
    }

    public String getPartner_type() {
        return partner_type;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getDescription() {
        return description;
    }

    public String getCall_to_action() {
        return call_to_action;
    }

    public String getConfirmation() {
        return confirmation;
    }

    public String getEmail() {
        return email;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getContact_type() {
        return contact_type;
    }

    public String getFind_out_more_link() {
        return find_out_more_link;
    }

    public String getDetails_header() {
        return details_header;
    }

    public String getDetails_label() {
        return details_label;
    }

    public String getDetails_description() {
        return details_description;
    }

    public String getTooltip() {
        return tooltip;
    }
}
