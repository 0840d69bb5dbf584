/*
 * Appends lines to one text file through a concurrent queue. Each addLine truncates the file once
 * it has reached the size limit, queues the line, then drains the queue and writes every entry
 * while holding the file's lock. reset only queues a marker, so the file is emptied during the
 * next drain, in order with the lines queued around it. The limit starts at 1 MiB.
 */
package com.lanmefen.utils.logs

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber

internal class TextFileWriter(private val filePath: String) {
    private var file: File = File(filePath)
    private var contentQueue: Queue<String> = ConcurrentLinkedQueue<String>()

    private var maxFileSize = 1024 * 1024L

    fun setMaxFileSize(size: Long) {
        maxFileSize = size
    }

    fun addLine(line: String?) {
        try {
            // A missing file reports length 0, so it never triggers a reset. At the limit, the
            // whole file is emptied rather than trimmed. A SecurityException here is logged, and
            // the line is still queued.
            if (synchronized(file) { file.length() } >= maxFileSize) {
                reset()
            }
        } catch (err: SecurityException) {
            Timber.e("the file: $filePath is not readable")
        }

        line?.let {
            contentQueue.offer(line)
        }
        appendContent()
    }

    /**
     * The file keeps its content until the next addLine drains the queue.
     */
    fun reset() {
        contentQueue.offer(CLEAR_FILE_TOKEN)
    }

    private fun appendContent() {
        if (!file.exists()) {
            // The directory is the path without its last segment, so ".../logs/app_logs.txt" gives
            // ".../logs/". createNewFile runs only when that directory was missing.
            val path = filePath.split("/")
            val filename = path[path.size - 1]
            val filepath = filePath.substringBefore(filename)
            val directory = File(filepath)

            try {
                if (!directory.isDirectory) {
                    directory.mkdirs()
                    synchronized(file) {
                        file.createNewFile()
                    }
                }
            } catch (err: SecurityException) {
                Timber.e("the file: $filePath is not writable")
            }
        }

        // Several threads may drain at once. The concurrent queue gives each entry to a single
        // poller, and the lock on file keeps each write whole.
        while (contentQueue.isNotEmpty()) {
            val line = contentQueue.poll()
            synchronized(file) {
                when (line) {
                    CLEAR_FILE_TOKEN -> {
                        val writer = FileWriter(file, false)
                        writer.write("")
                        writer.flush()
                        writer.close()
                    }
                    else -> {
                        try {
                            FileWriter(file, true).use { writer ->
                                writer.append(line).appendLine()
                                writer.flush()
                            }
                        } catch (err: IOException) {
                            // Not through Timber: the file tree would bring the line back here.
                            Log.e("TextFileWriter", "the file: $filePath is not writable")
                        }
                    }
                }
            }
        }
    }

    companion object {
        // Queued marker that makes the writer truncate the file instead of appending.
        private const val CLEAR_FILE_TOKEN = "!@#\$%^&*()CLEAR_FILE()*&^%\$#@!"
    }
}
