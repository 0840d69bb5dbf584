/*
 * Shows one location's indoor map without the full screen's search, filters or list. It reads the
 * location and flow from its arguments and wires the indoor view's loading and POI callbacks. It
 * then fetches the location's map and hands it to MapsCoordinator before the indoor view is asked
 * to show it. A tapped POI always opens PoiInfoActivity here. The companion object keeps the last
 * opened POI and the flow in static fields that outlive the fragment.
 */
package com.alnovex.mapsmanager.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.activity.PoiInfoActivity
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.alnovex.mapsmanager.utils.EmkitMapUtility
import com.alnovex.mapsmanager.utils.MapAPIService
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.widgets.maps.VzMapIndoor
import com.lanmefen.utils.views.ViewLoadingListener

/**
 * The indoor SVG map of one location ("locationID"), used where the app keeps its legacy maps
 * and by the ordering flow ("flowType"). A tapped POI opens its info screen.
 */
class SvgMapFragment : Fragment() {
    private var indoorView: VzMapIndoor? = null
    private var progressView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.venue_svg_map_layout, container, false)
        // mapFrom is a companion field, so each new instance overwrites it; without "flowType" it
        // becomes "", clearing a flow left by an earlier map.
        mapFrom = arguments?.getString("flowType") ?: ""
        // A missing "locationID" gives "", which is still sent to the map request below.
        val locationId = arguments?.getString("locationID") ?: ""
        indoorView = view.findViewById(R.id.map_indoor_view)
        progressView = view.findViewById(R.id.map_progress_view)
        indoorView?.setLoadingListener(object : ViewLoadingListener {
            override fun onLoading() {
                progressView?.visibility = View.VISIBLE
            }

            override fun onLoaded() {
                progressView?.visibility = View.GONE
            }
        })
        indoorView?.setMapActionListener(object : VzMapFragment.OnMapActionSelected {
            override fun onShowPoiInfo(poi: MapPoi?) {
                // A null POI is ignored here, whereas VzMapFragment closes its card. A real POI
                // skips any in-map card and goes straight to the activity.
                if (poi != null) {
                    onShowPoiActivity(poi)
                }
            }

            override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
                MapsCoordinator.handleMapActions(requireContext(), poi, mapPoiAction)
            }

            override fun onShowPoiActivity(poi: MapPoi) {
                // Set before startActivity, so the static field already names this POI when the
                // activity is launched.
                poiData = poi
                startActivity(PoiInfoActivity.getDataIntent(requireContext(), poi, false))
            }
        })
        // The shared static location id is set before the request, as VzMapFragment.loadMapData
        // also does.
        EmkitMapUtility.locationId = locationId
        val context = requireContext().applicationContext
        MapAPIService(context).getNewMap(context.getString(R.string.emkitAPIKey), locationId, object : MapDetailsNotifier {
            override fun mapDetailsSuccess(map: Maps) {
                // The answer can arrive after the fragment has left its activity; then neither the
                // coordinator nor the view is touched.
                if (isAdded) {
                    // The map goes into the shared MapsCoordinator first, and then the indoor view
                    // is asked to show this location.
                    MapsCoordinator.setData(map)
                    indoorView?.updateAndShow(locationId)
                }
            }

            override fun mapDetailsFailure() {
                // On failure only the spinner is hidden; nothing else is shown.
                progressView?.visibility = View.GONE
            }
        })
        return view
    }

    companion object {
        /** The POI last opened from a map. */
        @JvmField
        var poiData: MapPoi? = null

        /** The flow the map was opened for ("food" when ordering), read by the map page. */
        @JvmField
        var mapFrom: String = ""
    }
}
