/*
 * Provider for FingerprintManagerCompat. Unlike the three key-store providers, it keeps the
 * non-null check, since the module has no API guard for this binding. Each get() asks the module
 * again, but the component's DoubleCheck means that happens once.
 */
package za.co.melmevel.melmevel;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSecureStoreFactory implements Provider<FingerprintManagerCompat> {
  private final AppModule module;

  public ProvideSecureStoreFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideSecureStoreFactory create(AppModule module) {  
    return new ProvideSecureStoreFactory(module);
  }

  @Override
  public FingerprintManagerCompat get() {  
    return Preconditions.checkNotNull(module.provideSecureStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
