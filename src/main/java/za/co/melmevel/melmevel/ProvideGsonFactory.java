/*
 * Provider that asks the module for a Gson with the ISO date adapter on each get(). A null result
 * throws NullPointerException, and the component's DoubleCheck keeps a single instance.
 */
package za.co.melmevel.melmevel;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideGsonFactory implements Provider<Gson> {
  private final AppModule module;

  public ProvideGsonFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideGsonFactory create(AppModule module) {  
    return new ProvideGsonFactory(module);
  }

  @Override
  public Gson get() {  
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
