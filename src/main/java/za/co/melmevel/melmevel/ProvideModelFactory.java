package za.co.melmevel.melmevel;

import m.a.a;

import za.co.melmevel.melmevel.domain.Model;

/**
 * Each get returns the module's Model. The module creates a new instance every time.
 */
public final class ProvideModelFactory implements a {
  private final AppModule module;

  public ProvideModelFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideModelFactory create(AppModule module) {  
    return new ProvideModelFactory(module);
  }

  @Override
  public Model get() {  
    return k.a.b.b(module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
