package com.ld.sport.http.core

import com.ld.sport.config.ConstantsUrls
import com.ld.sport.ui.utils.AppSPUtils
import okhttp3.Interceptor
import okhttp3.Response

/** Adds its headers, the app type and the saved token to every request. */
class HeaderInterceptor(private val headers: HashMap<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (k, v) -> builder.header(k, v) }
        builder.header("appType", ConstantsUrls.APPTYPE)
        builder.header("token", AppSPUtils.getInstance().getString("token"))
        return chain.proceed(builder.build())
    }
}
