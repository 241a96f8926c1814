/*
 * Receives remote-control commands as UDP datagrams on port 9999 of one address and emits key
 * strings. observe runs a loop on an I/O worker that holds a Wi-Fi multicast lock, decrypts each
 * packet with AES-CBC when a password is set, parses it as JSON, and either maps a key press
 * through KeyEventMapper or answers a ping to its sender. The loop runs until the Flowable is
 * cancelled or setup fails, then releases the lock, closes the socket and completes.
 */
package unnamed;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.channels.DatagramChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

final class RemoteControlListener {
  private final int handlerId;
  private DatagramSocket socket;
  /**
   * Either empty, meaning packets are plain text, or a 32-character ISO-8859-1 string that carries
   * the key bytes.
   */
  private String key;
  /**
   * Must be set before observe is subscribed, since the worker binds to it.
   */
  InetAddress address;

  RemoteControlListener(RemoteControlSettings settings, int handlerId) {
    this.handlerId = handlerId;
    final String subtitle = settings.getRcPassword();
    final byte[] bytes = subtitle.getBytes(StandardCharsets.UTF_8);
    final byte[] keyBytes = new byte[32];
    // Copies at most 32 password bytes and zero-fills the rest; e.g. a 5-byte password gives those
    // 5 bytes then 27 zeros, and a 40-byte one keeps only its first 32.
    System.arraycopy(bytes, 0, keyBytes, 0, bytes.length < 32 ? bytes.length : 32);
    // ISO-8859-1 maps each byte 0 to 255 to one char and back, so key.getBytes(ISO_8859_1) later
    // returns these same 32 bytes, an AES-256 key.
    this.key = subtitle.isEmpty() ? "" : new String(keyBytes, StandardCharsets.ISO_8859_1);
  }

  final Flowable<String> observe(Context context) {
    // BUFFER holds every key string the subscriber has not yet requested in an unbounded queue
    // instead of dropping it.
    return Flowable.create(emitter -> listen(context, emitter), BackpressureStrategy.BUFFER);
  }

  private void listen(Context context, FlowableEmitter<String> emitter) throws Exception {
    final WifiManager wifi =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // A separate lock for each listener id, released in the finally block below.
    final WifiManager.MulticastLock lock = wifi.createMulticastLock("ptclock" + handlerId);

    Schedulers.io()
        .createWorker()
        .schedule(
            () -> {
              try {
                lock.acquire();

                socket = DatagramChannel.open().socket();
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(address, 9999));
                // A 100 ms timeout lets the loop check for cancellation about ten times a second;
                // the timeouts are caught and ignored below.
                socket.setSoTimeout(100);

                while (!emitter.isCancelled()) {
                  try {
                    byte[] buffer = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

                    socket.receive(packet);

                    String message = "";
                    if (key.isEmpty()) {
                      message = new String(packet.getData(), StandardCharsets.UTF_8);
                    } else {
                      // Only the received bytes are decrypted; the rest of the 1024-byte buffer
                      // would break the PKCS5 padding check.
                      byte[] encrypted = Arrays.copyOf(packet.getData(), packet.getLength());
                      final Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                      final SecretKeySpec k =
                          new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), "AES");
                      c.init(
                          Cipher.DECRYPT_MODE,
                          k,
                          new IvParameterSpec(
                              "erghnlhbnmbnkghy".getBytes(StandardCharsets.UTF_8)));
                      // A wrong key or bad padding throws here and lands in the generic catch,
                      // which logs it and drops the packet.
                      message = new String(c.doFinal(encrypted));
                    }
                    final JSONObject response = new JSONObject(message);

                    // protocol parser
                    String callback = "";
                    if (response.has("msgType")) {
                      final String msgType = response.getString("msgType");
                      if ("keyboardKey".equals(msgType)) {
                        // Only press actions produce a string; other actions leave callback empty
                        // so nothing is emitted, and a missing keycode or metaState throws
                        // JSONException, logged below.
                        if ("press".equals(response.getString("action"))) {
                          callback =
                              KeyEventMapper.map(
                                  response.getInt("keycode"), response.getInt("metaState"));
                        }
                      } else if ("pingRequest".equals(msgType)) {
                        final JSONObject r = new JSONObject();
                        r.put("msgType", "pingResponse");
                        byte[] response2 = r.toString().getBytes(StandardCharsets.UTF_8);
                        if (!key.isEmpty()) {
                          final Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                          final SecretKeySpec k =
                              new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), "AES");
                          c.init(
                              Cipher.ENCRYPT_MODE,
                              k,
                              new IvParameterSpec(
                                  "erghnlhbnmbnkghy".getBytes(StandardCharsets.UTF_8)));
                          response2 = c.doFinal(response2);
                        }
                        DatagramPacket answer =
                            new DatagramPacket(response2, response2.length);
                        answer.setAddress(packet.getAddress());
                        answer.setPort(packet.getPort());
                        socket.send(answer);
                      }
                    } else {
                      Logger.error(
                          "RC " + handlerId + ": Unrecognized remote command: " + message);
                    }

                    if (!callback.isEmpty()) {
                      emitter.onNext(callback);
                    }
                  } catch (SocketTimeoutException | SocketException e) {
                    // ignore
                  } catch (Exception e) {
                    Logger.error(e);
                  }
                }
              } catch (SocketException e) {
                Logger.error(e);
              } catch (Exception e) {
                Logger.error(e);
              } finally {
                if (lock.isHeld()) {
                  lock.release();
                }
                if (socket != null) {
                  socket.close();
                }
              }
              // Completion also completes the DiscoveryResponder stream, which subscribes with its
              // emitter's onComplete.
              emitter.onComplete();
            });
  }
}
