/*
 * One form field: its label, input type, optional choices, whether it is required or read-only,
 * and a pattern used for validation.
 */
package za.co.melmevel.melmevel.domain.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One field of a form as the OPTIONS metadata of an endpoint describes it.
 */
public class Field implements Serializable {

    private String label;

    private Type type;

    /**
     * choices stays null when the metadata gives none. AddBeneficiaryFragment shows a field with a
     * null list as a text input and one with a non-null list as a spinner.
     */
    private ArrayList<Choice> choices;

    private boolean required;

    @SerializedName("read_only")
    private boolean readOnly;

    private String pattern;

    public String getLabel() {
        return label;
    }

    public Type getType() {
        return type;
    }

    public ArrayList<Choice> getChoices() {
        return choices;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getPattern() {
        return pattern;
    }
}
