/*
 * Fetches a text response from any full URL through a separate Retrofit manager, where the @Url
 * parameter replaces the base URL. It trims surrounding whitespace, runs the request on the IO
 * scheduler and delivers the result on the main thread.
 */
package com.ld.sport.http

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Url

class SplashLoader {
    interface SplashService {
        @GET
        fun get(@Url url: String): Observable<String>
    }

    /** The public IP that the given address answers, as plain text. */
    fun getNetworkIp(url: String): Observable<String> =
        RetrofitServiceSplashManager.getInstance().create(SplashService::class.java).get(url)
            .map { it.trim() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
