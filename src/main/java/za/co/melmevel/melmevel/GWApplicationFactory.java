/*
 * Provider that hands out the GWApplication held by AppModule through getApplication on each get
 * call. A null application stops injection with an exception and is never returned.
 */
package za.co.melmevel.melmevel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GWApplicationFactory implements Provider<GWApplication> {
  private final AppModule component;

  public GWApplicationFactory(AppModule component) {
    this.component = component;
  }

  public static GWApplicationFactory create(AppModule component) {
    return new GWApplicationFactory(component);
  }

  @Override
  public GWApplication get() {
    GWApplication provided = component.getApplication();
    // This guard makes a null from getApplication fail here with a NullPointerException, so a
    // missing application never reaches an injected field.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
