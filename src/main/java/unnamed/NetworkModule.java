/*
 * Builds the Retrofit client for the update service. The static initializer creates one
 * OkHttpClient, with a 15 s connect timeout and 60 s read and write timeouts, and one Gson; every
 * client built shares both. createApiService reads the base URL preference on each call, so a
 * changed URL affects only clients created afterwards.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Generates API service client
 */
public final class NetworkModule {

    /** The default shared preference that holds the update service's base URL (a path ends in '/'). */
    public static final String BASE_URL = "update_server_url";

    private static final Gson gson;
    private static final OkHttpClient httpClient;

    static {
        httpClient = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps Java camelCase fields to snake_case JSON keys; for example, the field versionName
        // matches the key version_name.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gson = gsonBuilder.create();
    }

    static ApiService createApiService(Context context) {
        // Falls back to a built-in default when the preference is absent.
        return new Retrofit.Builder()
            .baseUrl(PreferenceManager.getDefaultSharedPreferences(context).getString(BASE_URL, "https://api.service.example"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()
            .create(ApiService.class);
    }
}
