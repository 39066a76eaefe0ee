/*
 * Reads each response's JSON code without consuming the body and always returns the response
 * unchanged.
 */
package com.ld.sport.http.core

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.maintain.AppTypeErrorActivity
import okhttp3.Interceptor
import okhttp3.Response

/** Opens AppTypeErrorActivity once when the API refuses the app's type. */
class ResponseLineInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val code = try {
            // peekBody copies at most 1 MiB (1048576 bytes), so converters can still read the
            // body. A body that is not a JSON object, or a code that is missing or not numeric,
            // throws here and gives null.
            JsonParser().parse(response.peekBody(1024 * 1024).string()).asJsonObject.get("code")?.asInt
        } catch (e: Exception) {
            null
        }
        val app = MyApplication.getContext() as MyApplication
        if (code == APP_TYPE_REFUSED && app.isOpenError()) {
            // Cleared before posting, so later refused responses do not open the screen again.
            app.setIsOpenError(false)
            Handler(Looper.getMainLooper()).post {
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK.
                app.startActivity(Intent(app, AppTypeErrorActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        return response
    }

    companion object {
        const val APP_TYPE_REFUSED = 4001
    }
}
