package unnamed;

import android.content.Context;

public final class SettingsNavigatorFactory implements cxi {
  private final dhh<Context> contextProvider;
  private final dhh<TextReader> textReaderProvider;

  public SettingsNavigatorFactory(dhh<Context> c, dhh<TextReader> p) {
    contextProvider = c;
    textReaderProvider = p;
  }

  @Override
  public final Object b() {
    return new SettingsNavigator(contextProvider.b(), textReaderProvider.b());
  }
}
