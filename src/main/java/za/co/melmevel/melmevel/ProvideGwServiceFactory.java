package za.co.melmevel.melmevel;

import com.google.gson.Gson;

import m.a.a;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.service.GWAPI;
import za.co.melmevel.melmevel.service.GWService;

/**
 * Builds GWService from the API, event bus, Gson and a string provider.
 */
public final class ProvideGwServiceFactory implements a {
  private final AppModule module;

  private final a<GWAPI> gwApiProvider;

  private final a<EventBus> eventBusProvider;

  private final a<Gson> gsonProvider;

  /**
   * Wired to the network-error-message provider. Its value becomes the fourth GWService
   * constructor argument.
   */
  private final a<String> stringProvider;

  public ProvideGwServiceFactory(
      AppModule module, 
      a<GWAPI> gwApiProvider, 
      a<EventBus> eventBusProvider, 
      a<Gson> gsonProvider, 
      a<String> stringProvider) {  
    this.module = module;
    this.gwApiProvider = gwApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.gsonProvider = gsonProvider;
    this.stringProvider = stringProvider;
  }

  public static ProvideGwServiceFactory create(
      AppModule module, 
      a<GWAPI> gwApiProvider, 
      a<EventBus> eventBusProvider, 
      a<Gson> gsonProvider, 
      a<String> stringProvider) {  
    return new ProvideGwServiceFactory(module, gwApiProvider, eventBusProvider, gsonProvider, stringProvider);
  }

  /**
   * All four dependencies are read on each call, in the same order as the GWService constructor
   * parameters.
   */
  @Override
  public GWService get() {  
    return k.a.b.b(module.provideGwService(gwApiProvider.get(), eventBusProvider.get(), gsonProvider.get(), stringProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
