/*
 * Reads a MapPoi and a slide flag from an intent built by getDataIntent and hands them to a
 * VzMapPoiInfo view. The view's map actions come back through the listener: actions go to
 * MapsCoordinator, and a null POI closes the screen.
 */
package com.alnovex.mapsmanager.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.widgets.maps.VzMapPoiInfo

/**
 * One POI's details (hours, description, links and actions) on a screen of its own.
 */
class PoiInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi_info)
        // Null when the extra is missing; it is still passed to setDataAndShow.
        val poi = intent.getSerializableExtra(EXTRA_POI) as MapPoi?
        val infoView = findViewById<VzMapPoiInfo>(R.id.map_poi_info_view)
        // Sliding stays off unless the intent asks for it.
        infoView.canSlide(intent.getBooleanExtra(EXTRA_CAN_SLIDE, false))
        infoView.setMapActionListener(object : VzMapFragment.OnMapActionSelected {
            override fun onShowPoiInfo(poi: MapPoi?) {
                // Only a null POI finishes the screen; a non-null one is ignored here.
                if (poi == null) {
                    finish()
                }
            }

            override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
                MapsCoordinator.handleMapActions(this@PoiInfoActivity, poi, mapPoiAction)
            }

            // Does nothing on this screen.
            override fun onShowPoiActivity(poi: MapPoi) {}
        })
        infoView.setDataAndShow(poi)
    }

    companion object {
        private const val EXTRA_POI = "poi_data"
        private const val EXTRA_CAN_SLIDE = "can_slide"

        /**
         * NEW_TASK lets a context that is not an Activity, such as the application context, start
         * this screen.
         */
        @JvmStatic
        fun getDataIntent(context: Context, poi: MapPoi?, canSlide: Boolean): Intent {
            return Intent(context, PoiInfoActivity::class.java)
                .putExtra(EXTRA_POI, poi)
                .putExtra(EXTRA_CAN_SLIDE, canSlide)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
