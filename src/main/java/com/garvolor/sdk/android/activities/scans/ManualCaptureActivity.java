/*
 * Captures a document photo from the camera, crops it to the on-screen frame and stores it on the
 * session's selected document: the front first and, in front-and-back mode, then the back.
 * onCreate picks a frame layout and target size from the front side's layout model id, wires the
 * camera listener and buttons, and shows the first instructions. Each delivered picture is routed
 * by currentSide and ScanManager.captureMode, and once every needed side is stored,
 * UiUtils.finishScanSuccess closes the flow. updateInstructions also restarts the timeout timer
 * held in pendingTask, which onDestroy cancels.
 */
package com.garvolor.sdk.android.activities.scans;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvolor.sdk.android.LayoutIds;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.activities.manager.ScanManager;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.libs.cameraview.CameraEvents;
import com.garvolor.sdk.android.libs.cameraview.CameraListener;
import com.garvolor.sdk.android.libs.cameraview.CameraSession;
import com.garvolor.sdk.android.libs.cameraview.CameraView;
import com.garvolor.sdk.android.libs.cameraview.PictureCallback;
import com.garvolor.sdk.android.libs.cameraview.options.FlashMode;
import com.garvolor.sdk.android.models.ImageSize;
import com.garvolor.sdk.android.utils.DelayedTaskRunner;
import com.garvolor.sdk.android.utils.ScreenStyler;
import com.garvolor.sdk.android.utils.UiUtils;

public class ManualCaptureActivity extends AppCompatActivity {
    private CameraView cameraView;
    private View topBorder, bottomBorder;

    private ImageView overlayImage;
    private LinearLayout controlsLayout;

    // The scanned image is cropped based on this frame's dimensions
    private FrameLayout cropFrame, frameContainer;

    /**
     * Set to FRONT in onCreate and moved to BACK only after a front picture in front-and-back
     * mode; it decides which image a new picture fills and which texts updateInstructions shows.
     */
    private ScanManager.ScanSide currentSide = null;

    // Indicate whether a scan is completed (might need to ask for back side as well)
    private boolean captured = false;

    private ImageSize targetSize = null;
    /**
     * Handle to the running timeout timer, kept so the previous timer can be cancelled before a
     * new one starts and when the activity is destroyed.
     */
    private DelayedTaskRunner pendingTask = null;

    /**
     * Maps the crop frame from view coordinates to picture pixels by scaling with the ratio of
     * picture size to camera view size, using the bottom border's width as the left offset and the
     * top border's height as the top offset. Example: a 3000x4000 picture on a 1500x2000 view
     * gives ratios of 2 and 2; a 100-wide bottom border, a 300-high top border and a 1300x800
     * frame give a crop at (200, 600) of 2600x1600, which fits since 2800 ≤ 3000 and 2200 ≤ 4000.
     * Returns null for a null source or for a crop reaching past the picture's right or bottom
     * edge.
     */
    private Bitmap cropBitmap(Bitmap source) {
        if (source == null)
            return null;

        int[] loc = new int[2];
        cropFrame.getLocationOnScreen(loc);

        float ratioX = ((float) source.getWidth()) / cameraView.getWidth();
        float ratioY = ((float) source.getHeight()) / cameraView.getHeight();

        int posX = bottomBorder.getWidth();
        int posY = topBorder.getHeight();
        int cropWidth = cropFrame.getWidth();
        int cropHeight = cropFrame.getHeight();

        posX = Math.round(posX * ratioX);
        posY = Math.round(posY * ratioY);
        cropWidth = Math.round(cropWidth * ratioX);
        cropHeight = Math.round(cropHeight * ratioY);

        // If the crop dimensions too big
        if (posX + cropWidth > source.getWidth() || posY + cropHeight > source.getHeight())
            return null;

        return Bitmap.createBitmap(source, posX, posY, cropWidth, cropHeight);
    }

    /**
     * Updates the instruction labels and animates the overlay for the back side
     */
    private void updateInstructions() {
        // Reads the front side's layout model id; ids outside the listed cases leave the texts
        // unchanged, but the timer below is still restarted.
        String imageType = Session.getInstance().getCatalog().getSelectedDocument().getDocument().frontSide.layoutModelId;

        switch (imageType) {
            case "0":
            case "1":
            case "3":
            case "5":
                showMessage(StringIds.scanMessage);
                showHeading(StringIds.scanHeading);
                break;
            case "2":
            case "6":
            case "7":
                // For two-sided ids the front texts show first; on the second call, after
                // currentSide has become BACK, the back texts appear, the overlay flips and the
                // controls fade in.
                if (currentSide == ScanManager.ScanSide.FRONT) {
                    showMessage(StringIds.scanFrontMessage);
                    showHeading(StringIds.scanFrontHeading);
                } else {
                    showMessage(StringIds.scanBackMessage);
                    showHeading(StringIds.scanBackHeading);
                    UiUtils.animateImageFlip(overlayImage);
                    UiUtils.fadeIn(controlsLayout);
                }
                break;
        }

        // Cancels any earlier timer before starting a new one, so only the timer from the latest
        // instruction change stays pending.
        if(pendingTask != null) {
            pendingTask.cancelPending();
        }
        pendingTask = UiUtils.startTimeoutTimer(this);
    }

    /**
     * Shows a big heading message text on screen
     *
     * @param message: Text to show
     */
    private void showHeading(int message) {
        ((TextView) findViewById(ViewIds.captureHeading))
                .setText(message);
    }

    /**
     * Shows a small message text on screen
     *
     * @param message: Text to show
     */
    private void showMessage(int message) {
        ((TextView) findViewById(ViewIds.captureMessage))
                .setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivitySettings.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityManualCapture);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        frameContainer = findViewById(ViewIds.frameContainer);

        // Type "0" uses the small frame and an 874x1250 target. Every other type uses the large
        // frame and a 1773x1250 target. targetSize is passed to setTargetSize with each capture.
        if (Session.getInstance().getCatalog().getSelectedDocument().getDocument().frontSide.layoutModelId.equals("0")) {
            View scanningFrame = View.inflate(this, LayoutIds.scanningFrameSmall, null);
            frameContainer.addView(scanningFrame);
            targetSize = new ImageSize(874,1250);
        } else {
            View scanningFrame = View.inflate(this, LayoutIds.scanningFrameLarge, null);
            frameContainer.addView(scanningFrame);
            targetSize = new ImageSize(1773,1250);
        }

        controlsLayout = findViewById(ViewIds.controlsLayout);
        overlayImage = findViewById(ViewIds.overlayImage);

        topBorder = findViewById(ViewIds.topBorder);
        bottomBorder = findViewById(ViewIds.bottomBorder);
        cropFrame = findViewById(ViewIds.cropFrame);

        // Every capture starts on the front side, matching the texts shown by the
        // updateInstructions call at the end of onCreate.
        currentSide = ScanManager.ScanSide.FRONT;

        cameraView = findViewById(ViewIds.cameraView);
        cameraView.setLifecycleOwner(this);

        cameraView.setCameraListener(new CameraListener() {
            @Override
            public void onCameraEvent(CameraEvents events) {}

            @Override
            public void onCameraReady(CameraSession session) {
                // Pictures delivered to this callback are cropped and stored on the selected
                // document; which image they fill depends on the capture mode and currentSide.
                session.takePicture(new PictureCallback() {
                    @Override
                    public void onPictureTaken(Bitmap full) {
                        // In front-and-back mode, the first picture fills the front image and
                        // switches to the back side with captured still false, so the screen stays
                        // open for a second picture, which fills the back image. Any other mode
                        // stores only the front.
                        if (ScanManager.captureMode == ScanManager.CaptureMode.FRONT_AND_BACK) {
                            if (currentSide == ScanManager.ScanSide.FRONT) {
                                Session.getInstance().getCatalog().getSelectedDocument().getFrontImage().setTargetSize(targetSize);
                                // cropBitmap may return null, which is stored as is;
                                // ScanningResultActivity skips null bitmaps when building its
                                // pages.
                                Session.getInstance().getCatalog().getSelectedDocument().getFrontImage().setBitmap(cropBitmap(full));
                                currentSide = ScanManager.ScanSide.BACK;
                                captured = false;
                                updateInstructions();
                            } else {
                                Session.getInstance().getCatalog().getSelectedDocument().getBackImage().setTargetSize(targetSize);
                                Session.getInstance().getCatalog().getSelectedDocument().getBackImage().setBitmap(cropBitmap(full));
                                captured = true;
                            }
                        } else {
                            Session.getInstance().getCatalog().getSelectedDocument().getFrontImage().setTargetSize(targetSize);
                            Session.getInstance().getCatalog().getSelectedDocument().getFrontImage().setBitmap(cropBitmap(full));
                            captured = true;
                        }

                        // Reached with captured true only once every side required by the mode has
                        // been stored.
                        if (captured)
                            UiUtils.finishScanSuccess(ManualCaptureActivity.this);
                    }
                });
            }
        });

        ((Button) findViewById(ViewIds.cancelCaptureButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.cancelScan(ManualCaptureActivity.this);
            }
        });

        ((Button) findViewById(ViewIds.captureButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.capturePicture();
            }
        });

        ((Button) findViewById(ViewIds.flashButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between OFF and TORCH; any mode other than OFF switches to OFF.
                if (cameraView.getFlash() == FlashMode.OFF) {
                    cameraView.setFlash(FlashMode.TORCH);
                } else {
                    cameraView.setFlash(FlashMode.OFF);
                }
            }
        });

        updateInstructions();
        ScreenStyler.applyDocumentFonts(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending timeout timer once the activity is destroyed.
        if (pendingTask != null)
            pendingTask.cancelPending();
    }
}
