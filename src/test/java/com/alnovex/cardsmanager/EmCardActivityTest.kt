package com.alnovex.cardsmanager

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/** A card, as EmkitCardsMaster.getCardIDDetails opens it, against stubs/venue/server.py on the cards domain (port 8090). */
@RunWith(RobolectricTestRunner::class)
class EmCardActivityTest {
    private lateinit var server: Process

    @Before
    fun start() {
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        server = ProcessBuilder(
            "python3", File("stubs/venue/server.py").absolutePath,
            "--data", File("stubs/venue/data").absolutePath, "--port", "8090"
        ).redirectErrorStream(true).start()
        BufferedReader(InputStreamReader(server.inputStream)).readLine() ?: error("stub server did not start")
    }

    @After
    fun stop() = server.destroy()

    private fun cardText(cardId: String): String {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmCardActivity::class.java)
            .putExtra("card_id", cardId).putExtra("eMpUserId", "vz-fan-1")
        val activity = Robolectric.buildActivity(EmCardActivity::class.java, intent).setup().get()
        val text = activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        val end = System.currentTimeMillis() + 10_000
        while (text.text.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return text.text.toString()
    }

    @Test
    fun showsTheCardOfTheUser() {
        assertEquals("Free drink at Gate A\nValid until 31 March\n\nShow this card at the Gate A bar.", cardText("5"))
    }

    @Test
    fun aCardTheUserDoesNotHoldIsNotShown() {
        assertEquals("This card is not available", cardText("9"))
    }
}
