/*
 * Drives the legacy outdoor map fragment in Robolectric against a local venue server. It checks
 * that the category filter panel narrows the shown POIs and saves the picked categories in
 * preferences. Each test starts the server and turns legacy maps on beforehand, then undoes both
 * afterwards. openOutdoorMap gets the fragment from the kit, the test attaches it to a bare
 * activity, and idleUntil pumps the main looper until the server's answers have filled the
 * fragment. The second test also rebuilds the fragment's view and checks that the saved selection
 * survives.
 */
package com.alnovex.mapsmanager.fragments

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitVenueServer
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.mapsmanager.EmkitMapsMaster
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.utils.VzMapsConfig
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
class LegacyOutdoorFragmentTest {
    private lateinit var server: Process

    @Before
    fun start() {
        server = EmkitVenueServer.start()
        // the map service's address is on the region list, read through the context the SDK's provider keeps at app start
        LanmefenContextProvider.context = ApplicationProvider.getApplicationContext()
        // The flag is set through a static call, so stop() turns it off again; otherwise it would
        // stay on for later tests in the same JVM.
        VzMapsConfig.setLegacyMaps(true)
    }

    @After
    fun stop() {
        server.destroy()
        // Waits for the process to exit, so the next test's server never starts while this one is
        // still running.
        server.waitFor()
        VzMapsConfig.setLegacyMaps(false)
    }

    /**
     * Polls the condition for up to 10 s. Each round sleeps 30 ms so background threads can make
     * progress, then runs every task queued on the paused main looper. A condition that is already
     * true returns without idling, and one still false at the deadline fails with "timed out".
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", condition())
    }

    /** The legacy outdoor map of venue 12, as the kit's openOutdoorMap hands it over. */
    private fun openOutdoorMap(activity: FragmentActivity): LegacyOutdoorFragment {
        // Filled by onSuccess. The cast below assumes the kit calls it before openOutdoorMap
        // returns; otherwise, or after onFailure, opened is still null and the cast throws.
        var opened: Fragment? = null
        EmkitMapsMaster.getInstance(activity).openOutdoorMap("vst://venue/map/12", object : EmkitDeeplinkNotifier {
            override fun onSuccess(type: String, mapFragment: Fragment?) { opened = mapFragment }
            override fun onFailure(error: EmkitErrorCode) {}
        })
        return opened as LegacyOutdoorFragment
    }

    @Test
    fun categoryPickedInTheFilterPanelKeepsItsPoisAndIsSaved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = openOutdoorMap(activity)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val filters = view.findViewById<RecyclerView>(R.id.filter_recycler)
        // The test expects two POIs and three filter rows for venue 12; both arrive
        // asynchronously, so it waits for them before touching the panel.
        idleUntil { fragment.shownPois.size == 2 && filters.adapter!!.itemCount == 3 }

        view.findViewById<View>(R.id.filter_image).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.filter_container).visibility)
        // The RecyclerView lays out its rows only after the panel is visible and the looper has
        // run, so the first row's holder may not exist yet.
        idleUntil { filters.findViewHolderForAdapterPosition(0) != null }
        // Ticks the first category, which the asserts below show is food.
        filters.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.check_box_container).performClick()
        view.findViewById<View>(R.id.apply_filter_button).performClick()

        assertEquals(listOf("Food Truck"), fragment.shownPois.map { it.title })
        assertEquals(View.GONE, view.findViewById<View>(R.id.filter_container).visibility)
        // The selection is stored as a JSON array of category keys under selected_filter_items;
        // ticking only food gives ["food"].
        assertEquals("[\"food\"]", fragment.pref.getString("selected_filter_items", null))
    }

    @Test
    fun categoryUntickedAfterTheViewComesBackShowsEveryPoiAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = openOutdoorMap(activity)
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // A var because the recycler has to be looked up again once the view is rebuilt.
        var filters = fragment.requireView().findViewById<RecyclerView>(R.id.filter_recycler)
        idleUntil { fragment.shownPois.size == 2 && filters.adapter!!.itemCount == 3 }
        fragment.requireView().findViewById<View>(R.id.filter_image).performClick()
        idleUntil { filters.findViewHolderForAdapterPosition(0) != null }
        filters.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.check_box_container).performClick()
        fragment.requireView().findViewById<View>(R.id.apply_filter_button).performClick()
        assertEquals(listOf("Food Truck"), fragment.shownPois.map { it.title })

        // the view is built again, as when the screen comes back from the back stack, and Food is unticked
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        // Detaching destroyed the old view, so the recycler must be found again in the new one.
        filters = fragment.requireView().findViewById(R.id.filter_recycler)
        fragment.requireView().findViewById<View>(R.id.filter_image).performClick()
        idleUntil { filters.findViewHolderForAdapterPosition(0) != null }
        // The same click that ticked food in the first half now unticks it, so this step relies on
        // the rebuilt panel showing the selection saved before the detach.
        filters.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.check_box_container).performClick()
        fragment.requireView().findViewById<View>(R.id.apply_filter_button).performClick()
        // With nothing ticked, every POI shows again; the titles are compared as a list, so their
        // order counts too.
        idleUntil { fragment.shownPois.map { it.title } == listOf("Gate A", "Food Truck") }
        // An empty selection is saved as an empty JSON array, not removed.
        assertEquals("[]", fragment.pref.getString("selected_filter_items", null))
    }
}
