/*
 * Provider that asks the module for a new cache instance on each get() and throws
 * NullPointerException if the module returns null; the component memoizes it.
 */
package za.co.melmevel.melmevel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCacheFactory implements Provider<AppComponent> {
  private final AppModule module;

  public ProvideCacheFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideCacheFactory create(AppModule module) {  
    return new ProvideCacheFactory(module);
  }

  @Override
  public AppComponent get() {  
    return Preconditions.checkNotNull(module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
