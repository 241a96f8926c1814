/*
 * Builds a new SettingsNavigator on each get call from the Context and TextReader the providers
 * currently supply.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsNavigatorFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<TextReader> textReaderProvider;

  public SettingsNavigatorFactory(Provider<Context> c, Provider<TextReader> p) {
    contextProvider = c;
    textReaderProvider = p;
  }

  @Override
  public final Object get() {
    return new SettingsNavigator(contextProvider.get(), textReaderProvider.get());
  }
}
