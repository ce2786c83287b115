package za.co.melmevel.melmevel;

import m.a.a;

import org.greenrobot.eventbus.EventBus;

/**
 * Every get returns the module's event bus, which is the default process-wide bus.
 */
public final class ProvideEventBusFactory implements a {
  private final AppModule module;

  public ProvideEventBusFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideEventBusFactory create(AppModule module) {  
    return new ProvideEventBusFactory(module);
  }

  @Override
  public EventBus get() {  
    return k.a.b.b(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
