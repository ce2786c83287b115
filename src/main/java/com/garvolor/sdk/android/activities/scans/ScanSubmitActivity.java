/*
 * Submits the selected document's captured images for validation and returns the outcome to the
 * caller. onPostCreate starts the front-side request; on success, the back side is sent only when
 * a back bitmap exists, and otherwise the activity finishes with RESULT_OK. Each request carries
 * two listeners: the one given to setListener records the auth analytics outcome, and the one
 * passed to send drives the flow, ending in finishWithSuccess or onValidationFailed. The back key
 * is ignored, so the screen closes only through these outcomes.
 */
package com.garvolor.sdk.android.activities.scans;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvolor.sdk.android.DocumentScanner;
import com.garvolor.sdk.android.LayoutIds;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.activities.manager.ScanManager;
import com.garvolor.sdk.android.session.DocumentCatalog;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.interfaces.ResponseListener;
import com.garvolor.sdk.android.models.Images;
import com.garvolor.sdk.android.network.ValidationRequest;
import com.garvolor.sdk.android.utils.AnalyticsTracker;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.JsonHelper;
import com.garvolor.sdk.android.utils.ScreenStyler;
import com.garvolor.sdk.android.utils.SdkUtils;

import org.json.JSONObject;

/**
 * Shows progress as we submit the document for validation
 */
public class ScanSubmitActivity extends AppCompatActivity {
    private ValidationRequest frontSubmission = null;
    private ValidationRequest backSubmission = null;

    /**
     * Overwritten by the back-side payload when the back side is submitted.
     */
    private JSONObject payload = null;

    /**
     * Finishes with a successful result
     */
    private void finishWithSuccess() {
        // Reached after the last needed side validates: the front alone when no back bitmap
        // exists, otherwise the back.
        IIDLog.info("OneIdentity", DocumentScanner.INTERNAL_TAG + "Document validation: Finished");
        AnalyticsTracker.getInstance().finishDocumentCapture(AnalyticsTracker.Status.SUCCESS);
        Intent data = new Intent();
        data.putExtra("images", new Images());

        setResult(RESULT_OK, data);
        finish();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back button disabled in this activity.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivitySettings.applyLocale(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityScanSubmit);

        TextView progressMessage = findViewById(ViewIds.progressMessage);
        ScreenStyler.styleSubmitScreen(this);
    }

    /**
     * Returns DocumentScanner.RESULT_ERROR with the reason under "reason"; report decides whether
     * the reason and an ERROR status are also sent to the document capture analytics. The auth
     * listeners pass false and the send listeners pass true.
     */
    private void onValidationFailed(String reason,String extras,boolean report) {
        IIDLog.info("OneIdentity", DocumentScanner.INTERNAL_TAG + "Document validation: Failed");
        Intent data = new Intent();
        data.putExtra("reason", reason);

        setResult(DocumentScanner.RESULT_ERROR, data);
        if(report){
        AnalyticsTracker.getInstance().addReason(reason,extras);
        AnalyticsTracker.getInstance().finishDocumentCapture(AnalyticsTracker.Status.ERROR);
        }
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sending starts in onPostCreate, after onCreate has set the layout and styling.
        submitFrontSide();
    }

    /**
     * Sends the captured data to be validated
     */
    private void submitFrontSide() {
        // Builds the front-side payload from the document catalog and posts it to the configured
        // document submit URL.
        payload = DocumentCatalog.buildSubmitJson(ScanManager.ScanSide.FRONT);
        frontSubmission = new ValidationRequest(Session.getInstance().getConfig().getDocumentSubmitUrl(), payload, false);

        IIDLog.info("OneIdentity", DocumentScanner.INTERNAL_TAG + "Document validation: Started");
        // Opens an auth event that the setListener callbacks close with SUCCESS or ERROR.
        AnalyticsTracker.getInstance().startAuthEvent();

        frontSubmission.setListener(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                AnalyticsTracker.getInstance().finishAuthDocCapture(AnalyticsTracker.Status.SUCCESS);
            }

            @Override
            public void onErrorResponse(int code, String errorMessage,String extras, JSONObject response) {
                AnalyticsTracker.getInstance().addAuthReason(errorMessage,extras);
                AnalyticsTracker.getInstance().finishAuthDocCapture(AnalyticsTracker.Status.ERROR);
                onValidationFailed(errorMessage,extras, false);
            }
        });

        frontSubmission.send(this, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {

                // The "frontAttempts" count from the response is logged on both success and error.
                SdkUtils.logAttempts(SdkUtils.CaptureType.SCAN, JsonHelper.optInt(response, "frontAttempts"));

                // The back side is sent only when a back bitmap was captured; in single-side
                // captures this goes straight to success.
                if (Session.getInstance().getCatalog().getSelectedDocument().getBackImage().getBitmap() != null) {
                    submitBackSide();
                } else {
                    finishWithSuccess();
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage,String extras, JSONObject response) {
                SdkUtils.logAttempts(SdkUtils.CaptureType.SCAN, JsonHelper.optInt(response, "frontAttempts"));
                onValidationFailed(errorMessage,extras, true);
            }
        });
    }

    /**
     * Only called after the front side is processed successfully
     */
    private void submitBackSide() {
        // Repeats the front-side steps with the back-side payload and a fresh auth event; no
        // attempt count is logged for the back.
        payload = DocumentCatalog.buildSubmitJson(ScanManager.ScanSide.BACK);
        backSubmission = new ValidationRequest(Session.getInstance().getConfig().getDocumentSubmitUrl(), payload, false);
        AnalyticsTracker.getInstance().startAuthEvent();

        backSubmission.setListener(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                AnalyticsTracker.getInstance().finishAuthDocCapture(AnalyticsTracker.Status.SUCCESS);
            }

            @Override
            public void onErrorResponse(int code, String errorMessage,String extras, JSONObject response) {
                AnalyticsTracker.getInstance().addAuthReason(errorMessage,extras);
                AnalyticsTracker.getInstance().finishAuthDocCapture(AnalyticsTracker.Status.ERROR);
                onValidationFailed(errorMessage,extras, false);
            }
        });

        backSubmission.send(this, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Back-side success ends the activity with RESULT_OK, since the front has already
                // validated by this point.
                finishWithSuccess();
            }

            @Override
            public void onErrorResponse(int code, String errorMessage,String extras, JSONObject response) {
                onValidationFailed(errorMessage,extras, true);
            }
        });
    }
}
