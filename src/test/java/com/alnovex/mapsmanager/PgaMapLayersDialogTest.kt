/*
 * Shows PgaMapLayersDialog on a bare FragmentActivity, with a callback that records the layers and
 * amenity ids it reports, against a venue server started for each test. Once the amenities grid
 * has bound its third cell, the test turns off the holes layer and one amenity, then dismisses the
 * dialog. It checks both the callback values and the amenity ids saved in CustomSharedPreference.
 * Setup and teardown null private static singletons by reflection, so each test gets instances
 * tied to its own application.
 */
package com.alnovex.mapsmanager

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitVenueServer
import com.alnovex.mapsmanager.dialogs.PgaMapLayersDialog
import com.alnovex.mapsmanager.utils.CustomSharedPreference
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
class PgaMapLayersDialogTest {
    private lateinit var server: Process

    @Before
    fun start() {
        server = EmkitVenueServer.start()
        // the map service's address is on the region list, read through the context the SDK's provider keeps at app start
        LanmefenContextProvider.context = ApplicationProvider.getApplicationContext()
        // the preference singleton keeps the first application it saw
        CustomSharedPreference::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() {
        server.destroy()
        server.waitFor()
        // the analytics logging keeps the first application it saw; later tests bring their own
        com.alnovex.initv2.utility.InitV2Utility::class.java.getDeclaredField("initInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun layersAndAmenitiesPickedAreReportedOnDismiss() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var layers: List<String>? = null
        var pois: List<String>? = null
        // The lambda keeps both lists so they can be checked after dismiss.
        val dialog = PgaMapLayersDialog(activity) { l, p -> layers = l; pois = p }
        dialog.show()
        val grid = dialog.findViewById<RecyclerView>(R.id.amenities_recycler)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits until position 2 has a view holder, meaning at least three amenity cells are laid
        // out, before cell 1 is clicked.
        while (grid.findViewHolderForAdapterPosition(2) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the holes layer off, the restrooms off
        dialog.findViewById<View>(R.id.holes).performClick()
        // The click toggles the layer off, which shows as its checkbox going INVISIBLE.
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.holes).findViewById<View>(R.id.checkbox).visibility)
        // Cell 1 of the grid is the restrooms amenity that the comment above turns off.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.dismiss()
        // The callback fires from dismiss, and the looper is drained so it has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        // With holes off, PlayerGroups is the only layer left.
        assertEquals(listOf("PlayerGroups"), layers)
        // Compared as sets because the order of the remaining ids is not part of what is checked.
        assertEquals(setOf("food", "shop"), pois!!.toSet())
        // kept for the next time the dialog opens
        assertTrue(CustomSharedPreference.getInstance(activity).getArray(activity, "amenitiesarray")!!.toSet() == setOf("food", "shop"))
    }
}
