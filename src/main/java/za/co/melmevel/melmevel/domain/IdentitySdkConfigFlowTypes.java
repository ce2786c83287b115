/*
 * Five kinds of identity flow, each carrying the label that getTitle returns. The last two labels
 * are lower case, so code should compare the constants rather than the titles.
 */
package za.co.melmevel.melmevel.domain;

public enum IdentitySdkConfigFlowTypes {
    DKYC_FULL("Digital KYC Full"),
    DOCUMENT_ONLY("Document Only"),
    SELFIE_ONLY("Selfie Only"),
    VERIFICATION("verification"),
    ENROLLMENT("enrollment");

    private String title;

    IdentitySdkConfigFlowTypes(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
