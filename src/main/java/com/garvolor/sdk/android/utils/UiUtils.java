/*
 * Activity helpers for the scan flow: loading fonts with a fallback, ending an activity in
 * success, failure, cancellation or timeout while reporting to AnalyticsTracker, and short fade
 * and flip animations. The animation and timeout helpers each create a new DelayedTaskRunner,
 * whose Handler needs a Looper on the calling thread, normally the UI thread. startTimeoutTimer
 * returns its runner so the caller can cancel the timeout; the other runners are reachable only
 * from their own callbacks.
 */
package com.garvolor.sdk.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.garvolor.sdk.android.DocumentScanner;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.DrawableIds;
import com.garvolor.sdk.android.customization.IIDDocumentCaptureConfig;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.images.Defaults;

public class UiUtils {

    /**
     * A null name returns null. If the asset cannot be turned into a font, the error is logged and
     * the default font of a fresh IIDDocumentCaptureConfig is tried instead; a failure there is
     * not caught and reaches the caller.
     */
    public static Typeface loadTypeface(AssetManager am, String typefaceName) {
        try {
            if (typefaceName != null) {
                return Typeface.createFromAsset(am, typefaceName);
            }
        } catch (RuntimeException re) {
            IIDLog.error("ScanKit", DocumentScanner.INTERNAL_TAG + re.getMessage());
            IIDDocumentCaptureConfig config = new IIDDocumentCaptureConfig();
            return Typeface.createFromAsset(am, config.getFont());
        }
        return null;
    }


    /**
     * Elapsed time is recorded before the result is set; RESULT_OK is returned with no intent.
     */
    public static void finishScanSuccess(Activity activity) {
        AnalyticsTracker.getInstance().addElapsedTime();

        activity.setResult(Activity.RESULT_OK);
        IIDLog.info("ScanKit", DocumentScanner.INTERNAL_TAG + "Successfully finished scanning.");
        activity.finish();
    }


    /**
     * messageId is resolved once, and that text is used for the analytics reason, the log line and
     * the "reason" extra; the raw id goes in FAILURE_MESSAGE_ID. cancelScan and the timeout pass
     * null extras. Analytics time and reason are added before finishDocumentCapture receives the
     * status.
     */
    public static void finishWithFailure(Activity activity, int messageId, String extras, AnalyticsTracker.Status status, int resultCode) {

        Intent intent = new Intent();

        String message = activity.getString(messageId);

        AnalyticsTracker.getInstance().addElapsedTime();
        AnalyticsTracker.getInstance().addReason(message, extras);

        AnalyticsTracker.getInstance().finishDocumentCapture(status);
        IIDLog.error("ScanKit", DocumentScanner.INTERNAL_TAG + status.name() + ": " + message);

        intent.putExtra("reason", message);
        intent.putExtra("FAILURE_MESSAGE_ID", messageId);

        activity.setResult(resultCode, intent);
        activity.finish();
    }




    /**
     * Null views are ignored. Otherwise alpha drops to 0 at once, then after 500 ms rises to 1
     * over 500 ms, so the view is fully visible about a second after the call.
     */
    public static void fadeIn(@Nullable final View view) {

        final DelayedTaskRunner taskRunner = new DelayedTaskRunner();

        if (view != null) {
            view.setAlpha(0);

            taskRunner.postDelayed(500L, new Runnable() {
                @Override
                public void run() {
                    // setListener replaces any listener on this view's animator. Ending or
                    // cancelling clears whatever is still queued on this runner.
                    view.animate().alpha(1).setDuration(500L)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    taskRunner.cancelPending();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    taskRunner.cancelPending();
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                }
            });
        }
        }

        /**
         * Shows the image, waits 250 ms, then squeezes scaleX from 1 to 0 over 500 ms. It swaps in
         * the flipped drawable and stretches back to 1 over 500 ms. 250 ms later it hides the view
         * and restores the unflipped drawable, about 1.5 s in all.
         */
        public static void animateImageFlip(@Nullable final ImageView imageView) {

        final DelayedTaskRunner taskRunner = new DelayedTaskRunner();

            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                taskRunner.postDelayed(250L, new Runnable() {
                    @Override
                    public void run() {
                        final ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0f);
                        final ObjectAnimator growAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f);
                        shrinkAnimator.setInterpolator(new DecelerateInterpolator());
                        growAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        shrinkAnimator.setDuration(500L);
                        growAnimator.setDuration(500L);

                        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The drawable changes while the view is zero wide, so the swap is
                                // not seen before the grow animation starts.
                                imageView.setImageResource(DrawableIds.flippedImage);
                                growAnimator.start();
                            }
                        });

                        growAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Reuses the same runner for the final step, which hides the view
                                // and resets it to the unflipped drawable so another flip starts
                                // from the same state.
                                taskRunner.postDelayed(250L, new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setVisibility(View.INVISIBLE);
                                        imageView.setImageResource(DrawableIds.unflippedImage);
                                    }
                                });
                            }
                        });

                        shrinkAnimator.start();
                    }
                });
            }
        }


    /**
     * Reports the cancellation first; finish only schedules the activity to close, so the selected
     * document is still cleared afterwards within this call.
     */
    public static void cancelScan(Activity activity) {
        UiUtils.finishWithFailure(activity, StringIds.scanCancelledMessage, null, AnalyticsTracker.Status.CANCELLED, Activity.RESULT_CANCELED);
        Session.getInstance().getCatalog().clearSelectedDocument();
    }

    /**
     * Schedules a failure finish with the session-timeout message after the configured number of
     * seconds. The 1000L factor makes the delay a long, so a 90 second setting gives 90000 ms. The
     * caller keeps the returned runner and calls cancelPending to stop the timeout.
     */
    public static DelayedTaskRunner startTimeoutTimer(final Activity activity) {

        final DelayedTaskRunner taskRunner = new DelayedTaskRunner();

        // The timeout setting is given in seconds
        taskRunner.postDelayed(Defaults.getSessionTimeout() * 1000L, new Runnable() {
            @Override
            public void run() {
                if (taskRunner.getHandler() != null) {
                    UiUtils.finishWithFailure(activity, StringIds.sessionTimeoutMessage, null, AnalyticsTracker.Status.FAILURE, Activity.RESULT_CANCELED);
                }
            }
        });

        return taskRunner;
    }
  }
