/*
 * Supplies the Retrofit API client by passing the current context to
 * NetworkModule.createApiService. Each get() builds a new client, and checkNotNull turns a null
 * result into a NullPointerException with the given message.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Retrofit-generated stb web service client
 */
public final class ApiServiceFactory implements Factory {
    private final NetworkModule module;
    private final Provider<Context> context;

    public ApiServiceFactory(NetworkModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public final Object get() {
        return (ApiService) Preconditions.checkNotNull(NetworkModule.createApiService(context.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
