package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Looks up another user of the app as a beneficiary by their reference.
 */
public class ShyftToShyftBeneficiaryLookup implements Serializable {

    private String reference;

    public void setReference(String reference) {
        this.reference = reference;
    }
}
