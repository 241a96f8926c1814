/*
 * Answers discovery datagrams on one multicast socket and relays a remote-control listener's
 * events through the same stream. start fills a device description and serializes it. Subscribing
 * then creates a RemoteControlListener on the same address and runs a receive loop on an I/O
 * worker that answers each well-formed request with that description. Disposing the subscription
 * ends the loop, which leaves the group, closes the socket and disposes the listener.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.telvovia.stbemu.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/** Responds to multicast discovery requests. */
final class DiscoveryResponder {
  private final RemoteControlSettings settings;
  private final int handlerId;
  /**
   * Each listen call takes the next id, counting up from 0; the listener uses it to tag its
   * multicast lock and its log lines.
   */
  private final AtomicInteger nextListenerId = new AtomicInteger(0);
  private MulticastSocket socket;
  private final InetAddress address;
  private DeviceInfo deviceInfo;
  private JSONObject response;
  private RemoteControlListener listener;

  DiscoveryResponder(
      RemoteControlSettings settings, int handlerId, MulticastSocket socket, InetAddress address) {
    this.settings = settings;
    this.handlerId = handlerId;
    this.socket = socket;
    this.address = address;
    this.deviceInfo = new DeviceInfo(settings);
  }

  final Observable<String> start(Context context) {
    deviceInfo.deviceId = context.getString(R.string.remote_control_device_id);
    // Advertises port 9999, the port RemoteControlListener binds to on the same address.
    deviceInfo.port = 9999;
    try {
      // Keeps the first 12 characters; an id shorter than that makes substring throw, and the
      // placeholder is used instead.
      deviceInfo.androidId = AndroidUtils.getAndroidId(context).substring(0, 12);
    } catch (StringIndexOutOfBoundsException e) {
      Logger.error(e);
      deviceInfo.androidId = "- unknown -";
    }
    deviceInfo.width = 1280;
    deviceInfo.height = 720;
    deviceInfo.model = "unknown";
    deviceInfo.inputType = "KEYBOARD";

    // Serialized once per start call and reused for every reply, so every field must be set before
    // this line.
    response = deviceInfo.toJson();

    return Observable.create(emitter -> listen(context, emitter));
  }

  private void listen(Context context, ObservableEmitter<String> emitter) throws Exception {
    listener = new RemoteControlListener(settings, nextListenerId.getAndIncrement());
    // Set before observe is subscribed, because the listener binds its socket to this address.
    listener.address = address;

    // Listener events, errors and completion all go to this Observable's emitter; s is disposed
    // when the loop below ends, which cancels the listener.
    final Disposable s = listener.observe(context).subscribe(emitter::onNext, emitter::onError, emitter::onComplete);

    Schedulers.io()
        .createWorker()
        .schedule(
            () -> {
              // Each receive waits at most the 1000 ms socket timeout set by MulticastDiscovery,
              // so disposal is noticed within about a second.
              while (!emitter.isDisposed()) {
                try {
                  byte[] buffer = new byte[1024];
                  DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                  socket.receive(packet);

                  // Decoded with the platform default charset from only the received bytes; a
                  // datagram longer than 1024 bytes arrives truncated.
                  String request =
                      new String(packet.getData(), packet.getOffset(), packet.getLength());
                  try {
                    JSONObject receivedJson = new JSONObject(request);
                    // minimum criteria for discovery message:
                    // protocol and port keys should be existing in JSON packet
                    if (receivedJson.has("protocol") && receivedJson.has("port")) {
                      final InetAddress originator = packet.getAddress(); // where the request came
                      final String protocol = receivedJson.getString("protocol");
                      final int port = receivedJson.getInt("port");
                      // request seems to be valid, so we respond on it
                      try {
                        // response here is still the field holding the device JSON; the
                        // DatagramPacket declared next shadows it only from its own declaration
                        // on.
                        final String score = response.toString();
                        DatagramPacket response =
                            new DatagramPacket(score.getBytes(), score.getBytes().length);
                        response.setAddress(originator); // where the request came
                        response.setPort(port); // port where the socket listens for messages
                        socket.send(response);
                      } catch (IOException e) {
                        Logger.error(e);
                      }
                    }
                  } catch (JSONException e) {
                    Logger.error(e);
                    // JSON format is invalid, the packet is ignored
                  }
                } catch (SocketTimeoutException | SocketException e) {
                  // ignore
                } catch (Exception e) {
                  // tryOnError ends the emitter, so isDisposed turns true and the loop falls
                  // through to the cleanup below.
                  emitter.tryOnError(e);
                }
              }

              if (socket != null) {
                try {
                  socket.leaveGroup(MulticastDiscovery.MULTICAST_ADDRESS.getAddress());
                } catch (IOException e) {
                  // just ignore
                }
                socket.close();
              }
              s.dispose();
              emitter.onComplete();
            });
  }
}
