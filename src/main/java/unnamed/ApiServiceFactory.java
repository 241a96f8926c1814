package unnamed;

import android.content.Context;

/**
 * Retrofit-generated stb web service client
 */
public final class ApiServiceFactory implements cxi {
    private final NetworkModule module;
    private final dhh<Context> context;

    public ApiServiceFactory(NetworkModule module, dhh<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public final Object b() {
        // Every call builds a new service client. createApiService is static, so the module
        // instance is not used.
        return (ApiService) cxm.a(NetworkModule.createApiService(context.b()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
