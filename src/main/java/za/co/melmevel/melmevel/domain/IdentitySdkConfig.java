/*
 * Mutable settings for one run of an identity capture flow: the flow type, current and next step,
 * residence, token, resolved app id, the activity classes to move between, and action strings.
 * builder() returns a fresh instance. Some setters return this for chaining, while setCurrentStep,
 * setInitToken, setNextStep and setShowSDKWalkThrough return void and so end a chain. Fields never
 * set stay null, except the walkthrough flag, which starts false.
 */
package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

public class IdentitySdkConfig implements Serializable {

    private boolean showSDKWalkThrough = false;
    private IdentitySdkConfigFlowTypes sdkFlow;
    private IdentitySdkConfigStepType currentStep;
    private IdentitySdkConfigStepType nextStep;
    private String countryOfResidence;
    private String initToken;
    private String app_identifier;

    /**
     * Raw Class references to the screens to go to and return to. They are stored as given, with
     * no check that they are activities.
     */
    private Class nextActivity;
    private Class previousActivity;


    private String currentAction;
    private String nextAction;

    /**
     * Only constructs an object; no field is required or validated, so a caller must set
     * everything the flow needs.
     */
    public static IdentitySdkConfig builder() {
        return new IdentitySdkConfig();
    }

    public String getAppIdentifier() {
        return app_identifier;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public String getCurrentAction() {
        return currentAction;
    }

    public IdentitySdkConfigStepType getCurrentStep() {
        return currentStep;
    }

    public String getInitToken() {
        return initToken;
    }

    public String getNextAction() {
        return nextAction;
    }

    public Class getNextActivity() {
        return nextActivity;
    }

    public IdentitySdkConfigStepType getNextStep() {
        return nextStep;
    }

    public Class getPreviousActivity() {
        return previousActivity;
    }

    public IdentitySdkConfigFlowTypes getSdkFlow() {
        return sdkFlow;
    }

    public boolean isShowSDKWalkThrough() {
        return showSDKWalkThrough;
    }


    /**
     * Stores the resolved id, not the code: "BW" gives BW_APP_ID's id, and any other code, such as
     * "ZA" or "NA", falls to ZA_APP_ID's. A null argument throws NullPointerException from the
     * String switch.
     */
    public IdentitySdkConfig setAppIdentifier(String app_identifier) {
        switch (app_identifier){
            case "BW":
                this.app_identifier = IdentifiiAppId.BW_APP_ID.getId();
                break;
            default:
                this.app_identifier = IdentifiiAppId.ZA_APP_ID.getId();
                break;
        }
        return this;
    }

    public IdentitySdkConfig setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;

        return this;
    }

    public IdentitySdkConfig setCurrentAction(String currentAction) {
        this.currentAction = currentAction;

        return this;
    }

    /**
     * Returns void, unlike the chained setters, so it must be called as its own statement.
     */
    public void setCurrentStep(IdentitySdkConfigStepType currentStep) {
        this.currentStep = currentStep;
    }

    public IdentitySdkConfig setFlow(IdentitySdkConfigFlowTypes sdkFlow) {
        this.sdkFlow = sdkFlow;

        return this;
    }

    public void setInitToken(String initToken) {
        this.initToken = initToken;
    }

    public IdentitySdkConfig setNextAction(String nextAction) {
        this.nextAction = nextAction;

        return this;
    }

    public IdentitySdkConfig setNextActivity(Class nextActivity) {
        this.nextActivity = nextActivity;

        return this;
    }

    public void setNextStep(IdentitySdkConfigStepType nextStep) {
        this.nextStep = nextStep;
    }

    public IdentitySdkConfig setPreviousActivity(Class previousActivity) {
        this.previousActivity = previousActivity;

        return this;
    }

    public void setShowSDKWalkThrough(boolean showSDKWalkThrough) {
        this.showSDKWalkThrough = showSDKWalkThrough;
    }
}
