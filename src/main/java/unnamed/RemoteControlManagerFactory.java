/*
 * Builds a new RemoteControlManager on every get call from the values both providers return at
 * that moment; nothing is cached here.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteControlManagerFactory implements Factory {
  private final Provider<AccountStore> accountStoreProvider;
  private final Provider<ExtendedWebViewManager> webViewManagerProvider;

  public RemoteControlManagerFactory(
      Provider<AccountStore> accountStoreProvider,
      Provider<ExtendedWebViewManager> webViewManagerProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.webViewManagerProvider = webViewManagerProvider;
  }

  @Override
  public final Object get() {
    return new RemoteControlManager(accountStoreProvider.get(), webViewManagerProvider.get());
  }
}
