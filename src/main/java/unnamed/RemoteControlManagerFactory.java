package unnamed;

public final class RemoteControlManagerFactory implements cxi {
  private final dhh<AccountStore> accountStoreProvider;
  private final dhh<ExtendedWebViewManager> webViewManagerProvider;

  public RemoteControlManagerFactory(
      dhh<AccountStore> accountStoreProvider,
      dhh<ExtendedWebViewManager> webViewManagerProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.webViewManagerProvider = webViewManagerProvider;
  }

  @Override
  public final Object b() {
    return new RemoteControlManager(accountStoreProvider.b(), webViewManagerProvider.b());
  }
}
