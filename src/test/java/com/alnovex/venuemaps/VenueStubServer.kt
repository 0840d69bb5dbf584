/*
 * Starts the local map and identity servers as Python processes and makes the JVM trust the
 * certificate their HTTPS listeners use. Each instance owns one map server, whose first output
 * line gives the port it bound. The companion's one-time setup installs the trust before any
 * instance or startIdentity call runs. close stops the map server; identity processes are stopped
 * by their callers.
 */
package com.alnovex.venuemaps

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Starts stubs/venue-maps/server.py on a free local port with the stub's data files. Retrofit answers
 * on the main thread as on a device: the tests run with java.vm.name=Dalvik (pom.xml). The map files, which
 * the app asks for by https, come from its TLS listener (stubs/venue starts one for the map routes it serves): the
 * JVM trusts that listener's certificate (which the IS7 identity stand-in, stubs/venue-identity, serves with too).
 */
class VenueStubServer : AutoCloseable {
    /**
     * Port 0 lets the server bind any free port, which it then reports on its first line.
     */
    private val process: Process = ProcessBuilder(
        "python3", File("stubs/venue-maps/server.py").absolutePath,
        "--data", File("stubs/venue-maps/data").absolutePath, "--port", "0"
    ).redirectErrorStream(true).start()

    val baseUrl: String

    init {
        // Blocks until the server prints its first line; null means the process ended without
        // output.
        val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
            ?: error("stub server did not start")
        baseUrl = "http://127.0.0.1:" + line.removePrefix("port ").trim() + "/"
    }

    companion object {
        init {
            // Anything before the first BEGIN marker in the file is dropped, so only the PEM block
            // is parsed.
            val pem = File("stubs/venue-maps/tls/cert.pem").readText().let { it.substring(it.indexOf("-----BEGIN")) }
            // load(null, null) creates an empty store to hold the single certificate.
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            store.setCertificateEntry("venue-maps", CertificateFactory.getInstance("X.509").generateCertificate(pem.byteInputStream()))
            val file = File.createTempFile("venue-maps-trust", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, "venue-maps".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "venue-maps")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            // and HttpsURLConnection's default, made once, perhaps before these settings (AppAuth's connections)
            HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply {
                // The trust managers come from this store alone, so default HTTPS connections
                // trust only this certificate.
                init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }.trustManagers, null)
            }.socketFactory)
        }

        /** Starts the IS7 identity stand-in (stubs/venue-identity, whose certificate the JVM trusts) and returns it once it listens. */
        fun startIdentity(): Process = ProcessBuilder("python3", File("stubs/venue-identity/server.py").absolutePath,
            "--data", File("stubs/venue-identity/data").absolutePath).redirectErrorStream(true).start().also {
            // The first line only signals that the server listens; its content is ignored.
            it.inputStream.bufferedReader().readLine() ?: error("identity stand-in did not start")
        }
    }

    override fun close() {
        // Does not wait for the exit, unlike the callers that stop the identity server.
        process.destroy()
    }
}
