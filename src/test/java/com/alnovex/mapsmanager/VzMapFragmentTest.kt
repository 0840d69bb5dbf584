/*
 * Runs VzMapFragment for location "12" under Robolectric against a venue server process started
 * for each test. The tests cover switching to an outdoor level, finding a path over the navigation
 * data and getting indoor directions over the walkable grid. They also cover POI list search,
 * filters, the info screen and sort order. MapsCoordinator is a process-wide object that the
 * fragment fills and the tests read, and start and stop reset its level and filters so that no
 * test inherits another's choices. idleUntil drains the main looper until a condition holds, and
 * texts compares lists by the visible text they show.
 */
package com.alnovex.mapsmanager

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emkitmanager.EmkitVenueServer
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import androidx.test.core.app.ApplicationProvider
import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.pathsdk.PathManager
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.widgets.maps.VzMapIndoor
import com.alnovex.mapsmanager.widgets.maps.VzMapOutdoor
import org.robolectric.util.ReflectionHelpers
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
class VzMapFragmentTest {
    private lateinit var server: Process
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        server = EmkitVenueServer.start()
        // what the SDK's context provider keeps at app start
        LanmefenContextProvider.context = ApplicationProvider.getApplicationContext()
        // the coordinator is app-wide: a level picked by an earlier test would stay selected
        runCatching { MapsCoordinator.setCurrentLevelId("") }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        server.destroy()
        // Blocks until the server process has exited before the next test starts its own.
        server.waitFor()
        // the coordinator is app-wide: the category filters picked would stay on for the next test's map
        runCatching { MapsCoordinator.applyCategoryFilters(emptyList()) }
    }

    /**
     * Checks the condition every 30 ms and idles the main looper between checks so posted
     * callbacks run, failing with "timed out" after 10 s. A condition that turns true on the last
     * check still passes.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", condition())
    }

    /**
     * The fragment replaces the content view synchronously through commitNow, so requireView can
     * return its view right away.
     */
    private fun open(fragment: Fragment): View {
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun levelPickedInTheExpandableLocationsListOpensTheOutdoorMap() {
        val view = open(VzMapFragment.newInstance("12"))
        // A selected map item appears only once the location's data has loaded.
        idleUntil { MapsCoordinator.selectedMapItem != null }
        view.findViewById<View>(R.id.vz_map_change_location_button).performClick()
        val list = view.findViewById<RecyclerView>(R.id.map_locations_recycler_view)
        idleUntil { texts(list) == listOf("Main Arena", "Practice Field") }
        // a location with levels expands to show them
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Expanding row 0 inserts its two levels right after it, which moves "Practice Field" to
        // position 3.
        idleUntil { texts(list) == listOf("Main Arena", "Concourse", "Plaza", "Practice Field") }
        // Position 2 is "Plaza", the outdoor level.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { view.findViewById<View>(R.id.map_outdoor_view).visibility == View.VISIBLE }
        assertEquals("outdoor", MapsCoordinator.getLevelMapType())
        assertEquals(View.GONE, view.findViewById<View>(R.id.map_indoor_view).visibility)
    }

    @Test
    fun pathBetweenTwoPoisFromTheLocationsNavigationData() {
        val view = open(VzMapFragment.newInstance("12"))
        // the screen hands the location's navigation data to its outdoor map's path manager
        var manager: PathManager? = null
        idleUntil {
            // The private pathManager field is read by reflection and polled until the outdoor map
            // has built it; getField throws if no field has that name.
            manager = ReflectionHelpers.getField(view.findViewById<VzMapOutdoor>(R.id.map_outdoor_view), "pathManager")
            manager != null
        }
        // The first two POIs of the first map item are used, which takes for granted that the
        // grill comes before the taco stand.
        val (grill, taco) = MapsCoordinator.mapItems[0].poiList.let { it[0] to it[1] }
        val route = manager!!.findPath(grill.latitude.toDouble(), grill.longitude.toDouble(),
            taco.latitude.toDouble(), taco.longitude.toDouble(), true)
        // Only the route's existence is checked, not its points.
        assertTrue(route.isNotEmpty())
    }

    @Test
    fun directionsOnTheIndoorMapRouteOnTheLocationsWalkableGrid() {
        val view = open(VzMapFragment.newInstance("12"))
        val indoor = view.findViewById<VzMapIndoor>(R.id.map_indoor_view)
        val webView = view.findViewById<WebView>(R.id.svg_web_view)
        // the map's page is loaded and the location's walkable grid has arrived
        idleUntil {
            // Both must be ready: the page's "Android" JavaScript bridge and the walkable grid,
            // which is read from a field by reflection.
            shadowOf(webView).getJavascriptInterface("Android") != null &&
                ReflectionHelpers.getField<Any?>(indoor, "walkableData") != null
        }
        // the page asks for directions from row 20, column 30 to row 90, column 105 (both walkable)
        val page = shadowOf(webView).getJavascriptInterface("Android")
        // The bridge's showDirection is called by reflection with four Ints, as the page's script
        // would call it; isAccessible lets the call reach it whatever its visibility.
        page.javaClass.getDeclaredMethod("showDirection", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(page, 20, 30, 90, 105)
        // Idling runs the work the call posted, and that work is what loads the javascript: URL.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith("javascript:plotWalkablePath("))
    }

    @Test
    fun poiListSearchFilterAndInfo() {
        val view = open(VzMapFragment.newInstance("12"))
        idleUntil { MapsCoordinator.selectedMapItem != null }
        // the list view of the level's POIs
        view.findViewById<View>(R.id.map_switch_view_button).performClick()
        // The test waits for one known title and then checks the others, since the rows fill in
        // asynchronously.
        idleUntil { texts(view.findViewById(R.id.map_list_view)).contains("Taco Stand") }
        assertTrue(texts(view.findViewById(R.id.map_list_view)).containsAll(listOf("Grill House", "Restrooms North")))

        // search by a POI's tag
        view.findViewById<EditText>(R.id.map_search_input).setText("burger")
        idleUntil { texts(view.findViewById(R.id.map_search_results_view)).contains("Grill House") }
        // A tag match shows only the POIs that carry the tag, so "Taco Stand" must be absent.
        assertTrue(!texts(view.findViewById(R.id.map_search_results_view)).contains("Taco Stand"))

        // a category picked in the filters panel keeps only that category's POIs
        view.findViewById<EditText>(R.id.map_search_input).setText("")
        view.findViewById<View>(R.id.map_filter_view_button).performClick()
        val filters = view.findViewById<RecyclerView>(R.id.map_filters_recycler_view)
        // The categories arrive in this order, so position 1 is "Restrooms".
        idleUntil { texts(filters) == listOf("Food", "Restrooms", "Gates") }
        // The option view inside the row is what toggles the category, not the row itself.
        filters.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.map_filter_item_option).performClick()
        view.findViewById<View>(R.id.map_apply_filters).performClick()
        idleUntil { !texts(view.findViewById(R.id.map_list_view)).contains("Taco Stand") }
        // After the filters are applied, the coordinator's filtered list holds only the one
        // restroom POI.
        assertEquals(listOf("Restrooms North"), MapsCoordinator.getFilteredPoiList().map { it.title })

        // a POI opens its info screen
        val list = view.findViewById<View>(R.id.map_list_view).findViewById<RecyclerView>(R.id.map_poi_recycler_view)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The info screen receives the clicked POI as the serializable extra "poi_data".
        assertEquals("Restrooms North", (started.getSerializableExtra("poi_data") as MapPoi).title)
    }

    @Test
    fun poiListStaysSortedByNameWhenTheFiltersChange() {
        val view = open(VzMapFragment.newInstance("12"))
        idleUntil { MapsCoordinator.selectedMapItem != null }
        view.findViewById<View>(R.id.map_switch_view_button).performClick()
        val byName = listOf("Grill House", "Restrooms North", "Taco Stand")
        // The list shows other texts besides titles, so only the three titles are kept, which
        // makes the comparison a check on their order.
        idleUntil { texts(view.findViewById(R.id.map_list_view)).filter { it in byName } == byName }

        // Food and Restrooms picked in the filters panel keep all three, listed again by name
        view.findViewById<View>(R.id.map_filter_view_button).performClick()
        val filters = view.findViewById<RecyclerView>(R.id.map_filters_recycler_view)
        idleUntil { texts(filters) == listOf("Food", "Restrooms", "Gates") }
        filters.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.map_filter_item_option).performClick()
        // Positions 0 and 1 are Food and Restrooms, whose POIs together are the three in byName.
        filters.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.map_filter_item_option).performClick()
        view.findViewById<View>(R.id.map_apply_filters).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A single idle is enough here because the expected order is the same as before the
        // filters changed.
        assertEquals(byName, texts(view.findViewById(R.id.map_list_view)).filter { it in byName })
    }
}

/** The texts of the TextViews shown under [view] (the map screens' lists and details). */
internal fun texts(view: View): List<String> = when {
    // A view that is not VISIBLE yields nothing, and neither do its children. For example, a
    // layout with a visible "A" and a GONE "B" yields ["A"].
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    // Children are visited depth-first in child order, so for a RecyclerView only the rows that
    // are currently laid out are listed, in the order they appear.
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
