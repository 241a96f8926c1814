package unnamed;

/**
 * Retrofit-generated stb web service client
 */
public final class ApiServiceFactory implements cxi {
    private final NetworkModule module;

    public ApiServiceFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public final Object b() {
        // Every call builds a new service client. createApiService is static, so the module
        // instance is not used.
        return (ApiService) cxm.a(NetworkModule.createApiService(),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
