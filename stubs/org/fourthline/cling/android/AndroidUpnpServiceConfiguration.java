/*
 * The constructor parses a search address that the overrides share. Outgoing datagrams for jUPnP's
 * IPv4 multicast group and port are re-aimed at it, and the address factory reports it as the
 * group and port. A multicast receiver is made only for a multicast address, and a loopback
 * address limits the usable interfaces and addresses to loopback ones that are up and IPv4.
 */
package org.fourthline.cling.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.model.Constants;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.transport.impl.DatagramIOConfigurationImpl;
import org.jupnp.transport.impl.DatagramIOImpl;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.DatagramIO;
import org.jupnp.transport.spi.MulticastReceiver;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamClientConfiguration;
import org.jupnp.transport.spi.StreamServer;

/**
 * Stand-in for Cling's AndroidUpnpServiceConfiguration (Cling is served by no registry): the jUPnP
 * set-up of a control point on Android. HTTP goes through HttpURLConnection (jUPnP itself only
 * brings a Jetty client), no HTTP server runs (no local devices, no event subscriptions), and the
 * SSDP search is sent to the given "host:port". A loopback search address keeps all of it on the
 * loopback interface. Own code.
 */
public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {
    private final InetSocketAddress searchAddress;

    public AndroidUpnpServiceConfiguration(String searchAddress) {
        super(false);
        int colon = searchAddress.lastIndexOf(':');
        this.searchAddress = new InetSocketAddress(searchAddress.substring(0, colon),
                Integer.parseInt(searchAddress.substring(colon + 1)));
    }

    private boolean onLoopback() {
        return searchAddress.getAddress().isLoopbackAddress();
    }

    @Override
    public StreamClient createStreamClient() {
        return new UrlStreamClient(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        return null;
    }

    @Override
    public MulticastReceiver createMulticastReceiver(NetworkAddressFactory networkAddressFactory) {
        return searchAddress.getAddress().isMulticastAddress()
                ? super.createMulticastReceiver(networkAddressFactory) : null;
    }

    /** Datagrams for the UPnP multicast group go to the search address instead. */
    @Override
    public DatagramIO createDatagramIO(NetworkAddressFactory networkAddressFactory) {
        return new DatagramIOImpl(new DatagramIOConfigurationImpl()) {
            @Override
            public synchronized void send(DatagramPacket datagram) {
                if (datagram.getPort() == Constants.UPNP_MULTICAST_PORT
                        && Constants.IPV4_UPNP_MULTICAST_GROUP.equals(datagram.getAddress().getHostAddress())) {
                    datagram.setSocketAddress(searchAddress);
                }
                super.send(datagram);
            }
        };
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                return onLoopback() ? iface.isUp() && iface.isLoopback() : super.isUsableNetworkInterface(iface);
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return onLoopback() ? address instanceof Inet4Address && address.isLoopbackAddress()
                        : super.isUsableAddress(iface, address);
            }

            @Override
            public InetAddress getMulticastGroup() {
                return searchAddress.getAddress();
            }

            @Override
            public int getMulticastPort() {
                return searchAddress.getPort();
            }
        };
    }

    /** Sends each request on its own HttpURLConnection and reads the whole answer. */
    static class UrlStreamClient implements StreamClient<StreamClientConfiguration> {
        private final StreamClientConfiguration configuration;

        UrlStreamClient(StreamClientConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public StreamResponseMessage sendRequest(StreamRequestMessage request) {
            UpnpRequest operation = request.getOperation();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) operation.getURI().toURL().openConnection();
                connection.setRequestMethod(operation.getHttpMethodName());
                connection.setConnectTimeout(configuration.getTimeoutSeconds() * 1000);
                connection.setReadTimeout(configuration.getTimeoutSeconds() * 1000);
                connection.setRequestProperty(UpnpHeader.Type.USER_AGENT.getHttpName(), configuration
                        .getUserAgentValue(request.getUdaMajorVersion(), request.getUdaMinorVersion()));
                for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
                    for (String value : header.getValue()) {
                        connection.addRequestProperty(header.getKey(), value);
                    }
                }
                if (request.hasBody()) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.getBodyBytes());
                    }
                }
                int status = connection.getResponseCode();
                StreamResponseMessage response = new StreamResponseMessage(
                        new UpnpResponse(status, connection.getResponseMessage()));
                // The map is copied because getHeaderFields returns an unmodifiable map whose null
                // key holds the status line, so only named headers reach UpnpHeaders.
                Map<String, List<String>> headers = new HashMap<>(connection.getHeaderFields());
                headers.remove(null);
                response.setHeaders(new UpnpHeaders(headers));
                // For status 400 and above, getInputStream throws, so the error stream is read
                // instead, and that stream may be null.
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    if (in != null) {
                        response.setBodyCharacters(in.readAllBytes());
                    }
                }
                return response;
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public void stop() {
        }

        @Override
        public StreamClientConfiguration getConfiguration() {
            return configuration;
        }
    }
}
