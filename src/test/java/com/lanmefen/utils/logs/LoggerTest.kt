/*
 * Turns on Logger's file output and checks the log file's contents, and that a log path that
 * cannot be written does not make the call throw. Each test sets up the context provider before
 * Logger.init. @After turns file logs off, so the setting does not carry into the next test.
 */
package com.lanmefen.utils.logs

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.lanmefen.utils.LanmefenContextProvider
import org.robolectric.RobolectricTestRunner

/** With file logs on, Logger writes to filesDir/logs/app_logs.txt; verbose lines are never written. */
@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun uproot() = Logger.disableFileLogs()

    @Test
    fun fileLogKeepsErrorsButNotVerbose() {
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        Logger.init()
        Logger.enableFileLogs()
        Logger.e("Tag", "scan failed")
        Logger.v("Tag", "chatty detail")

        val text = File(context.filesDir, "logs/app_logs.txt").readText()
        // Each line carries the package name, then the level letter, the tag and the message, in
        // the form "/package E/Tag: message".
        assertTrue(text, text.contains("/${context.packageName} E/Tag: scan failed"))
        assertFalse(text.contains("chatty detail"))
    }

    @Test
    fun unwritableLogFileDoesNotFailTheLogCall() {
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        // a directory where the log file goes: opening it for writing fails
        File(context.filesDir, "logs/app_logs.txt").mkdirs()
        Logger.init()
        Logger.enableFileLogs()
        // There is no assertion: the test passes as long as this call returns without throwing.
        Logger.e("Tag", "scan failed")
    }
}
