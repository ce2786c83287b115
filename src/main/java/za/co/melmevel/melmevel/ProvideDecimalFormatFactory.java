package za.co.melmevel.melmevel;

import java.text.DecimalFormat;

import m.a.a;

/**
 * Two-decimal formatter. Each get returns a new instance built by the module.
 */
public final class ProvideDecimalFormatFactory implements a {
  private final AppModule module;

  public ProvideDecimalFormatFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideDecimalFormatFactory create(AppModule module) {  
    return new ProvideDecimalFormatFactory(module);
  }

  @Override
  public DecimalFormat get() {  
    return k.a.b.b(module.provideDecimalFormat(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
