package za.co.melmevel.melmevel;

import m.a.a;

/**
 * Supplies the application from AppModule and rejects a null result, since the provider method is
 * not marked nullable.
 */
public final class GWApplicationFactory implements a {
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
    k.a.b.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
