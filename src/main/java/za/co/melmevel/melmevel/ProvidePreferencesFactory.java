/*
 * Provider that returns the module's private "gw_preferences" SharedPreferences and throws
 * NullPointerException if the module ever returns null. The component memoizes it for all injected
 * classes.
 */
package za.co.melmevel.melmevel;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePreferencesFactory implements Provider<SharedPreferences> {
  private final AppModule module;

  public ProvidePreferencesFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvidePreferencesFactory create(AppModule module) {  
    return new ProvidePreferencesFactory(module);
  }

  @Override
  public SharedPreferences get() {  
    return Preconditions.checkNotNull(module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
