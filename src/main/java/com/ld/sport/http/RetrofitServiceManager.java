/*
 * Builds one Retrofit client on first use and hands out API interfaces from it through create.
 * Requests pass through the response-code check, the header interceptor and a full-body logger,
 * over a direct connection with the platform's default TLS trust. Responses are converted by Gson,
 * and calls return RxJava 2 types.
 */
package com.ld.sport.http;

import android.text.TextUtils;

import com.ld.sport.config.Constants;
import com.ld.sport.config.ConstantsUrls;
import com.ld.sport.http.core.HeaderInterceptor;
import com.ld.sport.http.core.ResponseLineInterceptor;
import com.ld.sport.http.core.SSLSocketClient;
import com.ld.sport.ui.utils.LogUtil;

import java.net.Proxy;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's API address: Constants.currenthostUrl (set by SplashActivity), else ConstantsUrls.BASE_URL.
 */
public class RetrofitServiceManager {

    private Retrofit mRetrofit;
    private static final int DEFAULT_TIME_OUT = 10;

    /**
     * The holder class loads, and the constructor runs, on the first getInstance call, so the base
     * URL is fixed at that moment; later changes to currenthostUrl do not reach this client.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RetrofitServiceManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they are added, so the response-code
        // check wraps the other two and is the last to see each response.
        builder.addInterceptor(new ResponseLineInterceptor());
        builder.addInterceptor(new HeaderInterceptor(new HashMap<String, String>()));
        // NO_PROXY sends every request directly, bypassing any system proxy.
        builder.proxy(Proxy.NO_PROXY);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(LogUtil::i);
        // BODY level logs each request and response with headers and full body, and it sees the
        // headers added by the interceptor before it.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(TextUtils.isEmpty(Constants.currenthostUrl) ? ConstantsUrls.BASE_URL : Constants.currenthostUrl)
                .build();
    }

    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }
}
