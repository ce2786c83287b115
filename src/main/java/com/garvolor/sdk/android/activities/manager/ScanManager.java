package com.garvolor.sdk.android.activities.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garvolor.sdk.android.DimenIds;
import com.garvolor.sdk.android.DocumentScanner;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.activities.result.ScanningResultActivity;
import com.garvolor.sdk.android.activities.scans.ManualCaptureActivity;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.models.DocumentConfig;
import com.garvolor.sdk.android.models.IIDSupportedDocument;
import com.garvolor.sdk.android.models.ScanData;
import com.garvolor.sdk.android.utils.AnalyticsTracker;
import com.garvolor.sdk.android.utils.IIDLog;
import com.garvolor.sdk.android.utils.ResultHelper;
import com.garvolor.sdk.android.utils.SdkUtils;

/**
 * This activity is the starting point of the document scan flow. It checks the SDK state, optionally
 * shows the walkthrough, launches the capture screen for the selected document and then the result screen.
 */
public class ScanManager extends AppCompatActivity {

    /**
     * Static because createScanIntent runs before the activity exists. onCreate reads it to choose
     * between the walkthrough and going straight to the capture screen.
     */
    public static boolean scanFlowEnabled = true;
    /**
     * Overwritten by each capture intent, so it holds the mode of the most recently started
     * capture screen.
     */
    public static CaptureMode captureMode;

    /**
     * Stores the walkthrough choice and the selected document in shared state before the intent is
     * used, so onCreate can check them. Session.getInstance() must be non-null when this is
     * called.
     */
    public static Intent createScanIntent(Context context, boolean walkthroughEnabled, IIDSupportedDocument document) {
        scanFlowEnabled = walkthroughEnabled;
        Intent intent = new Intent(context, ScanManager.class);
        ResultHelper.putResult(intent);
        Session.getInstance().getCatalog().selectDocument(document);

        return intent;
    }

    /**
     * This method stores the requested capture mode and creates the intent for the capture screen
     *
     * @param mode     Required scan type e.g.
     *                 ONLY_FRONT: Required to scan only front side.
     *                 ONLY_BACK: Required to scan only back side
     *                 FRONT_AND_BACK: Required to scan both front and back sides
     * @param isMirror Currently unused
     */
    private Intent createCaptureIntent(CaptureMode mode, boolean isMirror) {
        captureMode = mode;
        getResources().getDimension(DimenIds.frameWidth);
        getResources().getDimension(DimenIds.frameHeight);
        return new Intent(this, ManualCaptureActivity.class);
    }

    /**
     * This method creates the capture intent using the alternate frame dimensions
     */
    private Intent createAlternateCaptureIntent(CaptureMode mode, boolean isMirror) {
        captureMode = mode;
        getResources().getDimension(DimenIds.alternateFrameWidth);
        getResources().getDimension(DimenIds.alternateFrameHeight);
        return new Intent(this, ManualCaptureActivity.class);
    }

    /**
     * Returns false and finishes with result code 2 when no session exists. It must run before the
     * other checks because they all dereference the session.
     */
    private boolean checkSdkInitialized() {
        if (Session.getInstance() == null) {
            String reason = getString(StringIds.sdkNotInitializedMessage);
            AnalyticsTracker.getInstance().addReason(reason, null);
            AnalyticsTracker.getInstance().finishDocumentCapture(AnalyticsTracker.Status.ERROR);
            IIDLog.error("OneIdentity", DocumentScanner.INTERNAL_TAG + reason);
            Intent data = new Intent();
            data.putExtra("reason", reason);
            // Every precondition failure in this class returns result code 2 with its message
            // under the "reason" extra.
            setResult(DocumentScanner.RESULT_ERROR, data);
            finish();
            return false;
        } else {
            return true;
        }
    }

    /**
     * This method starts the capture screen that matches the layout of the selected document
     */
    private void startScan() {
        // Relies on checkDocumentSelected having passed, because a null selection would throw
        // here.
        ScanData scanData = Session.getInstance().getCatalog().getSelectedDocument();
        DocumentConfig config = scanData.getDocument().frontSide;
        Intent intent = null;
        // Double-page layouts capture the front only, with DoublePageRight using the alternate
        // frame dimensions. SinglePageLandscape captures front and back. Any other layout leaves
        // intent null, and no capture screen starts.
        switch (config.layout) {
            case DoublePageRight:
                intent = createAlternateCaptureIntent(CaptureMode.ONLY_FRONT, false);
                break;
            case DoublePagePortrait:
            case DoublePageBottom:
                intent = createCaptureIntent(CaptureMode.ONLY_FRONT, false);
                break;
            case SinglePageLandscape:
                intent = createCaptureIntent(CaptureMode.FRONT_AND_BACK, false);
                break;
        }

        if (intent != null) {
            IIDLog.info("OneIdentity", DocumentScanner.INTERNAL_TAG + "Scanned document: " + scanData.getDocument().documentId);
            // Request code 4001 marks capture; onActivityResult treats every RESULT_OK not from
            // request 4000 as a finished capture.
            startActivityForResult(intent, 4001);
        }
    }

    /**
     * This method checks whether scanning is still allowed and, if not, notifies the caller accordingly
     */
    public boolean checkScanPermission() {
        String reason = getString(StringIds.scanPermissionMessage);
        // Runs last among the checks, so a missing session, blocked capture or missing document
        // never reaches it.
        boolean success = SdkUtils.hasAttemptsChanged(SdkUtils.CaptureType.SCAN);
        if (!success) {
            AnalyticsTracker.getInstance().addReason(reason, null);
            AnalyticsTracker.getInstance().finishDocumentCapture(AnalyticsTracker.Status.ERROR);
            IIDLog.error("OneIdentity", DocumentScanner.INTERNAL_TAG + reason);
            Intent data = new Intent();
            data.putExtra("reason", reason);
            setResult(DocumentScanner.RESULT_ERROR, data);
            finish();
        }
        return success;
    }

    /**
     * This method checks whether the document capture is disabled and, if so, notifies the caller accordingly
     */
    public boolean checkScanNotBlocked() {
        String reason = getString(StringIds.scanBlockedMessage);
        // Returns true when capture is disabled, in which case the activity has already been
        // finished. Callers stop on true.
        if (Session.getInstance().getCatalog().isCaptureDisabled()) {
            AnalyticsTracker.getInstance().addReason(reason, null);
            AnalyticsTracker.getInstance().finishDocumentCapture(AnalyticsTracker.Status.ERROR);
            IIDLog.error("OneIdentity", DocumentScanner.INTERNAL_TAG + reason);
            Intent data = new Intent();
            data.putExtra("reason", reason);
            setResult(DocumentScanner.RESULT_ERROR, data);
            finish();
        }
        return Session.getInstance().getCatalog().isCaptureDisabled();
    }

    /**
     * This method verifies if the document is selected which is required to determine the scan type.
     */
    public boolean checkDocumentSelected() {
        boolean success = true;
        String reason = getString(StringIds.noDocumentMessage);
        if (Session.getInstance().getCatalog().getSelectedDocument() == null) {
            AnalyticsTracker.getInstance().addReason(reason, null);
            AnalyticsTracker.getInstance().finishDocumentCapture(AnalyticsTracker.Status.ERROR);
            IIDLog.error("OneIdentity", DocumentScanner.INTERNAL_TAG + reason);
            Intent data = new Intent();
            data.putExtra("reason", reason);
            setResult(DocumentScanner.RESULT_ERROR, data);
            success = false;
            finish();
        }
        return success;
    }

    private boolean ownsScanInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivitySettings.applyLocale( this);
        super.onCreate(savedInstanceState);

        // A second instance started while a scan is running finishes immediately without setting a
        // result.
        if (SdkInitializer.scanInProgress) {
            finish();
            return;
        } else {
            SdkInitializer.scanInProgress = true;
            ownsScanInProgress = true;
        }

        // The analytics event starts before the checks so each failure can close it with
        // finishDocumentCapture.
        AnalyticsTracker.getInstance().startEvent();
        if (!checkSdkInitialized()) {
            return;
        }
        if (checkScanNotBlocked()) {
            return;
        }
        if (ResultHelper.finishActivity(this)) {
            return;
        }
        if (!checkDocumentSelected()) {
            return;
        }
        if (!checkScanPermission()) {
            return;
        }
        if (scanFlowEnabled) {
            ActivityManagerState.startForResult(this, ActivityManagerState.FlowType.SCAN);
        } else {
            startScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Walkthrough request
        if (requestCode == ActivityManagerState.walkthroughRequest) {
            // Walkthrough results are handled here and never fall through to the capture handling
            // below.
            ActivityManagerState.handleResult(this, requestCode, resultCode, data, new ActivityManagerState.WalkthroughCallback() {
                @Override
                public void onFinish() {
                    ScanManager.this.startScan();
                }
                @Override
                public void onExit() {
                    ScanManager.this.startScan();
                }
                @Override
                public void onCancel() {
                    Intent intent = new Intent();
                    intent.putExtra("reason", getString(StringIds.cancelledByUserMessage));
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            });
            return;
        }

        // Scan restart requested
        if (resultCode == 3001) {
            AnalyticsTracker.getInstance().startEvent();
            startScan();
        } else if (resultCode == Activity.RESULT_OK && requestCode != 4000) {
            startActivityForResult(new Intent(this, ScanningResultActivity.class), 4000);
        } else {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared when the instance that set it is destroyed so a later scan can start.
        if (ownsScanInProgress) {
            SdkInitializer.scanInProgress = false;
        }
        super.onDestroy();
    }

    /**
     * The sides of the document that have to be captured
     */
    public enum CaptureMode {
        ONLY_FRONT,
        ONLY_BACK,
        FRONT_AND_BACK;
    }

    public enum ScanSide {
        FRONT,
        BACK
    }
}
