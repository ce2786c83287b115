/*
 * Groups a name, a description, an Actions object holding the POST and PUT field maps, and two
 * string lists named parses and renders. Fields have no annotations. The lists are stored and
 * returned by reference, so a caller that edits a returned list changes this object too.
 */
package za.co.melmevel.melmevel.domain.form;

import java.io.Serializable;
import java.util.ArrayList;

public class Options implements Serializable{

    private Actions actions;
    private String description;
    private String name;
    /**
     * Either list is null until it is set or filled from input.
     */
    private ArrayList<String> parses;
    private ArrayList<String> renders;

    public Actions getActions() {
        return actions;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getParses() {
        return parses;
    }

    public ArrayList<String> getRenders() {
        return renders;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParses(ArrayList<String> parses) {
        this.parses = parses;
    }

    public void setRenders(ArrayList<String> renders) {
        this.renders = renders;
    }
}
