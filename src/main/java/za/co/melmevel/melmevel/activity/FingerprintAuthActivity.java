package za.co.melmevel.melmevel.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseFingerprintActivity;
import za.co.melmevel.melmevel.fragment.FingerprintDialogFragment;
import za.co.melmevel.melmevel.util.FingerprintCipher;

/**
 * Asks whether to log in with a fingerprint from now on. Yes makes a key, opens the fingerprint
 * dialog with a cipher initialised for encryption, and the base class stores the password once the
 * dialog reports success. No leaves as the extras say: "goToLogin" to a fresh login,
 * "dontGoAnywhere" back to the caller, otherwise to the dashboard.
 */
public class FingerprintAuthActivity extends BaseFingerprintActivity {

    protected KeyguardManager keyguardManager;
    protected KeyStore keyStore;
    protected KeyGenerator keyGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGwApplication().getAppComponent().inject(this);

        if (setContentLayout(R.layout.activity_fingerprint_auth)) {
            return;
        }
    }

    public void onYesHandler() {
        FingerprintCipher fingerprintHelper = FingerprintCipher.getInstance(keyGenerator, keyStore, null);
        fingerprintHelper.createKey();
        fingerprintHelper.createCipher();
        if (fingerprintHelper.initEncryptCipher()) {
            cipher = fingerprintHelper.getCipher();
            FingerprintDialogFragment fingerprintDialog = new FingerprintDialogFragment();
            fingerprintDialog.setCryptoObject(new FingerprintManagerCompat.CryptoObject(cipher));
            fingerprintDialog.setMode(FingerprintDialogFragment.AuthMode.FINGERPRINT);
            fingerprintDialog.show(getSupportFragmentManager(), "FingerprintAuthDialogue");
        }
    }

    public void onNoHandler() {
        if (getIntent().getBooleanExtra("goToLogin", false)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (!getIntent().getBooleanExtra("dontGoAnywhere", false)) {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
