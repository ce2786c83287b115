/*
 * The two capture steps, document and selfie, each with a display title. IdentitySdkConfig stores
 * them as its current and next step.
 */
package za.co.melmevel.melmevel.domain;

public enum IdentitySdkConfigStepType {
    DOCUMENT_CAPTURE_STEP("Document Capture"),
    SELFIE_STEP("Selfie");

    private String displayTitle;

    IdentitySdkConfigStepType(String displayTitle){
        this.displayTitle = displayTitle;
    }

    public String getTitle() {
        return displayTitle;
    }

}
