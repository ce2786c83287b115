/*
 * Drives a fingerprint prompt's icon and status text from FingerprintManagerCompat callbacks and
 * reports the final outcome to a Callback2. A Factory holds the manager and builds one handler per
 * icon, text view and callback; authenticate() starts a scan with this handler as the callback,
 * and cancel() stops it. Failures and help messages show a temporary error that resetTask clears
 * after 1600 ms, while a hard error or a success is shown first and only then forwarded to the
 * callback after a delay.
 */
package za.co.melmevel.melmevel.util;

import android.annotation.TargetApi;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import za.co.melmevel.melmevel.R;

/**
 * Level 23 matches the Resources.getColor(int, Theme) calls below, which exist only from that API
 * level.
 */
@TargetApi(23)
public class FingerprintAuthHandler extends FingerprintManagerCompat.AuthenticationCallback {

    private final FingerprintManagerCompat biometricPrompt;
    private final Callback2 callback;
    private final ImageView iconView;
    private final TextView statusText;
    private CancellationSignal cancellationSignal;
    /**
     * Set by cancel() and cleared by authenticate(), so an error delivered after a deliberate
     * cancel is neither shown nor forwarded to callback.onError().
     */
    boolean cancelled;

    /**
     * Restores the idle hint text, black colour and blue icon; showError() schedules it after each
     * error message.
     */
    Runnable resetTask= new Runnable() {
        @Override
        public void run() {
            statusText.setTextColor(statusText.getResources().getColor(R.color.black, null));
            statusText.setText(statusText.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.btn_touchid_blue);
        }
    };

    public interface Callback2 {
        void onSuccess();
        void onError();
    }

    private void showError(CharSequence error) {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText(error);
        statusText.setTextColor(statusText.getResources().getColor(R.color.orange_error, null));
        // Removing any pending reset first means repeated failures restart the 1600 ms window,
        // instead of an earlier reset wiping a newer message.
        statusText.removeCallbacks(resetTask);
        statusText.postDelayed(resetTask, 1600);
    }

    @Override
    public void onAuthenticationError(int errMsgId,
                  CharSequence errString) {
        if (!cancelled) {
            showError(errString);
            // The delay keeps the error on screen for 1600 ms before callback.onError() runs.
            iconView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    }, 1600);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        showError(iconView.getResources().getString(
                R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId,
                  CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManagerCompat.AuthenticationResult result) {
        // Cancels a pending reset so the success text isn't replaced by the hint before
        // callback.onSuccess() fires 1300 ms later.
        statusText.removeCallbacks(resetTask);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(
                statusText.getResources().getColor(R.color.success_color, null));
        statusText.setText(
                statusText.getResources().getString(R.string.fingerprint_success));
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        }, 1300);

    }

    public boolean isAvailable() {
        return biometricPrompt.isHardwareDetected() && biometricPrompt.hasEnrolledFingerprints();
    }

    public void authenticate(
            FingerprintManagerCompat.CryptoObject crypto) {
        // Returns without scanning when there is no hardware or no enrolled fingerprint, so no
        // callback ever fires; callers can check isAvailable() first.
        if (!isAvailable()) return;
        // A fresh signal for each scan, because cancel() discards the previous one.
        cancellationSignal =  new CancellationSignal();
        cancelled = false;
        biometricPrompt
                .authenticate(crypto, 0 /* flags */, cancellationSignal, this,
                        null /* handler */);
        iconView.setImageResource(R.drawable.btn_touchid_blue);
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }


    private FingerprintAuthHandler(FingerprintManagerCompat biometricPrompt,
                                   ImageView icon, TextView errorTextView, Callback2 callback) {
        this.biometricPrompt = biometricPrompt;
        this.iconView = icon;
        this.statusText = errorTextView;
        this.callback = callback;
    }

    public static class Factory {

        private final FingerprintManagerCompat biometricPrompt;


        public Factory(FingerprintManagerCompat biometricPrompt) {
            this.biometricPrompt = biometricPrompt;
        }

        public FingerprintAuthHandler create(ImageView icon,
                                             TextView errorTextView, FingerprintAuthHandler.Callback2 callback) {
            return new FingerprintAuthHandler(biometricPrompt, icon,
                    errorTextView, callback);
        }
    }
}
