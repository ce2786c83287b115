/*
 * Provider that passes through the module's Android Keystore without a null check, so the null
 * returned below API 23 reaches callers.
 */
package za.co.melmevel.melmevel;

import java.security.KeyStore;

import javax.inject.Provider;

public final class ProvideKeyStoreFactory implements Provider<KeyStore> {
  private final AppModule module;

  public ProvideKeyStoreFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideKeyStoreFactory create(AppModule module) {  
    return new ProvideKeyStoreFactory(module);
  }

  @Override
  public KeyStore get() {  
    return module.provideKeyStore();
  }
}
