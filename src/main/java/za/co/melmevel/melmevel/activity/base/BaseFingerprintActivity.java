/*
 * Completes fingerprint login setup. After a successful fingerprint check, the cipher encrypts the
 * sign-up password held in the model. The Base64 ciphertext, the cipher's IV and a resolved flag
 * are then written to preferences. A confirmation dialog follows, and accepting it starts
 * DashboardActivity in a fresh task. A failed check or a failed encryption only shows a toast and
 * stores nothing.
 */
package za.co.melmevel.melmevel.activity.base;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;

public abstract class BaseFingerprintActivity extends BaseActivity {
  /**
   * Must hold a cipher initialised for encryption before onFingerprintAuthResult(true) arrives,
   * because encryptPasswordAndStore uses it without a null check.
   */
  public Cipher cipher;

  /*
   * Tells the user the password is secured and, once accepted, restarts at the home screen.
   */
  private void onKeyBytesReceived(byte[] encryptResult) {
    DialogBuilder builder = DialogBuilder.create(this);
    builder.setMessage("Password secured in Android Keystore. You will be able to login through your fingerprint in future.");
    builder.setAcceptText(R.string.ok);
    builder.setListener(new DialogBuilder.ButtonListener() {
      @Override
      public void onDismiss() {
      }

      @Override
      public void onAccept() {
        Intent it = new Intent(BaseFingerprintActivity.this, DashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so Back
        // cannot lead to the screens that led here.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
      }

      @Override
      public void onExtra() {
      }
    });
    builder.show();
  }

  public void onFingerprintAuthResult(boolean done) {
    if (done) {
      encryptPasswordAndStore();
    } else {
      Toast.makeText(this, "Fingerprint authentication failed. Retry from login", Toast.LENGTH_LONG).show();
    }
  }
  
  protected void encryptPasswordAndStore() {
    try {
      // Encrypt the user's password with the fingerprint-bound cipher
      byte[] encryptedPasswordBytes = cipher.doFinal(model.getSignUpUser().getPassword().getBytes("UTF-8"));
      // Kept where LoginActivity reads them back: the ciphertext, the IV, and fingerprint login on.
      preferences.edit()
          .putString("y.y.t", Base64.encodeToString(encryptedPasswordBytes, Base64.DEFAULT))
          .putString("t.y.y", Base64.encodeToString(cipher.getIV(), Base64.DEFAULT))
          .putString("aas.re.wd", StringResolver.resolveSecond(String.valueOf(true), this, crypto))
          .apply();
      // apply makes the values readable from this preferences object at once, even while the disk
      // write is still pending.
      onKeyBytesReceived(encryptedPasswordBytes);
    } catch (BadPaddingException | IllegalBlockSizeException e) {
      Toast.makeText(this, "Failed to encrypt the data with the generated key. Retry from login", Toast.LENGTH_LONG).show();
      Log.e("FingerPrintAuthenticate", "Failed to encrypt the data with the generated key." + e.getMessage());
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }
}
