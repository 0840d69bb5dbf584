/*
 * Timber debug tree that writes every non-verbose log line, with a timestamp, the package name and
 * a priority letter, to a log file under the app's files directory through a TextFileWriter. The
 * same file can be sent through an email chooser as a content URI, emptied, or capped by a size
 * string such as "5mb" that is converted to bytes.
 */
package com.lanmefen.utils.logs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.lanmefen.utils.LanmefenFileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class FileLoggerTree(context: Context) : Timber.DebugTree() {
    private var logsFile: File = File(context.filesDir, "/logs/app_logs.txt")
    private val applicationId: String = context.packageName
    private var textFileWriter =
            TextFileWriter(logsFile.path)

    /**
     * Sends an ACTION_SEND intent whose selector is a mailto ACTION_SENDTO, which limits the
     * chooser to email apps, and attaches the file as a content URI from the
     * "<package>.files.provider" authority; the read-URI grant lets the chosen app open it. Any
     * exception from starting the chooser is caught and dropped.
     */
    fun sendLogs(context: Context, vararg emails: String) {
        val emailSelectorIntent = Intent(Intent.ACTION_SENDTO)
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        sendIntent.putExtra(Intent.EXTRA_STREAM, LanmefenFileProvider.getUriForFile(
            context,
            "$applicationId.files.provider",
            logsFile
        ))

        emailSelectorIntent.data = Uri.parse("mailto:")
        sendIntent.putExtra(Intent.EXTRA_EMAIL, emails)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Northwind Logs by Email")
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.selector = emailSelectorIntent

        try {
            context.startActivity(Intent.createChooser(sendIntent, "Send Logs"))
        } catch (err: Exception) {
        }
    }

    fun clear() {
        textFileWriter.reset()
    }

    /**
     * Units are matched case-insensitively from largest to smallest, so "mb" wins before the bare
     * "b" it contains. The unit is then removed from the lowercased text and the number
     * multiplied, so "5MB" gives 5 × 1048576 = 5242880 bytes. "5 mb", with a space, fails to parse
     * and only logs, which leaves the writer's previous limit in place.
     */
    fun setMaxFileSize(size: String) {
        val mb = 1024 * 1024L
        val gb = mb * 1024
        val kb = 1024L
        val bytes = 1L
        var unit = ""

        if (size.isBlank()) {
            logInvalidSize()
        } else {
            val kbMultiplier = when {
                size.contains(GB, true) -> {
                    unit = GB
                    gb
                }
                size.contains(MB, true) -> {
                    unit = MB
                    mb
                }
                size.contains(KB, true) -> {
                    unit = KB
                    kb
                }
                size.contains(B, true) -> {
                    unit = B
                    bytes
                }
                else -> {
                    logInvalidSize()
                    bytes
                }
            }

            val digits = size.getDigits(unit)

            if (digits != null) {
                textFileWriter.setMaxFileSize((digits * kbMultiplier))
            } else {
                logInvalidSize()
            }
        }
    }

    private fun String.getDigits(suffix: String): Long? =
            this.lowercase(Locale.US)
                    .removeSuffix(suffix)
                    .toLongOrNull()

    private fun logInvalidSize() {
        Timber.e("the max file size is not a correct value. Using default size instead")
    }

    /**
     * Info, assert and any unknown priority are all written as "I", and a null tag appears as
     * "null", for example "time/packageName D/HomeFragment: message".
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE) {
            return
        }
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val time = sdf.format(calendar.time)

        val priorityLetter = when (priority) {
            Log.DEBUG -> "D"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            else -> "I"
        }

        writeLog("$time/$applicationId $priorityLetter/$tag: $message")
    }

    private fun writeLog(message: String) {
        textFileWriter.addLine(message)
    }

    companion object {
        private const val MB = "mb"
        private const val GB = "gb"
        private const val KB = "kb"
        private const val B = "b"
    }
}
