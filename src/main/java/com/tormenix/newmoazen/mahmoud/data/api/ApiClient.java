package com.tormenix.newmoazen.mahmoud.data.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app's servers. The hadith API's address is the setting
 * "moazen.api.url", which by default points at the stand-in server of stubs/ on this machine.
 */
public class ApiClient {

    public static final String BASE_URL_SETTING = "moazen.api.url";

    public static Retrofit getClient() {
        // Without the system property the client goes to port 8080 of this device; Retrofit
        // rejects a base URL that does not end in a slash.
        return getClient(System.getProperty(BASE_URL_SETTING, "http://localhost:8080/"));
    }

    /**
     * Builds a new client on every call.
     */
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // answers are handed to the screens on the main thread, where they touch views
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
