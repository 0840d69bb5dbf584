/*
 * Shows an outdoor map inside a FrameLayout: it wraps a Google MapView, passes the host's
 * lifecycle calls to it, and draws POI markers, ground overlays and a background polygon taken
 * from MapsCoordinator. The host must call onCreate, which asks for the GoogleMap asynchronously;
 * mapReadyCallback then configures the map and asks the MapDataProvider to load data. show and the
 * center button both run displayDetails, which moves the camera and then rebuilds markers and
 * overlays. Marker icons are downloaded on worker threads and applied through mainHandler on the
 * main looper, while markersMap and selectedMarkerId track which marker shows the selected icon.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment.MapDataProvider
import com.alnovex.mapsmanager.fragments.VzMapFragment.OnMapActionSelected
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.alnovex.mapsmanager.utils.VzMapsConfig.MapType
import com.lanmefen.pathsdk.PathManager
import com.lanmefen.pathsdk.PathSDK
import com.lanmefen.pathsdk.PathSDKConfig
import com.lanmefen.pathsdk.models.Overlay
import com.lanmefen.utils.android.AndroidPermissions
import com.lanmefen.utils.android.LocationListener
import com.lanmefen.utils.views.BackPressable
import java.net.URL

class VzMapOutdoor : FrameLayout, BackPressable {

    /**
     * Must be set through setMapActionListener before any marker click, map click or POI focus is
     * handled, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var actionListener: OnMapActionSelected

    /**
     * While this is null, location lookups and data loading are skipped.
     */
    private var mapDataProvider: MapDataProvider? = null

    private var mapView: MapView? = null
    /**
     * Null until mapReadyCallback runs; every use is null-safe, so camera, marker and overlay
     * calls made earlier do nothing.
     */
    private var googleMap: GoogleMap? = null
    private var myLocationButton: Button? = null
    private var mapLocationTitle: TextView? = null

    private var pathManager: PathManager? = null
    /**
     * Prefixed to POI ids to build selection keys, e.g. "park" and id 12 give "park:12".
     */
    private var currentLocationId: String? = null
    /**
     * Key of the marker currently drawn with the selected icon, or null; reset whenever markers
     * are rebuilt.
     */
    private var selectedMarkerId: String? = null
    /**
     * Links each marker on the map to its POI; it is filled only on the main looper and cleared
     * together with googleMap.clear().
     */
    private val markersMap = HashMap<Marker, MapPoi>()
    /**
     * Measured MapView size used for bounds camera moves; it is re-read only while either value is
     * still 0.
     */
    private var mapViewWidth: Int = 0
    private var mapViewHeight: Int = 0
    /**
     * Zoom reached right after fitting MapsCoordinator.bounds; 0 means unknown and disables the
     * zoom-out clamp.
     */
    private var minZoom: Float = 0f
    private var overlay: MutableList<GroundOverlay> = mutableListOf()
    private var groundOverlay: MutableList<GroundOverlayOptions> = mutableListOf()

    /**
     * Posts work from worker threads back to the UI thread, where GoogleMap and views must be
     * touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflates the layout into this view, then wires the my-location and center buttons.
        inflate(context, R.layout.map_outdoor_layout, this)
        mapView = findViewById(R.id.outdoor_map_view)
        myLocationButton = findViewById(R.id.map_my_location_button)
        myLocationButton?.setOnClickListener(onMyLocationListener)

        findViewById<View>(R.id.map_center_button).setOnClickListener {
            displayDetails()
        }
    }

    fun onCreate(savedInstanceState: Bundle?) {
        mapView?.onCreate(savedInstanceState)
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }

        // The map arrives later in mapReadyCallback, so nothing here can rely on googleMap yet.
        mapView?.getMapAsync(mapReadyCallback)

        // Keep the camera target inside the map bounds while the user drags the map
        mapView?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                googleMap?.setLatLngBoundsForCameraTarget(MapsCoordinator.bounds)
            }
            // Returning false leaves the touch unconsumed so the MapView still pans and zooms.
            false
        }

        googleMap?.clear()
    }

    fun setMapDataProvider(provider: MapDataProvider) {
        mapDataProvider = provider
    }

    fun setMapActionListener(actionListener: OnMapActionSelected) {
        this.actionListener = actionListener
    }

    /**
     * Reports true while visible and false once hidden; it does not hide the view itself.
     */
    override fun onBackPress(): Boolean {
        return visibility == VISIBLE
    }

    fun show(currentLocationId: String?) {
        this.currentLocationId = currentLocationId
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }

        this@VzMapOutdoor.displayDetails()
        // The my-location button is shown only when the user's position lies inside the map
        // boundary; a failed lookup hides it.
        if (VzMapsConfig.isZoomOutLimited()) {
            mapDataProvider?.getCurrentUserLocation(object : LocationListener {
                override fun onSuccess(response: Location) {
                    myLocationButton?.visibility = if (MapsCoordinator.isLocationInsideBoundary(response)) VISIBLE else GONE
                }

                override fun onFailure(errorMessage: String?) {
                    myLocationButton?.visibility = GONE
                }
            })
        }

    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
    }

    fun onStart() {
        mapView?.onStart()
    }

    fun onResume() {
        mapView?.onResume()
    }

    /**
     * Maps the configured type to the matching GoogleMap constant; called only from
     * mapReadyCallback.
     */
    private fun setMapType() {
        when (VzMapsConfig.getMapType()) {
            MapType.NONE -> googleMap?.mapType = GoogleMap.MAP_TYPE_NONE
            MapType.NORMAL -> googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            MapType.SATELLITE -> googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            MapType.TERRAIN -> googleMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
            MapType.HYBRID -> googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
    }

    fun setNavigationData(data: String?) {
        // The raw string is JSON for the path SDK; null or empty leaves pathManager unchanged.
        setupPathsSDK(data)
    }

    fun hidePoiInfo() {
        // Passing null deselects: the selected marker goes back to its normal icon and none is
        // chosen.
        showPoiInfoView(null)
    }

    private fun displayDetails() {
        // Camera choice: a focused POI gets DEFAULT_ZOOM at its position; otherwise the map fits
        // bounds, or falls back to the center location when there are no bounds.
        if (MapsCoordinator.isItFocusOnPoi()) {
            val poi = MapsCoordinator.focusOn
            // 500.0 marks a missing coordinate
            val lati = poi?.latitude?.toDouble() ?: 500.0
            val longi = poi?.longitude?.toDouble() ?: 500.0

            // E.g. a POI with a null latitude gives 500.0, so the camera stays where it is.
            if (lati != 500.0 && longi != 500.0) {
                moveCameraTo(lati, longi)
            }
        } else {
            val bounds = MapsCoordinator.bounds
            if (bounds != null) {
                moveCameraTo(bounds)
                // Read right after the move, so it holds the zoom that fitting the bounds
                // produced; with no map it becomes 0.
                minZoom = googleMap?.cameraPosition?.zoom ?: 0f
            } else {
                moveCameraTo(MapsCoordinator.centerLocation)
            }
        }

        displayLevelName()
        // Order matters: displayPoiMarkers calls googleMap.clear(), which also removes polygons
        // and ground overlays, so drawOverlays must run after it to put them back.
        displayPoiMarkers()
        drawOverlays()
    }

    private fun displayLevelName() {
        val levelName = MapsCoordinator.getLevelName()
        mapLocationTitle?.text = levelName
    }

    private val onMyLocationListener = OnClickListener {
        // Moves the camera to the user at DEFAULT_ZOOM; a failed lookup is ignored.
        mapDataProvider?.getCurrentUserLocation(object : LocationListener {
            override fun onSuccess(response: Location) {
                moveCameraTo(response)
            }

            override fun onFailure(errorMessage: String?) {}
        })
    }

    private val markerClickListener = GoogleMap.OnMarkerClickListener { marker ->
        actionListener.onShowPoiInfo(markersMap[marker])
        showPoiInfoView(markersMap[marker])
        // Returning true consumes the click so the map's default info window and camera move do
        // not happen.
        true
    }

    private fun displayPoiMarkers() {
        selectedMarkerId = null
        googleMap?.clear()
        markersMap.clear()

        // Taken on the calling thread before the worker starts, so the loop works on this
        // snapshot.
        val filteredPoiList = MapsCoordinator.getFilteredPoiList()
        // Icons are fetched over the network, so the loop runs off the main thread. Marker
        // creation is posted back to the main looper because GoogleMap must be used there. An
        // exception on one POI skips only that POI, because the catch is inside the loop.
        Thread {
            try {
                for (poi in filteredPoiList) {
                    try {
                    val lat = poi.latitude.toDouble()
                    val longi = poi.longitude.toDouble()
                    val sydney = LatLng(lat, longi)

                    val url = URL(MapsCoordinator.getCategoryMapIcon(poi))
                    // A POI whose icon cannot be decoded gets no marker.
                    val bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream()) ?: continue

                    mainHandler.post {
                        // Scales the icon to fit 100×100 keeping its aspect ratio, e.g. a 200×100
                        // icon gets scale 0.5 and becomes 100×50.
                        val src: RectF = RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
                        val dst: RectF = RectF(0F, 0F, 100F, 100F)

                        val matrix: Matrix = Matrix()
                        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
                        val mutableBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true);
                        // The anchor places the point 20% across and 90% down the icon on the POI
                        // position.
                        val item =
                            googleMap?.addMarker(
                                MarkerOptions()
                                    .position(sydney)
                                    .title(poi.description)
                                    .snippet(poi.subText)
                                    .title(poi.title)
                                    .anchor(.2f, .9f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(mutableBitmap))
                            )

                        // addMarker returns null while the map is not ready, so no entry is
                        // stored.
                        if (item != null) {
                            markersMap[item] = poi
                        }
                    }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Handler runs posts in order, so this runs after every marker post from the loop
                // and the focused POI's marker already exists.
                mainHandler.post {
                    if (MapsCoordinator.isItFocusOnPoi()) {
                        actionListener.onShowPoiInfo(MapsCoordinator.focusOn)
                        showPoiInfoView(MapsCoordinator.focusOn)
                        // Clearing the focus stops the next displayDetails from zooming to this
                        // POI again.
                        MapsCoordinator.removePoiFocus()
                    }

                    // Drops any minimum zoom set earlier by the camera-move clamp.
                    googleMap?.resetMinMaxZoomPreference()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    private val mapReadyCallback = OnMapReadyCallback { map ->
        googleMap = map

        setMapType()

        googleMap?.uiSettings?.isRotateGesturesEnabled = VzMapsConfig.isMapRotationEnabled()
        // The blue location dot is enabled only when fine location permission is granted.
        googleMap?.isMyLocationEnabled = AndroidPermissions.hasAccessTo(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // The view's own my-location button replaces the map's built-in one.
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        googleMap?.setOnMapClickListener {
            // Tapping empty map only tells the listener to clear POI info; marker icons are not
            // changed here.
            actionListener.onShowPoiInfo(null)
        }
        googleMap?.setOnMarkerClickListener(markerClickListener)

        if (VzMapsConfig.isZoomOutLimited()) {
            googleMap?.setOnCameraMoveListener {
                val zoom = googleMap?.cameraPosition?.zoom ?: 0f
                // E.g. minZoom 14.2 and a pinch down to 13.9 sets 14.2 as the minimum zoom
                // preference; before bounds are fitted, minZoom is 0 and nothing happens.
                if (minZoom > 0f && zoom < minZoom) {
                    googleMap?.setMinZoomPreference(minZoom)
                }
            }
        }

        // Loading waits until the map exists, so the display calls that follow can draw.
        mapDataProvider?.loadMapData()
    }

    private fun setupPathsSDK(paths: String?) {
        if (!paths.isNullOrEmpty()) {
            val configurationBuilder = PathSDKConfig.Builder()
            configurationBuilder.loadFromJson(paths)

            // The SDK replies through a callback; the manager is stored and overlays are redrawn,
            // since drawOverlay does nothing without it.
            PathSDK.getInstance(context, configurationBuilder.build()) { manager ->
                pathManager = manager
                drawOverlays()
            }
        }
    }

    private fun showPoiInfoView(poi: MapPoi?) {
        // Runs on the main looper because it reads markersMap and changes markers.
        mainHandler.post {
            var newSelectedMarkerId: String? = null
            val newSelected = currentLocationId + ":" + poi?.id
            // Keys are compared ignoring case; reselecting the current marker does nothing.
            if (!newSelected.equals(selectedMarkerId, true)) {
                for ((k, v) in markersMap) {
                    val markerId = currentLocationId + ":" + v.id
                    if (markerId.equals(selectedMarkerId, true)) {
                        // The old selection goes back to its normal icon.
                        updateMarkerIcon(k, v)
                    }
                    if (poi != null && markerId.equals(newSelected, true)) {
                        newSelectedMarkerId = currentLocationId + ":" + v.id
                        updateMarkerIcon(k, v, true)
                    }
                }
                // If no marker matches the new POI, the selection ends up null.
                selectedMarkerId = newSelectedMarkerId
            }
        }
    }

    private fun updateMarkerIcon(marker: Marker, poi: MapPoi, selected: Boolean = false) {
        // Downloads the normal or selected icon on a new thread, scales it like displayPoiMarkers
        // does and sets it on the main looper; on a failure the marker keeps its old icon.
        Thread {
            try {
                val url = if (selected) URL(MapsCoordinator.getCategorySelectedMapIcon(poi)) else URL(MapsCoordinator.getCategoryMapIcon(poi))
                val bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream()) ?: return@Thread

                mainHandler.post {
                    val src: RectF = RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
                    val dst: RectF = RectF(0F, 0F, 100F, 100F)

                    val matrix: Matrix = Matrix()
                    matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
                    val mutableBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(mutableBitmap))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    companion object {
        /**
         * Zoom used for every single-point camera move.
         */
        private const val DEFAULT_ZOOM = 16.5f
    }

    private fun moveCameraTo(location: Location?) {
        // A null location leaves the camera unchanged.
        if (location != null) {
            moveCameraTo(location.latitude, location.longitude)
        }
    }

    private fun moveCameraTo(bounds: LatLngBounds) {
        if (mapViewWidth == 0 || mapViewHeight == 0) {
            mapViewWidth = mapView?.measuredWidth ?: 0
            mapViewHeight = mapView?.measuredHeight ?: 0
        }

        // Fits the bounds into the MapView's pixel size with no padding.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapViewWidth, mapViewHeight, 0))
    }

    private fun moveCameraTo(latitude: Double, longitude: Double) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), DEFAULT_ZOOM))
    }

    private fun drawOverlays() {
        // Only the tracked lists are cleared here; overlays already on the map are removed by
        // googleMap.clear() in displayPoiMarkers.
        overlay.clear()
        groundOverlay.clear()
        for (overlayObject in MapsCoordinator.overlaysToShow) {
            drawOverlay(overlayObject)
        }

        // The polygon is added right away, while ground overlays may arrive later through the
        // PathManager callback.
        val polygonOptions = MapsCoordinator.getBackgroundColoredPolygon(context)
        if (polygonOptions != null) {
            googleMap?.addPolygon(polygonOptions)
        }
    }

    private fun drawOverlay(overlayObject: Overlay) {
        // The PathManager builds the overlay and passes it to the callback; a null result or a
        // missing map adds nothing.
        pathManager?.overlay(context, overlayObject) { groundOverlayObject ->
            if (googleMap != null && groundOverlayObject != null) {
                groundOverlay.add(groundOverlayObject)
                googleMap?.addGroundOverlay(groundOverlayObject)?.let { overlay.add(it) }

                if (VzMapsConfig.isZoomOutLimited()) {
                    // Reapplies the camera target bounds each time an overlay is added, while
                    // zoom-out is limited.
                    googleMap?.setLatLngBoundsForCameraTarget(MapsCoordinator.bounds)
                }
            }
        }
    }

    fun close() {
        // After this, onBackPress returns false.
        if (visibility == VISIBLE) {
            visibility = GONE
        }
    }

    fun onPause() {
        // The remaining lifecycle methods only forward to the MapView; the host must call them for
        // the map to behave.
        mapView?.onPause()
    }

    fun onStop() {
        mapView?.onStop()
    }

    fun onDestroy() {
        mapView?.onDestroy()
    }

    fun onLowMemory() {
        mapView?.onLowMemory()
    }

}
