/*
 * Provider that returns whatever the module supplies, which is the default EventBus. Repeated
 * get() calls therefore yield one bus even without memoization. A null return throws
 * NullPointerException.
 */
package za.co.melmevel.melmevel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProvideEventBusFactory implements Provider<EventBus> {
  private final AppModule module;

  public ProvideEventBusFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideEventBusFactory create(AppModule module) {  
    return new ProvideEventBusFactory(module);
  }

  @Override
  public EventBus get() {  
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
