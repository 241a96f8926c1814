/*
 * Starts and stops remote control: when it is enabled in preferences, subscribes to multicast
 * discovery and runs each emitted string as script in the active web view. The single subscription
 * is kept so restart and dispose can stop it.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

public final class RemoteControlManager implements RemoteControl {
  private final AccountStore accountStore;
  protected ExtendedWebViewManager webView;
  /**
   * Not reset after disposal, so a later dispose call disposes the same Disposable again.
   */
  private Optional<Disposable> subscription = Optional.empty();

  public RemoteControlManager(AccountStore accountStore, ExtendedWebViewManager webView) {
    this.accountStore = accountStore;
    this.webView = webView;
  }

  private Optional<DiscoveryProvider> discoverers() {
    // Always present, since a newly constructed instance is never null.
    return Optional.ofNullable(new MulticastDiscovery(accountStore.getPreferences()));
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
    if (accountStore.getPreferences().getRcEnabled()) {
      subscription =
          discoverers().map((Function<DiscoveryProvider, Disposable>) discoverer -> discover(context, discoverer));
    }
  }

  private Disposable discover(Context context, DiscoveryProvider discoverer) {
    return discoverer
        .discover(context)
        .subscribeOn(Schedulers.newThread())
        .subscribe(this::sendEvent, Logger::error, RemoteControlManager::doNothing);
  }

  private void sendEvent(String event) throws Exception {
    // With no active web view the event is dropped.
    webView.getActive().ifPresent(webView -> sendToWebView(event, webView));
  }

  private static void sendToWebView(String event, ManagedWebView webView) {
    webView.evaluateScript(event);
  }

  @Override
  public final void dispose() {
    subscription.ifPresent(RemoteControlManager::disposeSubscription);
  }

  private static void doNothing() throws Exception {
  }

  private static void disposeSubscription(Disposable subscription) {
    subscription.dispose();
  }
}
