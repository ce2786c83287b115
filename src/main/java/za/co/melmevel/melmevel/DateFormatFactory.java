/*
 * Provider that asks AppModule for a DateFormat on every get call and rejects null. Whether
 * callers share one DateFormat instance depends only on what provideDateFormat returns.
 */
package za.co.melmevel.melmevel;

import java.text.DateFormat;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DateFormatFactory implements Provider<DateFormat> {
  private final AppModule component;

  public DateFormatFactory(AppModule component) {
    this.component = component;
  }

  public static DateFormatFactory create(AppModule component) {
    return new DateFormatFactory(component);
  }

  @Override
  public DateFormat get() {
    DateFormat provided = component.provideDateFormat();
    // When provideDateFormat yields null, this throws a NullPointerException with the message
    // instead of passing null to the class being injected.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
