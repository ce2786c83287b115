package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * One allocation type a Liberty beneficiary can take: label shown, name and value sent.
 */
public class AllocatedType implements Serializable {

    private String label;

    private String name;

    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
