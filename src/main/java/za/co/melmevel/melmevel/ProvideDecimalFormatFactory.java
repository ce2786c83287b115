/*
 * Provider for the two-decimal DecimalFormat. Each get() calls the module for a new instance, and
 * if the module returns null, checkNotNull throws NullPointerException with the given message.
 */
package za.co.melmevel.melmevel;

import java.text.DecimalFormat;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDecimalFormatFactory implements Provider<DecimalFormat> {
  private final AppModule module;

  public ProvideDecimalFormatFactory(AppModule module) {  
    this.module = module;
  }

  public static ProvideDecimalFormatFactory create(AppModule module) {  
    return new ProvideDecimalFormatFactory(module);
  }

  @Override
  public DecimalFormat get() {  
    return Preconditions.checkNotNull(module.provideDecimalFormat(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
