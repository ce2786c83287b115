/*
 * Provider that fetches a retrofit Client from AppModule each time get is called and refuses a
 * null result. No Client is cached here, so every get call asks the module again.
 */
package za.co.melmevel.melmevel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.client.Client;

public final class ClientFactory implements Provider<Client> {
  private final AppModule component;

  public ClientFactory(AppModule component) {
    this.component = component;
  }

  /**
   * Static factory that gives the same result as the constructor, holding the given module for
   * later get calls.
   */
  public static ClientFactory create(AppModule component) {
    return new ClientFactory(component);
  }

  @Override
  public Client get() {
    Client provided = component.provideClient();
    // Dagger's checkNotNull throws a NullPointerException carrying this message when provideClient
    // returns null, so callers never receive a null Client.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
