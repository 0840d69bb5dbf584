/*
 * Runs the full venue map screen. onCreateView binds every child view, gives them the shared
 * listeners below and calls loadMapData. This fragment registers itself with MapsCoordinator as
 * its data-change listener, and onUpdateLocations then calls displayDetails. displayDetails
 * redraws from the coordinator's current level, switching between the indoor map, the outdoor map
 * and the POI list. locationId alone decides which location is fetched, while the level lives in
 * MapsCoordinator. Every lifecycle callback is passed on to the outdoor view.
 */
package com.alnovex.mapsmanager.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.activity.PoiInfoActivity
import com.alnovex.mapsmanager.holder.MapsLocation
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier
import com.alnovex.mapsmanager.notifier.MapLocationsNotifier
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier
import com.alnovex.mapsmanager.utils.EmkitMapUtility
import com.alnovex.mapsmanager.utils.MapAPIService
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.widgets.maps.VzMapFilters
import com.alnovex.mapsmanager.widgets.maps.VzMapIndoor
import com.alnovex.mapsmanager.widgets.maps.VzMapLocations
import com.alnovex.mapsmanager.widgets.maps.VzMapOutdoor
import com.alnovex.mapsmanager.widgets.maps.VzMapPoiInfo
import com.alnovex.mapsmanager.widgets.maps.VzMapPoiList
import com.alnovex.mapsmanager.widgets.maps.VzMapSearchBar
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.android.LocationListener
import com.lanmefen.utils.views.BackPressable
import com.lanmefen.utils.views.ViewLoadingListener

/**
 * The venue map screen of one location: its indoor (SVG) or outdoor (Google) map by the selected
 * level's type, or the POI list; search, filters, POI info and the location/level picker on top.
 */
class VzMapFragment : Fragment(), BackPressable, MapsCoordinator.OnDataSetChange {

    /** What the map views ask of their screen when the user picks a POI or one of its actions. */
    interface OnMapActionSelected {
        /**
         * Implementations here treat null as "close the POI card and drop focus".
         */
        fun onShowPoiInfo(poi: MapPoi?)
        /**
         * Both fragments hand the chosen action to MapsCoordinator.handleMapActions.
         */
        fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction)
        fun onShowPoiActivity(poi: MapPoi)
    }

    /** A location (mapId) and, when it has levels, the level picked in the locations list. */
    interface OnLocationChangeListener {
        /**
         * All four may be null. A null levelId is stored as "", and a null mapId keeps the current
         * location.
         */
        fun onLevelSelected(mapId: String?, levelId: String?, levelType: String?, levelTitle: String?)
    }

    /** Data the outdoor map asks for once Google's map is ready. */
    interface MapDataProvider {
        /**
         * In this fragment's implementation the listener is never called when there is no
         * activity.
         */
        fun getCurrentUserLocation(listener: LocationListener)
        /**
         * Reloads the current location's map and categories.
         */
        fun loadMapData()
    }

    /**
     * Null when no "locationID" argument was given; then loadMapData and loadNavigationData do
     * nothing. The location picker can replace it.
     */
    private var locationId: String? = null
    /**
     * true shows a map and false shows the POI list; the search bar's view switch flips it.
     */
    internal var showingMap = true
    internal var listView: VzMapPoiList? = null
    private var indoorView: VzMapIndoor? = null
    private var outdoorView: VzMapOutdoor? = null
    private var searchBar: VzMapSearchBar? = null
    private var filtersView: VzMapFilters? = null
    private var poiInfoView: VzMapPoiInfo? = null
    private var locationsView: VzMapLocations? = null
    private var progressView: View? = null
    private var levelNameView: TextView? = null

    /**
     * Shared by the indoor view and loadMapData: onLoading shows the spinner and onLoaded hides
     * it.
     */
    internal val loadingListener = object : ViewLoadingListener {
        override fun onLoading() {
            progressView?.visibility = View.VISIBLE
        }

        override fun onLoaded() {
            progressView?.visibility = View.GONE
        }
    }

    /**
     * One listener serves the indoor and outdoor maps, the list and the info card; the search bar
     * delegates its actions to it too.
     */
    private val actionListener = object : OnMapActionSelected {
        override fun onShowPoiInfo(poi: MapPoi?) {
            if (poi == null) {
                poiInfoView?.close()
                MapsCoordinator.removePoiFocus()
            } else {
                // focusOn is set before the card opens, so the coordinator already points at this
                // POI while it is shown.
                MapsCoordinator.focusOn = poi
                poiInfoView?.setDataAndShow(poi)
            }
        }

        override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
            MapsCoordinator.handleMapActions(requireContext(), poi, mapPoiAction)
        }

        override fun onShowPoiActivity(poi: MapPoi) {
            startActivity(PoiInfoActivity.getDataIntent(requireContext(), poi, false))
        }
    }

    private val dataProvider = object : MapDataProvider {
        override fun getCurrentUserLocation(listener: LocationListener) {
            // With no activity, the listener never hears back.
            activity?.let { AndroidUtils.getCurrentLocation(it, listener) }
        }

        override fun loadMapData() {
            this@VzMapFragment.loadMapData()
        }
    }

    private val locationChangeListener = object : OnLocationChangeListener {
        override fun onLevelSelected(mapId: String?, levelId: String?, levelType: String?, levelTitle: String?) {
            // The picker is closed first, whatever was chosen.
            locationsView?.onBackPress()
            // Example: the current location is "A" and level "2" of "B" is picked. locationId
            // becomes "B", the level is stored and B's map is fetched. If another level of "A" is
            // picked, or the mapId is null, only the level changes and displayDetails redraws
            // without a request.
            if (mapId != null && mapId != locationId) {
                locationId = mapId
                // Set before loadMapData, so the coordinator already holds the new level while B's
                // map is requested.
                MapsCoordinator.setCurrentLevelId(levelId ?: "")
                loadMapData()
            } else {
                MapsCoordinator.setCurrentLevelId(levelId ?: "")
                displayDetails()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read again on every view creation, replacing any location chosen in the picker earlier.
        locationId = arguments?.getString(ARG_LOCATION_ID)
        val view = inflater.inflate(R.layout.fragment_vz_map, container, false)
        indoorView = view.findViewById(R.id.map_indoor_view)
        outdoorView = view.findViewById(R.id.map_outdoor_view)
        listView = view.findViewById(R.id.map_list_view)
        searchBar = view.findViewById(R.id.map_search_bar)
        filtersView = view.findViewById(R.id.map_filters_view)
        poiInfoView = view.findViewById(R.id.map_poi_info_view)
        locationsView = view.findViewById(R.id.map_locations_view)
        progressView = view.findViewById(R.id.map_progress_view)
        levelNameView = view.findViewById(R.id.map_location_level_name)

        indoorView?.setMapActionListener(actionListener)
        indoorView?.setLoadingListener(loadingListener)
        outdoorView?.setMapActionListener(actionListener)
        outdoorView?.setMapDataProvider(dataProvider)
        // Passes the saved state to the outdoor map, which gets it before the later lifecycle
        // calls forwarded below.
        outdoorView?.onCreate(savedInstanceState)
        listView?.setMapActionListener(actionListener)
        poiInfoView?.setMapActionListener(actionListener)
        poiInfoView?.setShadowView(view.findViewById(R.id.map_poi_info_shadow))
        locationsView?.setOnLocationChange(locationChangeListener)
        // The search bar shows its results in a separate RecyclerView of this layout.
        searchBar?.setResultsView(view.findViewById<RecyclerView>(R.id.map_search_results_view))
        searchBar?.setSearchBarListener(object : VzMapSearchBar.OnSearchAction {
            override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
                actionListener.onAction(poi, mapPoiAction)
            }

            override fun onViewSwitchClicked() {
                // Toggles between map and list, then redraws.
                showingMap = !showingMap
                displayDetails()
            }

            override fun onFilterClicked() {
                filtersView?.showFilters()
            }
        })
        filtersView?.setOnStateChangedListener(object : VzMapFilters.OnStateChanged {
            override fun stateChange(selected: Boolean) {
                // Passes the filters' selected state on to the search bar.
                searchBar?.turnFilter(selected)
            }
        })
        // The locations list is fetched on each tap, and nothing opens until it arrives.
        view.findViewById<View>(R.id.vz_map_change_location_button).setOnClickListener { showLocations() }
        // Registers this fragment so the coordinator's data changes reach onUpdateLocations.
        MapsCoordinator.setDataChangeListener(this)
        // Started before the view is returned; the answers come back through callbacks.
        loadMapData()
        return view
    }

    /** Asks for the location's map; the answer goes to VzMapFragmentMapDetailsListener. */
    private fun loadMapData() {
        // With no location id there is no spinner and no request.
        val id = locationId ?: return
        loadingListener.onLoading()
        EmkitMapUtility.locationId = id
        val context = requireContext().applicationContext
        // Two independent requests. The map answer goes to VzMapFragmentMapDetailsListener, built
        // with this fragment, and the categories go straight into MapsCoordinator.
        MapAPIService(context).getNewMap(context.getString(R.string.emkitAPIKey), id, VzMapFragmentMapDetailsListener(this))
        MapAPIService(context).getMapSpecificCategories(id, object : MapBasedCategoryNotifier {
            override fun onMapBasedCategorySuccess(mapCategories: ArrayList<MapCategory>) {
                MapsCoordinator.setCategories(mapCategories)
            }

            // On failure setCategories is not called, so the coordinator's categories are left
            // alone.
            override fun onMapBasedCategoryFailure() {}
        })
    }

    /** Shows the selected level: the indoor or outdoor map, or the POI list. */
    internal fun displayDetails() {
        // Returns when the fragment has no view, as before onCreateView returns or after
        // onDestroyView.
        val view = view ?: return
        // A null level name gives an empty label.
        levelNameView?.text = MapsCoordinator.getLevelName() ?: ""
        searchBar?.updateData(MapsCoordinator.getLevelName() ?: "")
        // MapsCoordinator decides whether the search bar is shown.
        searchBar?.visibility = if (MapsCoordinator.shouldHideSearchBar()) View.GONE else View.VISIBLE
        // The location bar is made visible on every redraw.
        view.findViewById<View>(R.id.location_bar).visibility = View.VISIBLE
        // List mode closes both maps, whatever the level type.
        if (!showingMap) {
            indoorView?.close()
            outdoorView?.close()
            listView?.updateLocations()
        } else {
            listView?.close()
            // Only the exact string "outdoor" picks the outdoor map; "indoor", null or any other
            // type shows the indoor SVG map.
            if (MapsCoordinator.getLevelMapType() == "outdoor") {
                indoorView?.close()
                outdoorView?.show(locationId)
            } else {
                outdoorView?.close()
                indoorView?.updateAndShow(locationId)
            }
        }
    }

    /** Asks for the paths between POIs of this location, drawn by the outdoor map. */
    internal fun loadNavigationData() {
        // Without a location id nothing is requested, and a failure leaves the outdoor view's
        // navigation data unchanged.
        val id = locationId ?: return
        MapAPIService(requireContext().applicationContext).getNavigationData(id, object : NavigationDataNotifier {
            override fun navigationDataSuccess(data: String) {
                outdoorView?.setNavigationData(data)
            }

            override fun navigationDataFailure() {}
        })
    }

    private fun showLocations() {
        val context = requireContext().applicationContext
        // With no location id, "" is sent. The picker opens only on success, and a failure shows
        // nothing.
        MapAPIService(context).getMapLocations(context.getString(R.string.emkitAPIKey), locationId ?: "", object : MapLocationsNotifier {
            override fun onSuccess(mapsList: MapsLocation.MapsList) {
                if (isAdded) {
                    // The current location and level are passed along with the list.
                    locationsView?.setDataAndShow(locationId, MapsCoordinator.getLevelId(), mapsList.locations)
                }
            }

            override fun onFailure() {}
        })
    }

    override fun onUpdateLocations(showBackMap: Boolean) {
        // Coordinator changes can arrive after the fragment is detached; then nothing is redrawn.
        if (isAdded) {
            displayDetails()
        }
    }

    override fun onBackPress(): Boolean {
        // The views are asked in this order, and the first one to consume back stops the rest. A
        // missing view counts as not consumed, and false lets the host handle back.
        return poiInfoView?.onBackPress() == true || filtersView?.onBackPress() == true ||
                locationsView?.onBackPress() == true || searchBar?.onBackPress() == true
    }

    override fun onStart() {
        super.onStart()
        // The outdoor map starts after the fragment here and in onResume, and is paused and
        // stopped before it.
        outdoorView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        outdoorView?.onResume()
    }

    override fun onPause() {
        outdoorView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        outdoorView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outdoorView?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The outdoor map is destroyed together with the fragment's view, since it lives in that
        // view.
        outdoorView?.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        outdoorView?.onLowMemory()
    }

    companion object {
        private const val ARG_LOCATION_ID = "locationID"

        @JvmStatic
        fun newInstance(locationId: String): VzMapFragment {
            val fragment = VzMapFragment()
            fragment.arguments = Bundle().apply { putString(ARG_LOCATION_ID, locationId) }
            return fragment
        }
    }
}
