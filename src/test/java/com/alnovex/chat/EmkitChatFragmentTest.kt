/*
 * Drives the chat fragment under Robolectric against an in-process VenueStubServer, whose base URL
 * is written into the static EmkitChatApiUtils.BASE_URL before each test. openChat asks
 * EmkitChatMaster for the fragment, mounts it over the activity's content frame and drains the
 * main looper. texts flattens every TextView under a view so assertions can search what is on
 * screen. One test sends a question, waits for it to reach the chat database, then checks the
 * answer and the history shown when the chat is opened again. The other removes the fragment
 * before its failing request returns and passes only if nothing throws.
 */
package com.alnovex.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alnovex.chat.notifier.EmkitChatNotifier
import com.alnovex.chat.retrofit.EmkitChatApiUtils
import com.alnovex.chat.utils.EmkitChatDBHelper
import com.alnovex.venuemaps.VenueStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmkitChatFragmentTest {
    private lateinit var server: VenueStubServer

    @Before
    fun startServer() {
        server = VenueStubServer()
        // BASE_URL is set before any fragment exists, so every chat request in the test goes to
        // this server.
        EmkitChatApiUtils.BASE_URL = server.baseUrl
    }

    @After
    fun stopServer() {
        server.close()
    }

    private fun openChat(activity: FragmentActivity): Fragment {
        var chat: Fragment? = null
        EmkitChatMaster.getInstance(activity).getChatView("user-7", object : EmkitChatNotifier {
            override fun onSuccess(fragment: Fragment) {
                chat = fragment
            }

            override fun onFailure() {}
        })
        // chat!! works only if getChatView calls onSuccess before returning. onFailure leaves chat
        // null, and the test then fails here.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, chat!!).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return chat!!
    }

    /**
     * Walks the view tree depth first. EditText is a TextView, so typed input is collected too,
     * and views with no text add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun questionGetsTheBotAnswerAndStaysInHistory() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chat = openChat(activity)
        chat.requireView().findViewById<EditText>(R.id.chating_text).setText("Where can I eat a burger?")
        chat.requireView().findViewById<View>(R.id.entertext_img).performClick()

        val db = EmkitChatDBHelper(ApplicationProvider.getApplicationContext())
        val deadline = System.currentTimeMillis() + 10_000
        // Polls the stored row count every 50 ms for up to 10 seconds. use closes each cursor
        // after it is counted.
        while (db.allData.use { it.count } == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        db.allData.use {
            // Exactly one row means the question was stored once, with its text in COL_3.
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("Where can I eat a burger?", it.getString(it.getColumnIndexOrThrow(EmkitChatDBHelper.COL_3)))
        }
        // One more looper pass lets the answer that arrived with the stored question reach the
        // views.
        shadowOf(Looper.getMainLooper()).idle()
        // The whole text list is the failure message, so a missing answer shows what the screen
        // held instead.
        assertTrue(texts(chat.requireView()).toString(), texts(chat.requireView()).any { it.contains("Here is where to eat") })
        assertTrue(texts(chat.requireView()).contains("Food nearby"))

        // Opened again, the chat shows the stored question and answer
        val reopened = openChat(activity)
        // This is a new fragment, so the question and answer it shows come from stored history
        // rather than from the earlier views.
        val shown = texts(reopened.requireView())
        assertTrue(shown.toString(), shown.contains("Where can I eat a burger?"))
        assertTrue(shown.any { it.contains("Here is where to eat") })
    }

    @Test
    fun leavingTheChatBeforeItsAnswerFailsKeepsTheAppRunning() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chat = openChat(activity)
        // The server is closed before the question is sent, so the request cannot reach it.
        server.close() // the chat service is out of reach, so the question fails
        chat.requireView().findViewById<EditText>(R.id.chating_text).setText("Where can I eat a burger?")
        chat.requireView().findViewById<View>(R.id.entertext_img).performClick()
        // Removed right after sending, so the failure callback arrives for a fragment that is no
        // longer attached.
        activity.supportFragmentManager.beginTransaction().remove(chat).commitNow()

        // the failure reaches the closed chat on the main thread meanwhile
        val deadline = System.currentTimeMillis() + 2_000
        // Runs the main looper for 2 seconds with no assertion. The test passes as long as no
        // exception escapes while the late failure is handled.
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
