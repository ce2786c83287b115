/*
 * Two app identifiers, one per country, resolved through getId by
 * IdentitySdkConfig.setAppIdentifier.
 */
package za.co.melmevel.melmevel.domain;

public enum IdentifiiAppId {
    BW_APP_ID("YOUR_BW_APP_ID"),
    ZA_APP_ID("YOUR_ZA_APP_ID");

    private String app_id;

    IdentifiiAppId(String app_id){
        this.app_id = app_id;
    }

    public String getId() {
        return app_id;
    }

}
