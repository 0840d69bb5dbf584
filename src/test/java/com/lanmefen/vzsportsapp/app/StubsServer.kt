/*
 * Starts the Python stub backend at most once per JVM and shares its address through system
 * properties. Each Robolectric sandbox has its own copy of this object, but every copy reads the
 * property the first one set. Only the first reader ends up calling start().
 */
package com.lanmefen.vzsportsapp.app

import java.io.File

/**
 * Starts stubs/app/server.py on a free localhost port and points VstApp at it, once per JVM: each Robolectric
 * sandbox (e.g. VstStartTest's native graphics) has its own copy of this object, and all use the first server.
 */
object StubsServer {
    private const val STARTED = "vst.stubs.app.url"
    private var process: Process? = null

    /**
     * The first read in a sandbox takes the shared property if it is set, and calls start() only
     * if it is absent. Both properties are then set, so the property VstApp reads always names the
     * same server.
     */
    val url: String by lazy {
        (System.getProperty(STARTED) ?: start()).also {
            System.setProperty(STARTED, it)
            System.setProperty(VstApp.BACKEND_URL_PROPERTY, it)
        }
    }

    private fun start(): String {
        val root = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "stubs/app/server.py").isFile }
        val p = ProcessBuilder("python3", File(root, "stubs/app/server.py").path, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.appendTo(File("target/stubs-servers.log"))).start()
        process = p
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
        val port = p.inputStream.bufferedReader().readLine().removePrefix("PORT ").trim()
        return "http://localhost:$port"
    }
}
