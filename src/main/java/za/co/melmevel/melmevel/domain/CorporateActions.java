/*
 * Holds one corporate action notice: an identifier, a name, a description, a date and a list of
 * actionable choices, each with an action key, a value and a description. Gson maps the JSON keys
 * onto these fields, and the constructors let code build instances directly.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CorporateActions implements Serializable {

    @SerializedName("actionableCorporateActions")
    private ArrayList<ActionableCorporateActions> actionableCorporateActions;

    @SerializedName("date")
    private Date date;

    @SerializedName("id")
    private String id;

    /**
     * The JSON key "description" fills the field named info, which getInfo and setInfo expose.
     */
    @SerializedName("description")
    private String info;

    @SerializedName("name")
    private String name;

    /**
     * Takes its arguments in the order id, description text, date, action list, and stores the
     * list by reference.
     */
    public CorporateActions(String id, String info, Date date, ArrayList<ActionableCorporateActions> actionableCorporateActions) {
        this.id = id;
        this.info = info;
        this.actionableCorporateActions = actionableCorporateActions;
        this.date = date;
    }

    public ArrayList<ActionableCorporateActions> getActionableCorporateActions() {
        return actionableCorporateActions;
    }

    public Date getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public void setActionableCorporateActions(ArrayList<ActionableCorporateActions> actionableCorporateActions) {
        this.actionableCorporateActions = actionableCorporateActions;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Static nested, so instances need no enclosing CorporateActions object.
     */
    public static class ActionableCorporateActions implements Serializable {

        @SerializedName("action")
        private String actions;

        /**
         * The JSON key contains a hyphen, which cannot appear in a Java identifier, so the
         * explicit annotation is required.
         */
        @SerializedName("action-description")
        private String actionDescription;

        @SerializedName("value")
        private String value;

        /**
         * The parameter order is action, value, then description, so swapping the last two string
         * arguments still compiles but stores them in the wrong fields.
         */
        public ActionableCorporateActions(String actions, String value, String actionDescription) {
            this.actions = actions;
            this.value = value;
            this.actionDescription = actionDescription;
        }

        public String getActionDescription() {
            return actionDescription;
        }

        public String getActions() {
            return actions;
        }

        public String getValue() {
            return value;
        }

        public void setActionDescription(String actionDescription) {
            this.actionDescription = actionDescription;
        }

        public void setActions(String actions) {
            this.actions = actions;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
