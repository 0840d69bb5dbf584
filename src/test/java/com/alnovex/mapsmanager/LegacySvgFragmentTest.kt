/*
 * Runs the legacy indoor map fragment under Robolectric against a venue server process that is
 * started before each test and destroyed after it. start hosts a LegacySvgFragment for location
 * "12" in a plain FragmentActivity and waits until the first level's name has loaded. Each test
 * then clicks the fragment's views and checks what it shows, what it opens or what it saves. The
 * tests share `activity` and `view`, and the section test swaps in another fragment and reassigns
 * `view`. Idling the main looper after a click runs the posted work that the next assertion reads.
 */
package com.alnovex.mapsmanager

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitVenueServer
import com.alnovex.initv2.EmkitInstance
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment
import com.alnovex.mapsmanager.fragments.LegacySvgFragment
import com.alnovex.mapsmanager.fragments.LegacyToolTipDetailsFragment
import com.alnovex.mapsmanager.holder.Nearme_POI
import com.google.gson.Gson
import com.lanmefen.utils.LanmefenContextProvider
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
class LegacySvgFragmentTest {
    private lateinit var server: Process
    private lateinit var activity: FragmentActivity
    private lateinit var view: View

    @Before
    fun start() {
        // The server starts before the fragment exists, so the fragment's first requests have
        // something to answer them.
        server = EmkitVenueServer.start()
        // the map service's address is on the region list, read through the context the SDK's provider keeps at app start
        LanmefenContextProvider.context = ApplicationProvider.getApplicationContext()
        // setup() takes the activity to the resumed state, so the fragment transaction below can
        // attach a view at once.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // opened as EmkitMapsMaster.openIndoorMap opens the legacy map
        val fragment = LegacySvgFragment().apply {
            arguments = Bundle().apply { putString("locationID", "12"); putString("levelSelection", "0") }
        }
        // commitNow runs the transaction synchronously, which is what lets requireView on the next
        // line succeed.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        view = fragment.requireView()
        // "Concourse" shows only once location 12's levels have arrived, and every test relies on
        // that data.
        idleUntil { view.findViewById<TextView>(R.id.level_textview).text == "Concourse" }
    }

    @After
    fun stop() {
        server.destroy()
        // waitFor blocks until the process has exited, so no server outlives its test.
        server.waitFor()
    }

    /**
     * Polls the condition every 30 ms and drains the main looper's queue between checks, so
     * callbacks posted to the main thread can run. After 10 s it gives up, and the final check
     * fails with "timed out" unless the condition has just become true.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun searchedPoiOpensItsCardAndTheOutdoorLevelItsMap() {
        view.findViewById<View>(R.id.search_image).performClick()
        view.findViewById<EditText>(R.id.search_editText).setText("taco")
        val results = view.findViewById<ListView>(R.id.search_poi_listview)
        // The results are read right after setText with no idling, so the filtering has to happen
        // synchronously; both entries are expected, in this order.
        assertEquals(listOf("Taco Stand", "taco"), (0 until results.adapter.count).map { results.adapter.getItem(it).toString() })
        // Position 0 is "Taco Stand", and idling lets the card's fragment transaction commit
        // before it is looked up by its tag.
        results.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val card = activity.supportFragmentManager.findFragmentByTag("tooltip") as LegacyToolTipDetailsFragment
        assertEquals("Taco Stand", card.requireView().findViewById<TextView>(R.id.emkit_svg_popup_text).text)

        // the level list: the second level is outdoors
        view.findViewById<View>(R.id.level_textview).performClick()
        val levels = view.findViewById<android.widget.LinearLayout>(R.id.levelids_list_layout)
        assertEquals("Plaza", (levels.getChildAt(1) as TextView).text)
        // The layout's second child is the outdoor level "Plaza".
        levels.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The outdoor map fills frame_container, and the SVG web view is hidden rather than
        // removed.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_container) is EmkitMapOutdoorFragment)
        assertEquals(View.GONE, view.findViewById<View>(R.id.svg_webview).visibility)
    }

    @Test
    fun findMePlacesTheUserAtTheStrongestBeaconAndSavesItAsParking() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Of the two sightings, B2 at -55 is the strongest because RSSI closer to zero is
        // stronger, so B2 is the beacon that should place the user.
        EmkitInstance.getInstance(activity).setNearMeSightedBeacons("""{"sightings":[{"id":"B1","rssi":-80},{"id":"B2","rssi":-55}]}""")
        view.findViewById<View>(R.id.img_findme).performClick()
        // The progress view going GONE marks the end of the locate step.
        idleUntil { view.findViewById<View>(R.id.emkit_map_progress).visibility == View.GONE }
        view.findViewById<View>(R.id.nearme_layout).performClick()
        idleUntil { view.findViewById<View>(R.id.near_view).visibility == View.VISIBLE }
        view.findViewById<View>(R.id.savemylocation_indoor_textView).performClick()
        // The saved place is read back as JSON from the "emkit_info" preferences under
        // "nearmeData".
        val saved = Gson().fromJson(activity.getSharedPreferences("emkit_info", 0).getString("nearmeData", null), Nearme_POI::class.java)
        // Coordinates are compared as a pair of strings, so a single assertion checks both x and
        // y.
        assertEquals("0.7" to "0.2", saved.position.x to saved.position.y)
        assertEquals("1", saved.level_id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.location_layout).visibility)
    }

    @Test
    fun confirmingTheFirstShownSectionShowsIt() {
        // the stadium's lower bowl lists its seating sections in the picker
        val fragment = LegacySvgFragment().apply {
            // Location "15" replaces the fragment that start attached, and `view` now points at
            // the new one.
            arguments = Bundle().apply { putString("locationID", "15"); putString("levelSelection", "0") }
        }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        view = fragment.requireView()
        idleUntil { view.findViewById<TextView>(R.id.level_textview).text == "Lower Bowl" }
        view.findViewById<View>(R.id.section_layout).performClick()
        val picker = view.findViewById<NumberPicker>(R.id.sectionNumberPicker)
        // picker.value is an index into displayedValues, so this checks that the section shown
        // first is "101".
        assertEquals("101", picker.displayedValues[picker.value])
        // the level's page loads, then the section is drawn on it
        val page = view.findViewById<WebView>(R.id.svg_webview)
        shadowOf(page).performSuccessfulPageLoadClientCallbacks()
        view.findViewById<View>(R.id.sectionpicker_go).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The chosen section's coordinates reach the page as a javascript: URL that calls
        // plotPosition.
        assertEquals("javascript:plotPosition(0.2, 0.3)", shadowOf(page).lastLoadedUrl)
    }
}
