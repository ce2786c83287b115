/*
 * Provider of the network error message String taken from AppModule. get calls
 * provideNetworkErrorMessage each time and throws if the result is null.
 */
package za.co.melmevel.melmevel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StringFactory implements Provider<String> {
  private final AppModule component;

  public StringFactory(AppModule component) {
    this.component = component;
  }

  public static StringFactory create(AppModule component) {
    return new StringFactory(component);
  }

  @Override
  public String get() {
    String provided = component.provideNetworkErrorMessage();
    // A null message throws a NullPointerException here, so code that receives this String never
    // has to check it for null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
