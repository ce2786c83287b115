package za.co.melmevel.melmevel;

import m.a.a;

/**
 * The module builds a new CacheImpl on each call it receives.
 */
public final class ProvideCacheFactory implements a {
  private final AppModule module;

  public ProvideCacheFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideCacheFactory create(AppModule module) {  
    return new ProvideCacheFactory(module);
  }

  @Override
  public AppComponent get() {  
    return k.a.b.b(module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
