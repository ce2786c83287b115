package za.co.melmevel.melmevel.activity;

import android.app.KeyguardManager;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/**
 * Assigns the keyguard and key fields of KeyguardActivity directly, so those fields must stay
 * visible to this package.
 */
public final class KeyguardActivityFieldInjector {
  public static void setKeyguardManager(KeyguardActivity target, KeyguardManager keyGuardManager) {
    target.keyguardManager = keyGuardManager;
  }

  public static void setKeyStore(KeyguardActivity target, KeyStore keyStore) {
    target.keyStore = keyStore;
  }

  public static void setKeyGenerator(KeyguardActivity target, KeyGenerator keyGenerator) {
    target.keyGenerator = keyGenerator;
  }
}
