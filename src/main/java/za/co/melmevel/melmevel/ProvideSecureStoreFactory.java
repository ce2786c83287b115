package za.co.melmevel.melmevel;

import m.a.a;

/**
 * Factory for the secure-store binding; each get builds the store from the application.
 */
public final class ProvideSecureStoreFactory implements a {
  private final AppModule module;

  public ProvideSecureStoreFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideSecureStoreFactory create(AppModule module) {  
    return new ProvideSecureStoreFactory(module);
  }

  @Override
  public g.i.f.a.a get() {  
    return k.a.b.b(module.provideSecureStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
