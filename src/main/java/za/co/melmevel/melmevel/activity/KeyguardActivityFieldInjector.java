package za.co.melmevel.melmevel.activity;

import android.app.KeyguardManager;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/**
 * Assigns the keyguard and key fields of LoginActivity directly, so those fields must stay
 * visible to this package.
 */
public final class KeyguardActivityFieldInjector {
  public static void setKeyguardManager(LoginActivity target, KeyguardManager keyGuardManager) {
    target.keyguardManager = keyGuardManager;
  }

  public static void setKeyStore(LoginActivity target, KeyStore keyStore) {
    target.keyStore = keyStore;
  }

  public static void setKeyGenerator(LoginActivity target, KeyGenerator keyGenerator) {
    target.keyGenerator = keyGenerator;
  }
}
