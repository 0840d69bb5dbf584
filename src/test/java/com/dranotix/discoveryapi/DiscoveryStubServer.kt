/*
 * Runs the server.py script as a child process over a temporary directory that holds the given
 * JSON files. It exposes the script's local base URL until close stops the process and deletes the
 * directory.
 */
package com.dranotix.discoveryapi

import java.io.File
import java.nio.file.Files

/** Starts stubs/discovery/server.py on a free port with the data files a test gives. */
class DiscoveryStubServer(files: Map<String, String>) : AutoCloseable {
    private val dir: File = Files.createTempDirectory("discovery").toFile()
    private val process: Process
    val baseUrl: String

    init {
        files.forEach { (name, json) -> File(dir, name).writeText(json) }
        process = ProcessBuilder("python3", "stubs/discovery/server.py", "--data", dir.path).start()
        // The script must print "port N" as its first line. If stdout ends before that, the
        // script's error output becomes the exception message.
        val line = process.inputStream.bufferedReader().readLine() ?: error(process.errorStream.bufferedReader().readText())
        baseUrl = "http://127.0.0.1:" + line.removePrefix("port ")
    }

    override fun close() {
        process.destroy()
        dir.deleteRecursively()
    }
}
