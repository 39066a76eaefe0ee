/*
 * Builds one Retrofit instance lazily and hands out service proxies from it. The holder class is
 * initialized on the first getInstance call, which the JVM does once and thread-safely, and that
 * runs the constructor that wires the OkHttp stack. Requests go to ConstantsUrls.BASE_URL with
 * 10-second connect and read timeouts and pass through three interceptors.
 */
package com.ld.sport.http;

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

public class RetrofitServiceSplashManager {

    private Retrofit mRetrofit;
    private static final int DEFAULT_TIME_OUT = 10;   //超时时间 单位秒

    private static final int DEFAULT_READ_TIME_OUT = 10;

    private static class SingletonHolder {
        private static final RetrofitServiceSplashManager INSTANCE = new RetrofitServiceSplashManager();
    }

    public static RetrofitServiceSplashManager getInstance() {
        return RetrofitServiceSplashManager.SingletonHolder.INSTANCE;
    }

    private RetrofitServiceSplashManager() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order added, so this one sees each request
        // first and its response last; the logging interceptor, added after HeaderInterceptor,
        // records requests as the other two leave them.
        ResponseLineInterceptor interceptor = new ResponseLineInterceptor();
        builder.addInterceptor(interceptor);

        HeaderInterceptor mHeaderInterceptor = new HeaderInterceptor(new HashMap<String, String>());
        builder.addInterceptor(mHeaderInterceptor);
        builder.proxy(Proxy.NO_PROXY);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.
                Logger() {
            @Override
            public void log(String message) {
                LogUtil.i( message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);  //日志，所有请求响应度看到
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());

        OkHttpClient okHttpClient = builder.build();
        // Raises the dispatcher's per-host limit on concurrent asynchronous calls from OkHttp's
        // default of 5 to 20.
        okHttpClient.dispatcher().setMaxRequestsPerHost(20);
        // Retrofit tries converter factories in the order added, so StringConverterFactory is
        // offered each type first and Gson handles the rest.
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())  //rxjava
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())  //设置json转换器
                .baseUrl(ConstantsUrls.BASE_URL)
                .build();

    }

    public <T> T create(final Class<T> service){
        return mRetrofit.create(service);
    }


}
