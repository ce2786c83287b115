/*
 * Plain value object with no JSON mapping, built through its constructor from a flag id, a country
 * name, an enabled state and a description. Each field also has a setter, so an item can be
 * changed in place after construction. The class only stores and returns these values and checks
 * none of them.
 */
package za.co.melmevel.melmevel.domain;

public class WalletAdapterModel {

    private int flagId;
    private String countryName;
    /**
     * Only stored and returned here; no method in this class reads it to decide anything.
     */
    private boolean itemEnabled;
    private String description;

    public WalletAdapterModel(int flagId, String countryName, boolean itemEnabled, String description) {
        this.flagId = flagId;
        this.countryName = countryName;
        this.itemEnabled = itemEnabled;
        this.description = description;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDescription() {
        return description;
    }

    public int getFlagId() {
        return flagId;
    }

    public boolean isItemEnabled() {
        return itemEnabled;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlagId(int flagId) {
        this.flagId = flagId;
    }

    public void setItemEnabled(boolean itemEnabled) {
        this.itemEnabled = itemEnabled;
    }
}
