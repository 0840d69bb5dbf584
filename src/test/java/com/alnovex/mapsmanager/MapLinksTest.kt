package com.alnovex.mapsmanager

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.alnovex.mapsmanager.activity.PoiInfoActivity
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.retrofit.VenueMapApiUtils
import com.alnovex.venuemaps.VenueStubServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.emkitHost.VstEmkitHostScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The venue kit's map links as the app opens them: from its start, through EmkitMapsMaster. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class MapLinksTest : ScreenTest() {
    private lateinit var server: VenueStubServer

    @Before
    fun start() {
        server = VenueStubServer()
        VenueMapApiUtils.BASE_URL = server.baseUrl
    }

    @After
    fun stop() {
        server.close()
        VenueMapApiUtils.BASE_URL = null
    }

    @Test
    fun indoorMapLinkShowsTheLocationsSvgMapOnItsDefaultLevel() {
        val host = Screens.startedActivity<VstEmkitHostScreenActivity>("emvenue://maps/indoor/12")
        var map: VzMapFragment? = null
        Screens.settle("indoor map") {
            map = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull() as? VzMapFragment
            map?.view?.findViewById<View>(R.id.map_indoor_view)?.visibility == View.VISIBLE
        }
        val view = map!!.requireView()
        assertEquals("Concourse", view.findViewById<TextView>(R.id.map_location_level_name).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.map_outdoor_view).visibility)
        Screens.settle("svg page") {
            shadowOf(view.findViewById<WebView>(R.id.svg_web_view)).lastLoadedUrl == "file:///android_asset/emkitmaps/svg_main.html"
        }
    }

    @Test
    fun poiLinkOpensThatPoisInfo() {
        val info = Screens.startedActivity<PoiInfoActivity>("emvenue://maps/indoor/12?poi_id=p2")
        assertEquals("Taco Stand", info.findViewById<TextView>(R.id.map_poi_info_name).text.toString())
        assertEquals("Street tacos", info.findViewById<TextView>(R.id.map_poi_info_description).text.toString())
    }
}
