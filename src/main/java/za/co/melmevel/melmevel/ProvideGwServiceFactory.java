/*
 * Provider that builds GWService from four dependency providers held as fields. Each get()
 * resolves the API, event bus, Gson and the String in that order and hands them to the module. A
 * null result throws NullPointerException.
 */
package za.co.melmevel.melmevel;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.service.GWAPI;
import za.co.melmevel.melmevel.service.GWService;

public final class ProvideGwServiceFactory implements Provider<GWService> {
  private final AppModule module;

  private final Provider<GWAPI> gwApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The component passes the network-unavailable message here. A different Provider<String> would
   * change what GWService receives as its network error message.
   */
  private final Provider<String> stringProvider;

  public ProvideGwServiceFactory(
      AppModule module, 
      Provider<GWAPI> gwApiProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<Gson> gsonProvider, 
      Provider<String> stringProvider) {  
    this.module = module;
    this.gwApiProvider = gwApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.gsonProvider = gsonProvider;
    this.stringProvider = stringProvider;
  }

  public static ProvideGwServiceFactory create(
      AppModule module, 
      Provider<GWAPI> gwApiProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<Gson> gsonProvider, 
      Provider<String> stringProvider) {  
    return new ProvideGwServiceFactory(module, gwApiProvider, eventBusProvider, gsonProvider, stringProvider);
  }

  @Override
  public GWService get() {  
    // Through the component's providers, the first call here also builds GWAPI and, through it,
    // the pinned HTTP client.
    return Preconditions.checkNotNull(module.provideGwService(gwApiProvider.get(), eventBusProvider.get(), gsonProvider.get(), stringProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
