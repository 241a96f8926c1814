/*
 * Builds the OkHttp client builder for portal traffic, with platform-default certificate trust and
 * hostname checks, an optional HTTP proxy and disk cache taken from the profile and preferences,
 * redirect following, 10-second timeouts and two application interceptors. The outer interceptor
 * compares the requested URL with the final one to report portal redirects. The inner one passes
 * every response through a static list of rewriters, filled once in the static block and applied
 * in registration order. Those rewriters swap HTML answers to script requests for a stub script
 * and patch release.js. Any exception while building is logged, and a plain default builder is
 * returned instead.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

final class HttpClientFactory {
    /**
     * Matches a whole URL ending in ".js", optionally followed by a query: "app.js?v=2" matches,
     * while "app.json" and "app.js#x" do not.
     */
    private static final Pattern JS_URL_PATTERN = Pattern.compile(".*?\\.js(?:\\?.*)?");
    /**
     * Shared by every client built here; runInterceptors feeds each entry the output of the entry
     * before it.
     */
    private static final List<ResponseInterceptor> interceptors = new ArrayList<>();

    static {
        // stubHtmlScript sees the raw response first, and patchReleaseScript then receives its
        // result.
        addInterceptor((request, response) -> stubHtmlScript(request, response));
        addInterceptor((request, response) -> patchReleaseScript(request, response));
    }

    // A script URL answered with HTML gets a stub script that only calls loader.next()
    private static Response stubHtmlScript(Request request, Response response) {
        String url = request.url().toString();
        if (!JS_URL_PATTERN.matcher(url).matches()) return response;
        MediaType mediaType = Optional
                .ofNullable(response.body())
                .map((Function<ResponseBody, MediaType>) ResponseBody::contentType)
                .orElse(null);
        // A missing body or content type leaves the response untouched. A type such as "text/html;
        // charset=utf-8" qualifies because only containment is checked.
        if (mediaType == null || !mediaType.toString().contains("text/html")) return response;
        // The original body is closed before it is replaced, since nothing else will read it.
        response.body().close();
        Response.Builder builder = response.newBuilder();
        builder.body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/javascript");
            }

            @Override
            public long contentLength() {
                // 69 is the byte length of the stub script returned by source().
                return 69L;
            }

            @Override
            public BufferedSource source() {
                try {
                    // Each source() call builds a new buffer, so the stub can be read more than
                    // once.
                    return new Buffer()
                            .readFrom(new ByteArrayInputStream(("(function(){ try { loader.next();}catch(e) { console.error(e); }})();").getBytes(StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    Logger.log(e);
                    return null;
                }
            }
        });
        return builder.build();
    }

    // Replaces every "localStorage" in release.js with "$$locStorage"
    private static Response patchReleaseScript(Request request, Response response) throws IOException {
        // Only the URL's exact ending is checked, so "release.js?v=1" passes through unchanged.
        if (!request.url().toString().endsWith("release.js")) return response;
        ResponseBody original = response.body();
        try {
            // string() reads the whole body and closes it. replace is literal, not a regex, so the
            // two dollar signs stay as written.
            byte[] patched = original
                    .string()
                    .replace("localStorage", "$$locStorage")
                    .getBytes(StandardCharsets.UTF_8);
            // This buffer is created once and is consumed by the first read of the new body.
            Buffer source = new Buffer().readFrom(new ByteArrayInputStream(patched));
            Response.Builder builder = response.newBuilder();
            builder.body(new ResponseBody() {
                @Override
                public MediaType contentType() {
                    return original.contentType();
                }

                @Override
                public long contentLength() {
                    // The length of the patched UTF-8 bytes, which differs from the original once
                    // any replacement is made.
                    return patched.length;
                }

                @Override
                public BufferedSource source() {
                    return (BufferedSource) source;
                }
            });
            return builder.build();
        } catch (IOException e) {
            Logger.log(e);
            // The read error fails the call, as the network's own errors do.
            throw e;
        }
    }

    static OkHttpClient.Builder createHttpClient(final Context context,
                                                 final EntityStore entityStore,
                                                 AccountStore accountStore,
                                                 final HttpClientFactory.RedirectListener redirectListener) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManager = trustManagerFactory.getTrustManagers();

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManager, new SecureRandom());

            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            final AppSettingsEntity settings = accountStore.getPreferences();
            final DbProfile profile = (DbProfile) accountStore.getUser();

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            if (socketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            // The first trust manager must be an X509TrustManager; otherwise the cast throws and
            // the outer catch returns a default builder.
            clientBuilder.sslSocketFactory(socketFactory, (X509TrustManager) trustManager[0]);
            HostnameVerifier verifier = HttpClientFactory::verifyHostname;
            if (verifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }
            clientBuilder.hostnameVerifier(verifier);

            if (profile.isProxyEnabled()) {
                // The proxy is assigned before this method returns; its host is resolved when a call connects.
                new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                                    InetSocketAddress.createUnresolved(profile.getProxyHost(), profile.getProxyPort()));
                            clientBuilder.proxy(proxy);
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                    }
                }.run();
            }

            if (settings.getNetworkEnableCache()) {
                // The cache size in bytes is the cache size setting times 1024, so 50 gives 51200.
                // A negative product is reset to 0, and that 0 is saved to the settings.
                int size = settings.getNetworkCacheSize() * 1024;
                // Large settings overflow int: 2,100,000 times 1024 wraps to -2,144,567,296, which
                // triggers this reset.
                if (size < 0) {
                    settings.setNetworkCacheSize(0);
                    entityStore.save(settings);
                    size = 0;
                }
                File httpCache = new File(context.getCacheDir() + "/http");
                // A directory that can't be created is only logged, and the Cache is still built
                // on that path.
                if (!httpCache.exists() && !httpCache.mkdirs()) {
                    Logger.log("Cannot create web cache directory %s", httpCache.getAbsolutePath());
                }
                try {
                    // If building the cache fails, the cache setting is turned off and saved, so
                    // later builds skip the cache; this builder goes on without one.
                    clientBuilder.cache(new Cache(httpCache, size));
                } catch (Exception e) {
                    Logger.log(e);
                    UiUtils.onCacheError(context);
                    try {
                        settings.setNetworkEnableCache(false);
                        entityStore.save(settings);
                    } catch (Exception ee) {
                        Logger.log(ee);
                    }
                }
            }

            clientBuilder.followRedirects(true);
            clientBuilder.followSslRedirects(true);

            // Added first, this interceptor wraps the next one, so it sees responses after the
            // rewriters have run.
            clientBuilder.addInterceptor(chain -> handleRedirect(profile, redirectListener, chain));
            clientBuilder.addInterceptor(chain -> runInterceptors(chain));

            // Connection failures are retried, and each of connect, read and write times out after
            // 10 seconds.
            clientBuilder.retryOnConnectionFailure(true);
            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(10L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(10L, TimeUnit.SECONDS);

            return clientBuilder;

        } catch (Exception e) {
            Logger.log(e);
            return new OkHttpClient.Builder();
        }
    }

    // Reports a redirect of the portal URL to the listener
    private static Response handleRedirect(DbProfile profile,
                                           RedirectListener redirectListener,
                                           Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // With redirects followed, response.request() is the last request of the chain, so
        // differing URIs mean a redirect took place.
        Response response = chain.proceed(request);

        HttpUrl responseUrl = response.request().url();
        URI requestUri = request.url().uri();
        URI responseUri = responseUrl.uri();

        if (!requestUri.equals(responseUri)) {
            String requestString = requestUri.toString();
            // The listener is called only when the original URL is the profile's portal URL, with
            // or without a trailing slash; redirects of other URLs are ignored.
            if (requestString.equals(profile.getPortalUrl()) || requestString.equals(profile.getPortalUrl() + "/")) {
                try {
                    redirectListener.redirect(responseUri);
                } catch (NullPointerException e) {
                    Logger.log(e);
                }
            }
        } else {
            // put is called for every request that was not redirected, not only for the portal's.
            DiagnosticInfo.put("portal_url", responseUri.toString());
        }
        return response;
    }

    private static Response runInterceptors(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Each interceptor may return the same response or a replacement, and an IOException from
        // any of them fails the call.
        for (ResponseInterceptor interceptor : interceptors) {
            response = interceptor.run(request, response);
        }
        return response;
    }

    private static void addInterceptor(ResponseInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    private static boolean verifyHostname(String hostname, SSLSession sslSession) {
        // Delegates to the platform's default HTTPS hostname verifier, which checks the name
        // against the server certificate.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    @FunctionalInterface
    interface RedirectListener {
        void redirect(URI uri);
    }

    @FunctionalInterface
    interface ResponseInterceptor {
        /**
         * Returns the response to pass on, either the given one or a rebuilt one.
         */
        Response run(Request request, Response response) throws IOException;
    }
}
