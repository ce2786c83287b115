/*
 * Provider that passes through the module's KeyguardManager unchecked. Below API 23 the module
 * returns null, and that null is injected into the fingerprint and login screens.
 */
package za.co.melmevel.melmevel;

import android.app.KeyguardManager;

import javax.inject.Provider;

public final class ProvideKeyguardManagerFactory implements Provider<KeyguardManager> {
  private final AppModule module;

  public ProvideKeyguardManagerFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideKeyguardManagerFactory create(AppModule module) {  
    return new ProvideKeyguardManagerFactory(module);
  }

  @Override
  public KeyguardManager get() {  
    return module.provideKeyguardManager();
  }
}
