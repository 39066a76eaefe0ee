/*
 * Builds OkHttp's TLS pieces from the platform defaults, and each call creates new instances.
 */
package com.ld.sport.http.core

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** The platform's default TLS trust, in the form OkHttp's builder takes. */
object SSLSocketClient {
    @JvmStatic
    fun getTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates.
        factory.init(null as KeyStore?)
        // first throws NoSuchElementException if no X509 manager is offered.
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is sent, and a null SecureRandom uses the
        // default source.
        context.init(null, arrayOf(getTrustManager()), null)
        return context.socketFactory
    }
}
