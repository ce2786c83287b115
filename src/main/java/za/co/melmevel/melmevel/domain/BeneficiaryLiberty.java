/*
 * The app sets name, reference and allocation type through setters; id is the only value that can
 * be read back, after Gson fills it from a response.
 */
package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * A Liberty policy beneficiary: name, policy reference and allocation type.
 */
public class BeneficiaryLiberty implements Serializable {

    private String id;

    private String name;

    private String reference;

    private String allocation_type;

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setAllocation_type(String allocation_type) {
        this.allocation_type = allocation_type;
    }
}
