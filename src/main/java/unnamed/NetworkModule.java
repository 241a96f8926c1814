package unnamed;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Generates API service client
 */
public final class NetworkModule {

    private static final byn gson;
    private static final dpb httpClient;
    private static final drn adapterFactory;

    static {
        adapterFactory = new drn();

        httpClient = new dpb.a()
            .a(15L, TimeUnit.SECONDS)
            .c(60L, TimeUnit.SECONDS)
            .b(60L, TimeUnit.SECONDS)
            .a();

        byo gsonBuilder = new byo();
        // JSON names use snake case, e.g. a field versionCode maps to version_code.
        gsonBuilder.b = byl.LOWER_CASE_WITH_UNDERSCORES;
        gson = gsonBuilder.a();
    }

    static ApiService createApiService() {
        exd.a builder = new exd.a();
        exf.a("https://api.service.example", "baseUrl == null");
        dox baseUrl = dox.e("https://api.service.example");
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: ".concat(String.valueOf("https://api.service.example")));
        }
        exf.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.d;
        // A base URL is accepted only if its last path segment is empty, i.e. it ends in '/'. A
        // host-only URL such as this one has the path "/".
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: ".concat(String.valueOf(baseUrl)));
        }
        builder.c = baseUrl;
        byn gson = NetworkModule.gson;
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        exg converterFactory = new exg(gson);
        builder.d.add(exf.a(converterFactory, "factory == null"));
        builder.b = exf.a((doi.a) exf.a(httpClient, "client == null"), "factory == null");
        if (builder.c == null) {
            throw new IllegalStateException("Base URL required.");
        }
        doi.a configuredCallFactory = builder.b;
        doi.a callFactory = configuredCallFactory == null ? new dpb() : configuredCallFactory;
        Executor callbackExecutor = builder.f;
        if (callbackExecutor == null) {
            callbackExecutor = builder.a.b();
        }
        // The default adapter for the callback executor goes after any configured adapters.
        List callAdapterFactories = new ArrayList<>(builder.e);
        callAdapterFactories.add(builder.a.a(callbackExecutor));
        // Order matters: ews comes before the Gson-based converter taken from builder.d.
        List converterFactories = new ArrayList<>(builder.d.size() + 1);
        converterFactories.add(new ews());
        converterFactories.addAll(builder.d);
        exd retrofit = new exd(callFactory, builder.c, Collections.unmodifiableList(converterFactories),
            Collections.unmodifiableList(callAdapterFactories), callbackExecutor, builder.g);
        exf.a(ApiService.class);
        if (retrofit.f) {
            retrofit.a(ApiService.class);
        }
        // Every call returns a new dynamic proxy, and each ApiService method call goes to the
        // exd$1 handler.
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class},
            new exd$1(retrofit, ApiService.class));
    }
}
