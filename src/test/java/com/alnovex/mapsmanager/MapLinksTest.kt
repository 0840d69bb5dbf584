/*
 * Opens the venue kit's map links through the app's own screens, using the ScreenTest base and
 * VstTestApp, with a fresh venue server for each test. The indoor link test starts the host
 * activity from an emvenue URI and settles until the VzMapFragment, nested in a child fragment
 * manager, shows its indoor view. It then checks the level name, the SVG page in the web view, the
 * POI list and a route from the outdoor map's path manager. The POI link test checks that a poi_id
 * query opens PoiInfoActivity on that POI.
 */
package com.alnovex.mapsmanager

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emkitmanager.EmkitVenueServer
import com.alnovex.mapsmanager.activity.PoiInfoActivity
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.widgets.maps.VzMapOutdoor
import com.lanmefen.pathsdk.PathManager
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.emkitHost.VstEmkitHostScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/**
 * The venue kit's map links as the app opens them: from its start, through EmkitMapsMaster, against the map service
 * where the region list points it (stubs/venue on the cards domain).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class MapLinksTest : ScreenTest() {
    private lateinit var server: Process

    @Before
    fun start() {
        server = EmkitVenueServer.start()
    }

    @After
    fun stop() {
        server.destroy()
        server.waitFor()
    }

    @Test
    fun indoorMapLinkShowsTheLocationsSvgMapItsPoisAndAPathBetweenThem() {
        val host = Screens.startedActivity<VstEmkitHostScreenActivity>("emvenue://maps/indoor/12")
        var map: VzMapFragment? = null
        Screens.settle("indoor map") {
            // The map fragment sits one level down, in a hosted fragment's child fragment manager,
            // so the lists are flattened. It is looked up again on every settle round because it
            // may not exist yet.
            map = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull() as? VzMapFragment
            map?.view?.findViewById<View>(R.id.map_indoor_view)?.visibility == View.VISIBLE
        }
        val view = map!!.requireView()
        assertEquals("Concourse", view.findViewById<TextView>(R.id.map_location_level_name).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.map_outdoor_view).visibility)
        Screens.settle("svg page") {
            // The shadow WebView records the last URL loaded, and the SVG map page is served from
            // the app's assets.
            shadowOf(view.findViewById<WebView>(R.id.svg_web_view)).lastLoadedUrl == "file:///android_asset/emkitmaps/svg_main.html"
        }
        // the level's three POIs in the list view, by name (the first two fit on the screen)
        view.findViewById<View>(R.id.map_switch_view_button).performClick()
        val pois = view.findViewById<View>(R.id.map_list_view).findViewById<RecyclerView>(R.id.map_poi_recycler_view)
        // itemCount counts all three POIs, while texts only reads rows that are laid out, hence
        // containsAll on just two names.
        Screens.settle("POIs") { pois.adapter?.itemCount == 3 && texts(pois).containsAll(listOf("Grill House", "Restrooms North")) }
        // a path between two of them, from the location's navigation data
        var paths: PathManager? = null
        // pathManager is a private field read by reflection. It stays null until the navigation
        // data has reached the outdoor map.
        Screens.settle("paths") { paths = ReflectionHelpers.getField(view.findViewById<VzMapOutdoor>(R.id.map_outdoor_view), "pathManager"); paths != null }
        // MapsCoordinator keeps the loaded map items app-wide, and the first two POIs of its first
        // item serve as the route's endpoints.
        val (grill, taco) = MapsCoordinator.mapItems[0].poiList.let { it[0] to it[1] }
        // The coordinates are stored as strings and converted to Double. A non-empty result means
        // a route was found between the two POIs.
        assertTrue(paths!!.findPath(grill.latitude.toDouble(), grill.longitude.toDouble(), taco.latitude.toDouble(), taco.longitude.toDouble(), true).isNotEmpty())
    }

    @Test
    fun poiLinkOpensThatPoisInfo() {
        // The poi_id query parameter picks POI p2, whose name and description the info screen then
        // shows.
        val info = Screens.startedActivity<PoiInfoActivity>("emvenue://maps/indoor/12?poi_id=p2")
        assertEquals("Taco Stand", info.findViewById<TextView>(R.id.map_poi_info_name).text.toString())
        assertEquals("Street tacos", info.findViewById<TextView>(R.id.map_poi_info_description).text.toString())
    }
}
