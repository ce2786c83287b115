package za.co.melmevel.melmevel.activity;

import android.app.KeyguardManager;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/**
 * Assigns the keyguard and key fields of FingerprintAuthActivity directly, so those fields must stay
 * visible to this package.
 */
public final class KeyStoreActivityFieldInjector {
  public static void setKeyguardManager(FingerprintAuthActivity target, KeyguardManager keyGuardManager) {
    target.keyguardManager = keyGuardManager;
  }

  public static void setKeyStore(FingerprintAuthActivity target, KeyStore keyStore) {
    target.keyStore = keyStore;
  }

  public static void setKeyGenerator(FingerprintAuthActivity target, KeyGenerator keyGenerator) {
    target.keyGenerator = keyGenerator;
  }
}
