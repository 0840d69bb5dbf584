package com.lanmefen.vzsportsapp.app

import java.io.File

/** Starts stubs/app/server.py on a free localhost port and points VstApp at it. */
object StubsServer {
    private var process: Process? = null

    val url: String by lazy {
        val root = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "stubs/app/server.py").isFile }
        val p = ProcessBuilder("python3", File(root, "stubs/app/server.py").path, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.appendTo(File("target/stubs-servers.log"))).start()
        process = p
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
        val port = p.inputStream.bufferedReader().readLine().removePrefix("PORT ").trim()
        "http://localhost:$port".also { System.setProperty(VstApp.BACKEND_URL_PROPERTY, it) }
    }
}
