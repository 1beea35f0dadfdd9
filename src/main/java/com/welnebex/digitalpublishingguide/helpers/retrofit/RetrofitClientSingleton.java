/*
 * Lazily builds and caches one Retrofit service for the app's API, with an OkHttp client that
 * passes each request through AuthInterceptor, Gson for bodies and RxJava 2 call adapters.
 */
package com.welnebex.digitalpublishingguide.helpers.retrofit;

import com.welnebex.digitalpublishingguide.base.Config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One API service, built on the first call from Config.BASE_URL and signed by AuthInterceptor.
 */
public class RetrofitClientSingleton {

    private static RetrofitServiceApp serviceApp;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two services;
     * Config.BASE_URL is read only while building, so a later change to it takes effect only after
     * serviceApp is set back to null.
     */
    public static synchronized RetrofitServiceApp getServiceApp() {
        if (serviceApp == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor())
                    .build();
            serviceApp = new Retrofit.Builder()
                    .baseUrl(Config.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitServiceApp.class);
        }
        return serviceApp;
    }
}
