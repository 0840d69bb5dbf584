package com.alnovex.mapsmanager.fragments

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.retrofit.VenueMapApiUtils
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
class LegacyOutdoorFragmentTest {
    private lateinit var server: VenueStubServer

    @Before
    fun start() {
        server = VenueStubServer()
        VenueMapApiUtils.BASE_URL = server.baseUrl
    }

    @After
    fun stop() {
        server.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun categoryPickedInTheFilterPanelKeepsItsPoisAndIsSaved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as EmkitMapsMaster.openOutdoorMap opens the legacy outdoor map
        val fragment = LegacyOutdoorFragment().apply { arguments = Bundle().apply { putString("locationID", "12") } }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val filters = view.findViewById<RecyclerView>(R.id.filter_recycler)
        idleUntil { fragment.shownPois.size == 2 && filters.adapter!!.itemCount == 3 }

        view.findViewById<View>(R.id.filter_image).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.filter_container).visibility)
        idleUntil { filters.findViewHolderForAdapterPosition(0) != null }
        filters.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.check_box_container).performClick()
        view.findViewById<View>(R.id.apply_filter_button).performClick()

        assertEquals(listOf("Food Truck"), fragment.shownPois.map { it.title })
        assertEquals(View.GONE, view.findViewById<View>(R.id.filter_container).visibility)
        assertEquals("[\"food\"]", fragment.pref.getString("selected_filter_items", null))
    }
}
