package za.co.melmevel.melmevel.service;

import com.google.gson.Gson;

import m.a.a;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds a new GWService on every get() call. No instance is cached here.
 */
public final class GWService_Factory implements a<GWService> {
  private final a<GWAPI> gwAPIProvider;
  private final a<EventBus> busProvider;
  private final a<Gson> gsonProvider;
  private final a<String> networkErrorMessageProvider;

  public GWService_Factory(a<GWAPI> gwAPIProvider, a<EventBus> busProvider,
      a<Gson> gsonProvider, a<String> networkErrorMessageProvider) {

      this.gwAPIProvider = gwAPIProvider;
      this.busProvider = busProvider;
      this.gsonProvider = gsonProvider;
      this.networkErrorMessageProvider = networkErrorMessageProvider;
  }

  @Override
  public GWService get() {
    // The argument order must match GWService's constructor: API, bus, Gson, network error
    // message.
    return new GWService(gwAPIProvider.get(), busProvider.get(), gsonProvider.get(), networkErrorMessageProvider.get());
  }

  /**
   * A static alternative to the constructor, taking the same four arguments.
   */
  public static GWService_Factory create(a<GWAPI> gwAPIProvider,
      a<EventBus> busProvider, a<Gson> gsonProvider, a<String> networkErrorMessageProvider) {
    return new GWService_Factory(gwAPIProvider, busProvider, gsonProvider, networkErrorMessageProvider);
  }
}
