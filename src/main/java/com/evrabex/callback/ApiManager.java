package com.evrabex.callback;

import com.evrabex.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the app's {@link ApiInterface}, built once on the server URL (system property
 * "ofa.base.url", else {@link BuildConfig#BASE_URL}) and built again when that URL changes.
 */
public class ApiManager {

    private static ApiInterface apiInstance;
    private static String apiBaseUrl;

    public static synchronized ApiInterface getApiInstance() {
        String baseUrl = System.getProperty("ofa.base.url", BuildConfig.BASE_URL);
        // Retrofit resolves the relative paths against a base URL that ends in "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (apiInstance == null || !baseUrl.equals(apiBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers reach their callbacks on the main thread, as on a device
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
            apiInstance = retrofit.create(ApiInterface.class);
            apiBaseUrl = baseUrl;
        }
        return apiInstance;
    }
}
