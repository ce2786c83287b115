package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the user must give tax information before trading.
 */
public class TaxCaptureRequired implements Serializable {

    @SerializedName("tax_capture_required")
    private boolean taxCaptureRequired;

    public boolean isTaxCaptureRequired() {
        return taxCaptureRequired;
    }
}
