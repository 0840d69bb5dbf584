package com.alnovex.venuemaps

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Starts stubs/venue-maps/server.py on a free local port with the stub's data files. Retrofit answers
 * on the main thread as on a device: the tests run with java.vm.name=Dalvik (pom.xml).
 */
class VenueStubServer : AutoCloseable {
    private val process: Process = ProcessBuilder(
        "python3", File("stubs/venue-maps/server.py").absolutePath,
        "--data", File("stubs/venue-maps/data").absolutePath, "--port", "0"
    ).redirectErrorStream(true).start()

    val baseUrl: String

    init {
        val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
            ?: error("stub server did not start")
        baseUrl = "http://127.0.0.1:" + line.removePrefix("port ").trim() + "/"
    }

    override fun close() {
        process.destroy()
    }
}
