package unnamed;

import android.content.Context;

public final class RemoteControlManager implements RemoteControl {
  private final AccountStore component;
  protected ExtendedWebViewManager webView;
  private pg<dcj> subscription = pg.a();

  public RemoteControlManager(AccountStore component, ExtendedWebViewManager webView) {
    this.component = component;
    this.webView = webView;
  }

  private pg<DiscoveryProvider> discoverers() {
    return pg.b(new MulticastDiscovery(component.getPreferences()));
  }

  @Override
  public final void restart(Context context) {
    dispose();
    start(context);
  }

  @Override
  public final void start(Context context) {
    // A remote started before (by a restart from the settings) stops first, or it listens on.
    dispose();
    if (component.getPreferences().getRcEnabled()) {
      subscription =
          discoverers().a((pk<DiscoveryProvider, dcj>) discoverer -> discover(context, discoverer));
    }
  }

  private dcj discover(Context context, DiscoveryProvider discoverer) {
    return discoverer
        .discover(context)
        .b(dhd.c())
        .a(this::sendEvent, fcl::a, RemoteControlManager::doNothing);
  }

  private void sendEvent(String event) throws Exception {
    webView.getActive().a(webView -> sendToWebView(event, webView));
  }

  private static void sendToWebView(String event, ManagedWebView webView) {
    webView.evaluateScript(event);
  }

  @Override
  public final void dispose() {
    subscription.a(RemoteControlManager::disposeSubscription);
  }

  private static void doNothing() throws Exception {
  }

  private static void disposeSubscription(dcj subscription) {
    subscription.a();
  }
}
