/*
 * Builds Retrofit services that share one OkHttpClient, with Gson for bodies and RxJava 2
 * observables for results. Each createService call reads the base URL afresh.
 */
package com.dravano.platform.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base URL is the setting "novelame.baseUrl" (a system
 * property), by default the backend on this machine.
 */
public class HttpManager {
    public static final String BASE_URL_SETTING = "novelame.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    private static final HttpManager INSTANCE = new HttpManager();
    /**
     * One client serves every service, so they share its connection pool and its 15 s connect and
     * 30 s read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public <T> T createService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
