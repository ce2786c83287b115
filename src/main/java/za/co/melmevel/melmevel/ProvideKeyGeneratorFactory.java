/*
 * Provider that passes through the module's key generator without a null check, because the module
 * returns null below API 23; callers receive that null.
 */
package za.co.melmevel.melmevel;

import javax.crypto.KeyGenerator;

import javax.inject.Provider;

public final class ProvideKeyGeneratorFactory implements Provider<KeyGenerator> {
  private final AppModule module;

  public ProvideKeyGeneratorFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideKeyGeneratorFactory create(AppModule module) {  
    return new ProvideKeyGeneratorFactory(module);
  }

  @Override
  public KeyGenerator get() {  
    return module.provideKeyGenerator();
  }
}
