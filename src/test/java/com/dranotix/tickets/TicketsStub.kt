/*
 * Starts a Python stub back end in its own process, serving JSON files that are written to a
 * temporary directory. It points the tickets SDK at that server through a global base URL. The
 * server picks the port itself when given port 0, and the port is read from its first output line.
 * close kills the process and deletes the directory. awaitMain is the shared wait the tests use so
 * that main-looper work and the stub's replies can land.
 */
package com.dranotix.tickets

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Runs stubs/tickets/server.py on a free local port with the given data files. */
class TicketsStub(files: Map<String, String>) : AutoCloseable {
    private val dir: File = Files.createTempDirectory("tickets-stub").toFile()
    private val process: Process
    val baseUrl: String

    init {
        files.forEach { (name, text) -> File(dir, name).writeText(text) }
        process = ProcessBuilder("python3", "stubs/tickets/server.py", "--data", dir.path, "--port", "0")
            .redirectErrorStream(true).start()
        val line = process.inputStream.bufferedReader().readLine() ?: error("tickets stub did not start")
        baseUrl = "http://127.0.0.1:" + line.substringAfterLast(' ')
        // Each new stub overwrites this global, so the SDK talks to whichever stub was started
        // most recently.
        TmxGlobalConstants.TMX_BASE_URL = baseUrl
    }

    override fun close() {
        process.destroy()
        dir.deleteRecursively()
    }

    companion object {
        /** Runs the main looper (and its clock) until [done]; fails after 10 s. */
        fun awaitMain(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                // Each pass advances the looper clock by 100 ms and then sleeps 20 ms of real
                // time, so replies from the stub process can arrive between checks.
                assertTrue("not done in 10 s", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
    }
}
