/*
 * Mutable progress record for one capture flow; Session keeps one for document scanning and one
 * for liveness. Callers set the flow type, scan mode and side index, open a scan request labelled
 * with a token, and track attempts.
 */
package com.garvolor.sdk.android.session;

import com.garvolor.sdk.android.models.Label;

/**
 * Keeps information about document capture progress
 */
public class ScanState {

    public enum FlowType{
        ENROLL(0),
        VERIFY(1);

        FlowType(int value) {}
    }


    public enum ScanMode{
        GPA(0),
        LA(1);

        ScanMode(int value) {}
    }
    /**
     * Specifies scan process type
     */
    private FlowType flowType = null;
    /**
     * Current scan mode
     */
    private ScanMode scanMode = null;

    /**
     *  Index of the document side to capture
     */
    private int sideIndex = 0;
    /**
     * Label carrying the token given to startScanRequest; null until that call and again after
     * reset.
     */
    private Label scanRequest = null;
    /**
     * Captures counted against the server's attempt limit
     */
    private int currentAttempts = 0;

    /**
     * Clears only the scan request; side index, mode, flow type and attempt count keep their
     * values.
     */
    public void reset() {
        scanRequest = null;
    }

    public void setSideIndex(int sideIndex) {
        this.sideIndex = sideIndex;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setFlowType(FlowType flowType) {
        this.flowType = flowType;
    }

    public void startScanRequest(String token) {
        scanRequest = new Label();
        scanRequest.setText(token);
    }

    public int getSideIndex() {
        return sideIndex;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public FlowType getFlowType() {
        return flowType;
    }

    public int getCurrentAttempts() {
        return currentAttempts;
    }

    public void setCurrentAttempts(int currentAttempts) {
        this.currentAttempts = currentAttempts;
    }

    public Label getScanRequest() {
        return scanRequest;
    }
}
