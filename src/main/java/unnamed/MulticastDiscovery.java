/*
 * Turns the device's network interfaces into one merged stream of remote-control events.
 * Interfaces that pass the name filter each get a socket joined to the multicast group, and those
 * with a usable address become a DiscoveryResponder whose stream is merged in. A Wi-Fi multicast
 * lock is taken when the stream is subscribed and released when it terminates or is disposed.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

public final class MulticastDiscovery implements DiscoveryProvider {
  /**
   * Static, so shared by all instances; reset to 0 at each discover call, giving responders ids 0,
   * 1, 2 and so on in creation order.
   */
  private static final AtomicInteger handlerCounter = new AtomicInteger(0);
  private final AppSettingsEntity appState;
  static final InetSocketAddress MULTICAST_ADDRESS = new InetSocketAddress("224.0.0.255", 6000);

  public MulticastDiscovery(AppSettingsEntity appState) {
    this.appState = appState;
  }

  private Observable<DiscoveryResponder> createHandler(NetworkInterface iface) {
    return Observable.create(emitter -> openSocket(iface, emitter));
  }

  private static boolean isUsableAddress(InetAddress remote) {
    return !remote.isLinkLocalAddress() && remote instanceof Inet4Address;
  }

  @Override
  public final Observable<String> discover(Context context) {
    final WifiManager wifi =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    final WifiManager.MulticastLock lock = wifi.createMulticastLock("ptclock");

    handlerCounter.set(0);
    return NetworkInterfaceRepository.getInterfaces()
        .filter(MulticastDiscovery::isEthernetOrWifi)
        .flatMap(this::createHandler)
        .flatMap(iface -> start(context, iface))
        .doOnSubscribe(disposable -> acquireLock(lock, disposable))
        .doFinally(() -> releaseLock(lock));
  }

  private static boolean isEthernetOrWifi(NetworkInterface i) throws Exception {
    // Loopback interfaces pass whatever their name; any other interface passes only if its name
    // starts with eth or wlan.
    return i.isLoopback() || i.getName().startsWith("eth") || i.getName().startsWith("wlan");
  }

  private static ObservableSource<String> start(Context context, DiscoveryResponder iface) throws Exception {
    return iface.start(context);
  }

  private static void acquireLock(WifiManager.MulticastLock lock, Disposable disposable)
      throws Exception {
    lock.acquire();
  }

  private static void releaseLock(WifiManager.MulticastLock lock) throws Exception {
    if (lock.isHeld()) {
      lock.release();
    }
  }

  private void openSocket(NetworkInterface iface, ObservableEmitter<DiscoveryResponder> emitter)
      throws Exception {
    MulticastSocket socket = null;
    try {
      // Binds the group port on all local addresses, then joins the group on this one interface
      // only.
      socket = new MulticastSocket(MULTICAST_ADDRESS.getPort());
      socket.joinGroup(MULTICAST_ADDRESS, iface);
      socket.setReuseAddress(true);
      socket.setBroadcast(true);
      socket.setSoTimeout(0);
      // The second call wins, so receives time out after 1000 ms, which bounds each pass of the
      // responder loop.
      socket.setSoTimeout(1000);
      // Takes the interface's first IPv4, non-link-local address in enumeration order.
      Optional<InetAddress> address =
          Stream.of(new NetworkInterface[] {iface})
              .map((Function<NetworkInterface, Enumeration<InetAddress>>) NetworkInterface::getInetAddresses)
              .map((Function<Enumeration<InetAddress>, ArrayList<InetAddress>>) Collections::list)
              .flatMap((Function<ArrayList<InetAddress>, Stream<InetAddress>>) Stream::of)
              .filter((Predicate<InetAddress>) MulticastDiscovery::isUsableAddress)
              .findFirst();
      if (address.isPresent()) {
        DiscoveryResponder handler = new DiscoveryResponder(
                appState,
                handlerCounter.getAndIncrement(),
                socket,
                address.get());
        emitter.onNext(handler);
        socket = null; // the handler owns it now
      } else {
        Logger.error("Cannot find a valid address for interface %s", iface);
      }
    } catch (SocketException e) {
      Logger.rootTree.error(e);
    } catch (IOException e) {
      Logger.error(e);
    }
    // Closes the socket only when no responder took it over: no usable address, or a failure after
    // the socket was opened.
    if (socket != null) {
      socket.close();
    }

    // Completes after at most one responder; failures are logged instead of signalled, so one bad
    // interface does not end the whole discovery.
    emitter.onComplete();
  }
}
