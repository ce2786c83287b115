/*
 * Builds OkHttp WebSocket connections to the streaming server. createSocket only configures a
 * client and a request; Socket.open connects, the sends work only after it, and close ends the
 * connection and shuts down the client's dispatcher, so each Socket serves one open and close.
 */
package com.jallelor.sdk.network

import android.content.Context
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.liveness.NetworkSettings
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Makes the WebSocket to the streaming server. A secure server with certificates in the options
 * must present one of them in its chain; otherwise the system's trust applies.
 */
object WebSocketFactory {

    class Socket internal constructor(private val client: OkHttpClient, private val request: Request) {
        /**
         * Volatile so that the socket set by open is seen by sends and close on other threads.
         */
        @Volatile
        private var webSocket: WebSocket? = null

        fun open(listener: WebSocketListener) {
            webSocket = client.newWebSocket(request, listener)
        }

        /**
         * False before open; otherwise OkHttp's result, which is false once the socket is closing
         * or closed.
         */
        fun sendText(text: String): Boolean = webSocket?.send(text) ?: false

        fun sendBytes(data: ByteArray): Boolean = webSocket?.send(ByteString.of(*data)) ?: false

        fun close() {
            // 1000 is the WebSocket normal-closure code.
            webSocket?.close(1000, "closed")
            client.dispatcher().executorService().shutdown()
        }
    }

    fun createSocket(url: String, context: Context, networkOptions: NetworkSettings.NetworkOptions): Socket {
        // A read timeout of zero means none, so a long quiet stream is not dropped.
        val builder = OkHttpClient.Builder()
            .connectTimeout(networkOptions.timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
        val secure = url.startsWith("wss:") || url.startsWith("https:")
        if (secure && networkOptions.certificates.isNotEmpty()) {
            val trustManager = trustManager(context, networkOptions.certificates)
            val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)
        }
        return Socket(builder.build(), Request.Builder().url(url).build())
    }

    private fun trustManager(context: Context, certificates: List<JalleLor.Options.Certificate>): X509TrustManager {
        val factory = CertificateFactory.getInstance("X.509")
        // load(null, null) starts an empty store, so trust rests on the listed certificates alone.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        certificates.forEachIndexed { index, certificate ->
            when (certificate) {
                is JalleLor.Options.Certificate.ResourceCertificate ->
                    context.resources.openRawResource(certificate.resId).use {
                        // The index keeps the aliases distinct, so no certificate overwrites
                        // another.
                        keyStore.setCertificateEntry("jallelor$index", factory.generateCertificate(it))
                    }
            }
        }
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        // first() throws if the factory produces no X509 trust manager.
        return trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
