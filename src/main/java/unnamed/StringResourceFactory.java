/*
 * Supplies the application_name string, read from the context on every get(). In the component it
 * feeds the analytics tracker factory as the app name, and a null string fails with
 * NullPointerException.
 */
package unnamed;

import android.content.Context;

import com.telvovia.stbemu.R;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Static string resources
 */
public final class StringResourceFactory implements Factory {
  private final AppModule module;
  private final Provider<Context> context;

  public StringResourceFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(context.get().getString(R.string.application_name),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
