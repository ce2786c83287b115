/*
 * Bundles a flag, a string-to-Double map, a title, a description, an index and a tag into one
 * Serializable value that the constructor sets once and only getters expose.
 */
package za.co.melmevel.melmevel.domain;

import java.io.Serializable;
import java.util.Map;

public class MapWidgetItem implements Serializable {

    private boolean isInformationalView;
    private Map<String,Double> mapWidgetDataItem;
    private String description;
    private String title;
    private Integer index;
    private String tag;

    /**
     * Title comes before description in this parameter list. The map is stored by reference, so
     * later changes to it show through getMapWidgetDataItem.
     */
    public MapWidgetItem(boolean isInformationalView, Map<String, Double> mapWidgetDataItem, String title, String description, Integer index, String tag) {
        this.isInformationalView = isInformationalView;
        this.mapWidgetDataItem = mapWidgetDataItem;
        this.title = title;
        this.description = description;
        this.index = index;
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    /**
     * May return null, and unboxing a null result into an int throws NullPointerException.
     */
    public Integer getIndex() {
        return index;
    }

    public boolean isInformationalView() {
        return isInformationalView;
    }

    public Map<String, Double> getMapWidgetDataItem() {
        return mapWidgetDataItem;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }
}
