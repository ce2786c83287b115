/*
 * Provider for the Model: each get() asks the module for a new Model and rejects null. The
 * component memoizes it, so every injected class and the API interceptor share one instance.
 */
package za.co.melmevel.melmevel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import za.co.melmevel.melmevel.domain.Model;

public final class ProvideModelFactory implements Provider<Model> {
  private final AppModule module;

  public ProvideModelFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideModelFactory create(AppModule module) {  
    return new ProvideModelFactory(module);
  }

  @Override
  public Model get() {  
    return Preconditions.checkNotNull(module.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
