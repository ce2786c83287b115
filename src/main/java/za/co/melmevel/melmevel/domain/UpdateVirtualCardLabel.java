package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * The new label of a virtual card.
 */
public class UpdateVirtualCardLabel implements Serializable {

    private String label;

    public void setLabel(String label) {
        this.label = label;
    }
}
