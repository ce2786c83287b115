/*
 * Provider that builds a new GWService on each get(), asking its four providers for the API, event
 * bus, Gson and network error message in that order. The static create method only wraps the
 * constructor. Each get() calls every provider again, so whether services share dependencies
 * depends on those providers.
 */
package za.co.melmevel.melmevel.service;

import com.google.gson.Gson;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class GWService_Factory implements Provider<GWService> {
  private final Provider<GWAPI> gwAPIProvider;
  private final Provider<EventBus> busProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<String> networkErrorMessageProvider;

  public GWService_Factory(Provider<GWAPI> gwAPIProvider, Provider<EventBus> busProvider,
      Provider<Gson> gsonProvider, Provider<String> networkErrorMessageProvider) {

      this.gwAPIProvider = gwAPIProvider;
      this.busProvider = busProvider;
      this.gsonProvider = gsonProvider;
      this.networkErrorMessageProvider = networkErrorMessageProvider;
  }

  @Override
  public GWService get() {
    // Argument order must match the GWService constructor: API, bus, Gson, then message.
    return new GWService(gwAPIProvider.get(), busProvider.get(), gsonProvider.get(), networkErrorMessageProvider.get());
  }

  public static GWService_Factory create(Provider<GWAPI> gwAPIProvider,
      Provider<EventBus> busProvider, Provider<Gson> gsonProvider, Provider<String> networkErrorMessageProvider) {
    return new GWService_Factory(gwAPIProvider, busProvider, gsonProvider, networkErrorMessageProvider);
  }
}
