/*
 * Top-level JSON wrapper around a single GlobalAddressResult, with its status string and
 * attribution list. Callers reach the address through getResult().
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GlobalUserRawAddress implements Serializable {

    @SerializedName("html_attributions")
    private List<String> htmlAttributions;

    @SerializedName("result")
    private GlobalAddressResult result;

    /**
     * Stored as sent and not checked here, so callers should test it before trusting result, which
     * may be null.
     */
    @SerializedName("status")
    private String status;

    public List<String> getHtmlAttributions() {
        return htmlAttributions;
    }

    public GlobalAddressResult getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setHtmlAttributions(List<String> htmlAttributions) {
        this.htmlAttributions = htmlAttributions;
    }

    public void setResult(GlobalAddressResult result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
