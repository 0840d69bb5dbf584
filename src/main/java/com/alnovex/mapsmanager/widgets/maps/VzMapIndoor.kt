/*
 * Shows an indoor map inside a WebView and links it to shared map state: the selected map item,
 * the POI filters and focus, and the walkable grid used for directions. updateAndShow starts the
 * work. processMapData hands off to manipulateMapData, which stores either the SVG text or the PNG
 * URL in mTextToPass and then loads an HTML asset. The page reads that text back through the
 * "Android" JavaScript bridge. Once the page has loaded, MyWebViewClient sets the background
 * colour and tag mode, scrolls to the focal point and applies the filters. POI taps and direction
 * requests come back through the bridge, and calculatePath3 routes them on a character grid whose
 * cells are plotted as path points.
 */
package com.alnovex.mapsmanager.widgets.maps

import GridNav.GridNav_2
import GridNav.Options
import GridNav.Vertex

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.SvgMapFragment
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.holder.SearchColor
import com.alnovex.mapsmanager.holder.SearchOpacity
import com.alnovex.mapsmanager.holder.SearchSelection
import com.alnovex.mapsmanager.holder.SearchSelectionList
import com.alnovex.mapsmanager.holder.WalkableData
import com.alnovex.mapsmanager.model.MapItem
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier
import com.alnovex.mapsmanager.utils.EmkitMapUtility
import com.alnovex.mapsmanager.utils.MapAPIService
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapUserLocationObserver
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.views.BackPressable
import com.lanmefen.utils.views.ViewLoadingListener

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.util.ArrayDeque
import java.util.regex.Pattern

import javax.xml.parsers.DocumentBuilderFactory

import kotlin.math.roundToInt

import org.w3c.dom.Element
import org.xml.sax.InputSource

class VzMapIndoor : FrameLayout, BackPressable {

    /**
     * While true, showToast ignores taps. The OK button of displayInfoDialog sets it back to
     * false.
     */
    private var directionsFlag: Boolean = false

    private var loadingListener: ViewLoadingListener? = null

    private lateinit var actionListener: VzMapFragment.OnMapActionSelected

    /**
     * A 1-based level number that selects which walkable level calculatePath3 routes on; 0 and 1
     * both select index 0.
     */
    private var currentTenantLevel: Int = 0
    private var currentLocationId: String? = null
    private var mapItem: MapItem? = null

    /**
     * Holds the content the HTML page pulls through getStringFromJava: the whole SVG text for SVG
     * maps, or the https URL for PNG maps.
     */
    private var mTextToPass: String = ""

    /**
     * Taken from MapsCoordinator.levelNumber and reduced by one when positive, so it reads as a
     * 0-based index.
     */
    private var currentLevel: Int = 0
    private var filteredPlaces: MutableList<MapPoi> = mutableListOf()
    private var flowType: String? = null
    private var walkableData: WalkableData? = null
    private var elevatorLevel: Int = 0
    private var jsInterface: MyJavaScriptInterface? = null
    private var imagefile_jscript: String = ""
    /**
     * Selects a one-time action in onPageFinished. Value 1 plots POI entrances and value 2 plots
     * the next level. Every handled value is reset to 0 so the action runs once per page load.
     */
    private var displaystatus: Int = 0
    private var width_jscript: String = ""
    private var height_jscript: String = ""
    /**
     * The map's own size in SVG units. Both stay 0 until the background parse in displayingSvgMap
     * has run getOriginalMeasures. Any code that scales fractional positions by them gets 0 before
     * that.
     */
    private var ORIGINAL_IMAGE_WIDTH: Double = 0.toDouble()
    private var ORIGINAL_IMAGE_HEIGHT: Double = 0.toDouble()

    /**
     * Runs the page set-up that is only possible once the HTML asset has loaded, because each
     * loadUrl("javascript:...") call needs the page's functions to exist.
     */
    private inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (context != null) {
                val backgroundcolor = context.getString(R.string.emkit_webview_background)
                webView?.loadUrl("javascript:setBgColor(\"$backgroundcolor\")")
                // Exactly one tag mode is chosen. A flow type of "food" wins; otherwise the
                // selectedpath string resource being "path" picks path tags; any other case falls
                // back to g tags.
                if (flowType != null && flowType.equals("food", ignoreCase = true)) {
                    webView?.loadUrl("javascript:callRectTag()")
                } else if (context != null && "path".equals(context.getString(R.string.selectedpath),
                                ignoreCase = true)) {
                    webView?.loadUrl("javascript:callPathTag()")
                } else {
                    webView?.loadUrl("javascript:callGTag()")
                }
                // The status is cleared before the plot call, so a later page load does not repeat
                // the action.
                if (displaystatus == 1) {
                    displaystatus = 0
                    plotValues()
                } else if (displaystatus == 2) {
                    displaystatus = 0
                    plotNextLevelValues()
                } else if (displaystatus == 3) {
                    displaystatus = 0
                } else if (displaystatus == 4) {
                    displaystatus = 0
                } else if (displaystatus == 5) {
                    displaystatus = 0
                } else if (displaystatus == 6) {
                    displaystatus = 0
                }

                // The scroll and the filter pass are posted so they run after the current layout
                // pass. The focal point is used only when both X and Y are non-empty, and each is
                // rounded: "12.6" becomes 13.
                webView?.post {
                    var x = 0
                    var y = 0

                    if (mapItem?.focalPointX != null && mapItem?.focalPointX!!.isNotEmpty()) {
                        if (mapItem?.focalPointY != null && mapItem?.focalPointY!!.isNotEmpty()) {
                            x = mapItem?.focalPointX!!.toDouble().roundToInt()
                            y = mapItem?.focalPointY!!.toDouble().roundToInt()
                            webView?.scrollTo(x, y)
                        }
                    }
                    applyFilterFunction()
                }

                // This signals the end of the loading state that processMapData started with
                // onLoading.
                loadingListener?.onLoaded()
            }
        }
    }


    /**
     * Found in init. Every later use is null-safe, so calls made before inflation do nothing.
     */
    private var webView: SvgMapWebView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Does anything only when the map item has a non-empty androidZoomLevel. That value must parse
     * as an Int, and toInt throws otherwise. For example, "150" applies the settings, sets the
     * scale to 1 and then to 150.
     */
    fun setDefaultZoomLevel(){
        mapItem?.androidZoomLevel?.takeIf { it.isNotEmpty() }?.let {
            webView?.settings?.useWideViewPort = true
            webView?.settings?.loadWithOverviewMode = true
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.domStorageEnabled = false
            webView?.settings?.allowFileAccess = false
            webView?.settings?.allowContentAccess = false
            webView?.settings?.safeBrowsingEnabled = true
            webView?.setInitialScale(1)
            val advancedZoom = if (it!= null && it.isNotEmpty()) it.toInt() else VzMapsConfig.getDefaultZoom()
            webView?.setInitialScale(advancedZoom)
        }
    }

    /**
     * Inflates the layout into this FrameLayout and turns on pinch zoom. prepareWebViewAndLaunch
     * later hides the on-screen zoom buttons.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.map_indoor_layout, this)
        webView = findViewById(R.id.svg_web_view)
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.setSupportZoom(true)
    }

    fun setMapActionListener(actionListener: VzMapFragment.OnMapActionSelected) {
        this.actionListener = actionListener
    }

    /**
     * Back is consumed only while the map is visible: the first press hides it and returns true,
     * and later presses return false.
     */
    override fun onBackPress(): Boolean {
        return if (visibility == View.VISIBLE) {
            hide()
            true
        } else {
            false
        }
    }

    /**
     * Clears the shared location observer so that blue-dot updates stop reaching this detached
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VzMapsConfig.setUserLocationObserver(null)
    }

    /**
     * Compares "location-level" keys. If both the location and the level match the map already
     * shown, only the filters are re-applied. Otherwise the selected map item is reloaded. A null
     * id or level takes part in the key as the text "null".
     */
    fun updateAndShow(currentLocationId: String?) {
        show()


        // check for if user changed the indoor map level
        val currentIndoorLevelID = "${MapsCoordinator.selectedMapItem?.levelId}"
        if (mapItem != null && "${this.currentLocationId}-${mapItem?.levelId}" == "$currentLocationId-$currentIndoorLevelID") {
            applyFilterFunction()
        } else {
            mapItem = MapsCoordinator.selectedMapItem
            processMapData(MapsCoordinator.mapItems)
            // the location's walkable grid (all its levels), which the directions route on; a level change keeps it
            if (currentLocationId != this.currentLocationId || walkableData == null) {
                // The result arrives asynchronously; until then walkableData stays null (or keeps
                // the previous location's grid), and a failure leaves it unchanged.
                MapAPIService(context).getWalkablepathData(currentLocationId, object : WalkablePathNotifier {
                    override fun onWalkablePathSuccess(walkableData: WalkableData?) {
                        this@VzMapIndoor.walkableData = walkableData
                    }

                    override fun onWalkablePathFailure() {}
                })
            }
        }

        // Stored only after the comparison above, so the check and the walkable-data test see the
        // previous location.
        this.currentLocationId = currentLocationId
    }

    fun close() {
        hide()
    }

    private fun show() {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    private fun hide() {
        visibility = View.GONE
    }

    fun setLoadingListener(listener: ViewLoadingListener?) {
        this.loadingListener = listener
    }

    /**
     * Clears the coordinator's POI focus, then redraws the filters without zooming, so the map
     * stays where it is.
     */
    fun hidePoiInfo() {
        MapsCoordinator.removePoiFocus()
        webView?.post {
            applyFilterFunction(false)
        }
    }

    /**
     * Shows the loading state first. On success the map data is read through manipulateMapData. On
     * failure only the loading state is ended.
     */
    private fun processMapData(mapsData: List<MapItem>) {
        loadingListener?.onLoading()
        val emapKitMapUtilityInstance = EmkitMapUtility()
        emapKitMapUtilityInstance.mapProcess(mapsData, context, "", object : EmkitDeeplinkNotifier {
            override fun onSuccess(deepLink: String, fragment: Fragment?) {
                manipulateMapData()
            }

            override fun onTraceMessageId(mTraceMessageId: String) {
                super.onTraceMessageId(mTraceMessageId)
            }

            override fun onFailure(code: EmkitErrorCode) {
                loadingListener?.onLoaded()
            }
        })
    }

    /**
     * Prefers mapSvgImage over mapImage when both are non-empty. With neither, loading simply
     * ends. Otherwise the content is prepared before the page is launched, because the page pulls
     * mTextToPass through the bridge once it loads.
     */
    private fun manipulateMapData() {

        val mapImageUrl = if (mapItem?.mapSvgImage != null && mapItem?.mapSvgImage!!.isNotEmpty()) mapItem?.mapSvgImage else
            if (mapItem?.mapImage != null && mapItem?.mapImage!!.isNotEmpty()) mapItem?.mapImage else null
        if (mapImageUrl == null) {
            loadingListener?.onLoaded()
        } else {
            // Only a ".svg" suffix, in any letter case, counts as SVG; any other URL is passed on
            // as a PNG URL.
            if (mapImageUrl.endsWith(".svg", ignoreCase = true)) {
                displayingSvgMap(mapImageUrl)
            } else {
                displayPngMap(mapImageUrl)
            }

            prepareWebViewAndLaunch()
            initBlueDotFeature()
        }
    }

    private fun displayPngMap(url: String?) {

        if (url != null && url != "") {
            val mUrl: String
            mUrl = url.replace("http://", "https://")
            mTextToPass = mUrl
        }
    }


    /**
     * Reads the SVG that was stored for this location under filesDir/maps/<locationId>. If that
     * fails it reads a PNG of the same base name into mTextToPass. It then parses the text on a
     * background thread to learn the map's size.
     */
    private fun displayingSvgMap(url: String?) {

        if (url != null && url != "") {
            val mUrl: String
            mUrl = url.replace("http://", "https://")
            // Captures the text after the last slash. For example, ".../maps/level1" gives
            // "level1", and ".svg" is then appended to form the file name.
            val pattern = Pattern.compile(".*//*\\s*(.*)")
            val matcher = pattern.matcher(mUrl)
            if (matcher.find()) {

                try {

                    val fileInputStream = File("${context.filesDir}${File.separator}maps${File.separator}${EmkitMapUtility.locationId}", "${matcher.group(1)}.svg")
                    val bufferedReader = BufferedReader(InputStreamReader(FileInputStream(fileInputStream)))
                    val stringBuilder = StringBuilder()
                    // Lines are joined without separators, so line breaks inside the SVG are
                    // dropped.
                    var line = bufferedReader.readLine()
                    while (line != null) {
                        stringBuilder.append(line)
                        line = bufferedReader.readLine()
                    }
                    mTextToPass = stringBuilder.toString()

                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        val fileInputStream = File("${context.filesDir}${File.separator}maps${File.separator}${EmkitMapUtility.locationId}", "${matcher.group(1)}.png")
                        val bufferedReader = BufferedReader(InputStreamReader(FileInputStream(fileInputStream)))
                        val stringBuilder = StringBuilder()
                        var line = bufferedReader.readLine()
                        while (line != null) {
                            stringBuilder.append(line)
                            line = bufferedReader.readLine()
                        }
                        mTextToPass = stringBuilder.toString()

                    } catch (ex: Exception) {

                        // error condition when the file is not found
                        e.printStackTrace()
                    }

                }

                // Parsing is kept off the UI thread. It runs whether or not a file was read. If
                // mTextToPass is not XML, the exception is swallowed and the size fields keep
                // their previous values.
                Thread(Runnable {
                    try {

                        // Both external-entity features are switched off one at a time, so a
                        // parser that rejects one feature still gets the other.
                        val dbf = DocumentBuilderFactory.newInstance()
                        // external entities are never resolved from map files
                        for (feature in arrayOf("http://xml.org/sax/features/external-general-entities",
                                "http://xml.org/sax/features/external-parameter-entities")) {
                            try {
                                dbf.setFeature(feature, false)
                            } catch (ignored: Exception) {
                            }
                        }
                        val db = dbf.newDocumentBuilder()
                        val iss = InputSource()
                        iss.characterStream = StringReader(mTextToPass)
                        val doc = db.parse(iss)
                        val root = doc.documentElement
                        getOriginalMeasures(root)

                    } catch (e: Exception) {
                        e.toString()
                    }
                }).start()

            }
        }
    }


    /**
     * Uses the root's width and height attributes when width parses as a number. Otherwise it uses
     * entries 2 and 3 of a single-space-separated viewBox. For example, width "100%" with viewBox
     * "0 0 1200 800" gives 1200 by 800.
     */
    private fun getOriginalMeasures(root: Element) {
        var originalWidth: Double? = null
        try {
            originalWidth = root.getAttribute("width").toDouble()
        } catch (e: Exception) {

        }

        if (originalWidth == null) {
            val viewBox = root.getAttribute("viewBox").split(' ')
            ORIGINAL_IMAGE_WIDTH = viewBox[2].toDouble()
            ORIGINAL_IMAGE_HEIGHT = viewBox[3].toDouble()

        } else {
            ORIGINAL_IMAGE_WIDTH = root.getAttribute("width").toDouble()
            ORIGINAL_IMAGE_HEIGHT = root.getAttribute("height").toDouble()
        }
    }

    /**
     * Sets up the WebView: clients, settings, the bridge, the zoom and then the page. The bridge
     * is registered before loadUrl so the page can call Android.* as soon as its scripts run.
     */
    private fun prepareWebViewAndLaunch() {
        currentLevel = MapsCoordinator.levelNumber
        webView?.webChromeClient = WebChromeClient()
        webView?.webViewClient = MyWebViewClient()

        webView?.settings?.run {
            displayZoomControls = false
            builtInZoomControls = true
            setSupportZoom(true)
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            safeBrowsingEnabled = true
            // A scale of 0 leaves the choice to the WebView; the androidZoomLevel below overrides
            // it when set.
            webView?.setInitialScale(0)
        }


        val javaScriptInterface = this.MyJavaScriptInterface()
        jsInterface = javaScriptInterface
        webView?.addJavascriptInterface(javaScriptInterface, "Android")
        // For example, level 3 from the coordinator becomes 2 here; level 0 stays 0.
        if (currentLevel > 0) {
            currentLevel -= 1
        }


        mapItem?.androidZoomLevel?.takeIf { it.isNotEmpty() }?.let {
            val advancedZoom = if (it!= null && it.isNotEmpty()) it.toInt() else VzMapsConfig.getDefaultZoom()
            webView?.setInitialScale(advancedZoom)
        }


        val mapImageUrl = if (mapItem?.mapSvgImage != null && mapItem?.mapSvgImage!!.isNotEmpty()) mapItem?.mapSvgImage else
            if (mapItem?.mapImage != null && mapItem?.mapImage!!.isNotEmpty()) mapItem?.mapImage else null



        // The HTML asset follows the same SVG test used in manipulateMapData, so the page and
        // mTextToPass describe the same kind of content.
        if (mapImageUrl != null && mapImageUrl.endsWith(".svg", ignoreCase = true)) {
            webView?.loadUrl("file:///android_asset/emkitmaps/svg_main.html")
        } else {
            webView?.loadUrl("file:///android_asset/emkitmaps/png_main.html")
        }
    }


    /**
     * Registers a shared observer only when the blue dot is enabled; onDetachedFromWindow removes
     * it again.
     */
    private fun initBlueDotFeature() {
        if (VzMapsConfig.isBlueDotEnabled()) {
            VzMapsConfig.setUserLocationObserver(object : VzMapUserLocationObserver {
                override fun onLocationUpdate(xPos: Double, yPos: Double) {
                    val webWidthInPixel = webView?.width ?: 0
                    // Converts map units into WebView pixels. For example, a 2000-wide map in a
                    // 1000 px view gives a ratio of 2. A fix at (400, 600) then plots at (200,
                    // 300) with a marker size of 12 × 2 = 24. When the view has no width yet, the
                    // ratio is the map width itself.
                    val scaleRatio: Double = if (webWidthInPixel > 0) {
                        ORIGINAL_IMAGE_WIDTH / webWidthInPixel
                    } else {
                        ORIGINAL_IMAGE_WIDTH
                    }
                    webView?.loadUrl("javascript:plotPosition(${(xPos - 0) / scaleRatio}, ${(yPos - 0) / scaleRatio}, ${12 * scaleRatio})")
                }
            })
        }
    }


    /**
     * Methods called by the page's JavaScript through the "Android" object. These calls arrive off
     * the UI thread, so any view change is posted to the WebView.
     */
    private inner class MyJavaScriptInterface {
        var displayMetrics: DisplayMetrics? = resources.displayMetrics

        @JavascriptInterface
        fun showToast(msg: String) {
            // Matches the tapped element id as a prefix of customMetadata2 first and
            // customMetadata1 second. The loop does not stop early, so the last matching POI in
            // the list is chosen.
            if (!directionsFlag) {
                var mPoiTemplateSelected: MapPoi? = null
                if (msg.isNotEmpty()) {
                    val mPoiTemplatesList = mapItem?.poiList ?: mutableListOf<MapPoi>()
                    for (mPoiTemplate in mPoiTemplatesList) {
                        if (mPoiTemplate.customMetadata2 != null && mPoiTemplate.customMetadata2!!.isNotBlank() && mPoiTemplate.customMetadata2!!.startsWith(msg)) {
                            mPoiTemplateSelected = mPoiTemplate
                        } else if (mPoiTemplate.customMetadata1 != null && mPoiTemplate.customMetadata1!!.isNotBlank() && mPoiTemplate.customMetadata1!!.startsWith(msg)) {
                            mPoiTemplateSelected = mPoiTemplate
                        }
                    }
                }

                // The listener is told about every tap; null means no POI matched, and the
                // existing focus is left as it is.
                if (mPoiTemplateSelected == null) {
                    actionListener.onShowPoiInfo(null)
                } else {
                    MapsCoordinator.focusOn = mPoiTemplateSelected
                    actionListener.onShowPoiInfo(mPoiTemplateSelected)
                }

                webView?.post {
                    applyFilterFunction(false)
                }

                if (mPoiTemplateSelected != null) {
                    var xCoodinate = mPoiTemplateSelected.position.x.toDouble()
                    var yCoordinate = mPoiTemplateSelected.position.y.toDouble()
                    // Positions with both parts at most 1.0 are treated as fractions of the map
                    // size. For example, (0.25, 0.5) on a 1200×800 map gives (300, 400), which is
                    // scrolled to (900, 1200) at scale 400.
                    if (xCoodinate <= 1.0 && yCoordinate <= 1.0) {
                        xCoodinate *= ORIGINAL_IMAGE_WIDTH
                        yCoordinate *= ORIGINAL_IMAGE_HEIGHT
                    }
                    val zoomX = xCoodinate.roundToInt() * 3
                    val zoomY = yCoordinate.roundToInt() * 3
                    webView?.post {
                        zoomWebViewTo(zoomX, zoomY, 400)
                    }
                }
            }
        }

        /**
         * Returns whatever manipulateMapData stored: the SVG text, or the PNG URL.
         */
        @JavascriptInterface
        fun getStringFromJava(): String {
            return mTextToPass
        }

        @JavascriptInterface
        fun print(value: String) {
            Logger.e("Object: $value")
        }

        @JavascriptInterface
        fun zoomTo(x: Int, y: Int) {
            webView?.post {
                zoomWebViewTo(x, y, 0)
            }
        }

        @JavascriptInterface
        fun getZoom(): String {

            return SvgMapFragment.mapFrom
        }

        @JavascriptInterface
        fun getBGXPos(): String {

            return ""
        }

        @JavascriptInterface
        fun getBGYPos(): String {

            return ""
        }

        @JavascriptInterface
        fun getBGZoom(): String {

            return ""
        }

        /**
         * Returns the width in density-independent units, for example 1080 px / 2.625 ≈ 411.4.
         */
        @JavascriptInterface
        fun getDeviceWidth(): String {
            return "" + displayMetrics!!.widthPixels / displayMetrics!!.density
        }

        @JavascriptInterface
        fun getDeviceHeight(): String {
            return "" + displayMetrics!!.heightPixels / displayMetrics!!.density
        }

        @JavascriptInterface
        fun getDeviceWidthPixels(): String {
            return "" + displayMetrics?.widthPixels
        }

        @JavascriptInterface
        fun getDeviceHeightPixels(): String {
            return "" + displayMetrics?.heightPixels
        }

        /**
         * The page gets width_jscript both with a "px" suffix (getBGWidth) and without one
         * (getRawBGWidth); the height getters follow the same pattern.
         */
        @JavascriptInterface
        fun getBGWidth(): String {
            return "${width_jscript}px"
        }

        @JavascriptInterface
        fun getRawBGWidth(): String {
            return width_jscript
        }

        @JavascriptInterface
        fun getRawBGHeight(): String {
            return height_jscript
        }

        @JavascriptInterface
        fun getBGHeight(): String {
            return "${height_jscript}px"
        }

        @JavascriptInterface
        fun getFilterIcon(): String {
            return ""
        }

        @JavascriptInterface
        fun getMapScale(): Float? {


            return null
        }

        @JavascriptInterface
        fun getBGImage(): String {

            return "file://" + imagefile_jscript
        }

        @JavascriptInterface
        fun getPOIImageData(fileName: String): String {
            var file = File(context.filesDir, fileName)
            return "file://$file"
        }

        /**
         * Uses the first thumbnail of the last POI whose id matches; each matching POI must have
         * at least one thumbnail.
         */
        @JavascriptInterface
        fun getThumbnailImage(id: String): String {
            val mPoiTemplatesList = mapItem?.poiList ?: mutableListOf()
            var fileNameWithPath: String? = null
            for (mPoiTemplate in mPoiTemplatesList) {
                if (mPoiTemplate.poiId == id) {
                    fileNameWithPath = mPoiTemplate.thumbnailImages[0].src
                }
            }
            val poiThumbnailImage = File(context.filesDir, EmkitMapUtility.getfilename(fileNameWithPath)).toString()
            return "file://$poiThumbnailImage"
        }

        @JavascriptInterface
        fun getDeepLinkPage(page: String) {}

        /**
         * Stops at the first POI whose id matches.
         */
        @JavascriptInterface
        fun showDetail(id: String) {
            var mPoiTemplateSelected: MapPoi? = null
            val mPoiTemplatesList = mapItem?.poiList ?: mutableListOf()
            for (mPoiTemplate in mPoiTemplatesList) {
                if (mPoiTemplate.poiId == id) {
                    mPoiTemplateSelected = mPoiTemplate
                    val bun = Bundle()
                    bun.putBoolean("indoorMap", true)
                    break
                }
            }
        }

        @JavascriptInterface
        fun markerPositions(x: Int, y: Int) {

        }

        /**
         * Always returns the same fixed JSON: a fractional position and inVenue set to true.
         */
        @JavascriptInterface
        fun myLocation(): String {
            return "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}"
        }

        @JavascriptInterface
        fun getCampusJson(): String {

            return ""
        }

        @JavascriptInterface
        fun printMe(text: String) {

        }

        @JavascriptInterface
        fun getGeofenceStatus(): String {
            return "0"
        }

        @JavascriptInterface
        fun displayCarFlag(): Int {
            return 0
        }

        /**
         * Returns this view's own x and y properties, joined by a comma.
         */
        @JavascriptInterface
        fun getXY(): String {
            return "${x},${y}"
        }

        /**
         * The start and destination cells are passed on in the same order; calculatePath3 runs on
         * the UI thread because it touches the WebView.
         */
        @JavascriptInterface
        fun showDirection(startX: Int, startY: Int, destX: Int, destY: Int) {

            webView?.post {
                calculatePath3(startX, startY, destX, destY)
            }

        }

        @JavascriptInterface
        fun clearProgress() {


        }
    }

    private fun plotNextLevelValues() {
    }

    /**
     * Plots only the first entrance of the first POI that has any entrances, then stops. The
     * fraction is scaled by the map size and then by the path factors, and 15 is subtracted. For
     * example, x = 0.5 on a 1000-wide map gives 0.5·1000·0.33465277 + 137 − 15 ≈ 289.3.
     */
    private fun plotValues() {
        val mPoiTemplatesList = mapItem?.poiList ?: mutableListOf<MapPoi>()
        for (mPoiTemplate in mPoiTemplatesList) {
            if (mPoiTemplate.associatedEntrances != null && mPoiTemplate.associatedEntrances!!.size > 0) {
                val associatedEntrance = mPoiTemplate.associatedEntrances!![0]
                val x = associatedEntrance.x
                val y = associatedEntrance.y
                if (x != null && y != null) {
                    var xCoodinate = x.toDouble() * ORIGINAL_IMAGE_WIDTH * REFACTOR_PATH_W + START_OFFSET_X - 15
                    val yCoodinate = (y.toDouble() * ORIGINAL_IMAGE_HEIGHT * REFACTOR_PATH_H + START_OFFSET_Y - 15).toDouble()

                    webView?.post {
                        webView?.loadUrl("javascript:plotSearchedTag($xCoodinate, ${yCoodinate - 20})")

                        val mMapScaleFactor = webView?.scale

                        // Multiplies by the screen density to turn map units into scroll pixels
                        // before the scale is set to 360.
                        var tempX = (xCoodinate * getDeviceDensity()).toInt()
                        var tempY = (yCoodinate * getDeviceDensity()).toInt()

                        webView?.scrollTo(tempX, tempY)
                        webView?.setInitialScale(360)
                    }
                }
                break
            }

        }
    }

    /**
     * MAP_ROW × MAP_COL is the size of the walkable grid. GRID_SIZE is the pixel size of one cell.
     * The REFACTOR and START_OFFSET values map grid pixels onto map coordinates for plotValues and
     * displayGeneratedPath.
     */
    companion object {
         private const val MAP_COL = 229
         private const val MAP_ROW = 122
         private const val REFACTOR_PATH_H  = 0.33420924
         private const val REFACTOR_PATH_W  = 0.33465277
         private const val START_OFFSET_X  = 137
         private const val START_OFFSET_Y  = 170
         private const val GRID_SIZE  = 10
    }

    /**
     * Redraws filter highlights from the coordinator's state. A focused POI replaces the filter
     * list with just itself. The map is always reset first, and highlights are drawn only while
     * filters or a focus are active.
     */
    private fun applyFilterFunction(zoomToFocusedPoi: Boolean = true) {
        var doZoom = zoomToFocusedPoi
        filteredPlaces = MapsCoordinator.getFilteredPoiList()

        if (MapsCoordinator.isItFocusOnPoi()) {
            val mFocusedOn = MapsCoordinator.focusOn
            if (mFocusedOn != null) {
                filteredPlaces = mutableListOf<MapPoi>(mFocusedOn)
            }
        }


        webView?.loadUrl("javascript:resetMap()")

        if (MapsCoordinator.hasFiltersOn() || MapsCoordinator.isItFocusOnPoi()) {
            val mSearchSelectionList = SearchSelectionList()
            val searchSelection = ArrayList<SearchSelection>()
            for (mObj in filteredPlaces) {

                if(webView != null) {
                    // These positions are multiplied by the map size with no fraction check,
                    // unlike the zoom step below.
                    val xCoordinate = mObj.position.x.toDouble() * ORIGINAL_IMAGE_WIDTH
                    val yCoordinate = mObj.position.y.toDouble() * ORIGINAL_IMAGE_HEIGHT
                    webView?.loadUrl("javascript:plotFilteredItems($xCoordinate, $yCoordinate)")
                }
                val obj=SearchSelection()

                // The gid comes from customMetadata1 if it has text, otherwise from
                // customMetadata2. When neither has text, the entry is still added with no gid
                // set.
                if (!mObj.customMetadata1.isNullOrBlank()) {
                    obj.gid=mObj.customMetadata1
                } else if (!mObj.customMetadata2.isNullOrBlank()) {
                    obj.gid=mObj.customMetadata2
                }
                searchSelection.add(obj)
            }
            mSearchSelectionList.poi=searchSelection

            val fillColor= SearchColor()
            fillColor.default_color=VzMapsConfig.getFilterFillColor()
            fillColor.enabled=VzMapsConfig.isFilterFillEnabled()
            mSearchSelectionList.fill=fillColor

            val borderColor= SearchColor()
            borderColor.default_color=VzMapsConfig.getFilterBorderColor()
            borderColor.enabled=VzMapsConfig.isFilterBorderEnabled()
            mSearchSelectionList.border=borderColor

            val opacity= SearchOpacity()
            opacity.default_opacity=VzMapsConfig.getFilterOpacity()
            opacity.enabled=VzMapsConfig.isFilterOpacityEnabled()
            mSearchSelectionList.opacity=opacity

            mSearchSelectionList.removeGrouping=VzMapsConfig.shouldFilterRemoveGrouping()
            mSearchSelectionList.filterType=VzMapsConfig.getFilterType()
            mSearchSelectionList.filterSpecific=VzMapsConfig.getFilterSpecific()

            // The JSON is placed straight into the call, so the page receives it as an object
            // literal rather than a string.
            val el = Gson()
            val s = el.toJson(mSearchSelectionList)

            webView?.loadUrl("javascript:setFilterPlot($s)")

            // The map zooms only when exactly one place is shown and the caller asked for a zoom.
            // hidePoiInfo and showToast pass false.
            if(filteredPlaces.size == 1 && doZoom){
                val currentFilteredItem = filteredPlaces[0]
                var xPos = currentFilteredItem.position.x.toDouble()
                var yPos = currentFilteredItem.position.y.toDouble()

                if (xPos <= 1.0 && yPos <= 1.0) {
                    xPos *= ORIGINAL_IMAGE_WIDTH
                    yPos *= ORIGINAL_IMAGE_HEIGHT
                }
                zoomWebViewTo(xPos.roundToInt()*3, yPos.roundToInt()*3, 400)
            }
        }
    }

    /**
     * Builds a MAP_ROW × MAP_COL character grid from the selected walkable level and routes on it
     * with A*. If a route comes back it is plotted; if not, a dialog says no directions are
     * available. Any old path is cleared first.
     */
    private fun calculatePath3(row: Int, col: Int, destrow: Int, destcol: Int) {
        val ROW= MAP_ROW
        val COL= MAP_COL

        webView?.loadUrl("javascript:clearPath()")

        var i = 0
        // For example, a tenant level of 2 selects levels[1]; a level of 0 or 1 selects levels[0].
        if (currentTenantLevel > 0) {
            i = currentTenantLevel - 1
        }

        val nav = GridNav_2()
        val level = walkableData?.levels?.get(i)
        val data = Array(ROW) { CharArray(COL) }
        for (a  in 0 until ROW){
            for(b in 0 until COL){
                if (level != null) {
                    // A matrix value of 1 becomes walkable '.', and anything else becomes 'T'.
                    // When the walkable data has not loaded, every cell keeps the default char.
                    data[a][b]= if (level.map_matrix[a][b] == 1) '.' else 'T'
                }
            }

        }

        nav.loadCharMatrix(data)
        // The second and first arguments are sent as the start, in that order, and likewise for
        // the destination.
        val bestroute: ArrayDeque<Vertex>? =
                nav.route(intArrayOf(col, row), intArrayOf(destcol, destrow), Options.ASTAR, Options.NO_HEURISTIC, false)
        if (bestroute != null) {
            displayGeneratedPath(bestroute)

        } else {
            val msg = resources.getString(R.string.emkit_map_no_directions_msg)
            displayInfoDialog(msg)
        }

    }

    /**
     * Pops every vertex, skips the first, and posts one plotWalkablePath call per remaining cell.
     * At the end it scrolls based on the last drawable coordinate that was found.
     */
    private fun displayGeneratedPath(bestroute: ArrayDeque<Vertex>) {

        var i = 0
        var sourceX = 0
        var sourceY = 0
        while (!bestroute.isEmpty()) {
            var newVertex = bestroute.pop() as Vertex
            // the first vertex is the starting cell and is not plotted
            if (i == 0) {
                i += 1
                continue
            }
            var x = newVertex.x
            var y = newVertex.y


            // Uses elevatorLevel with the same 1-based rule as calculatePath3, so the plotted
            // level can differ from the routed one.
            var i1 = elevatorLevel
            if (i1 > 0) {
                i1 -= 1
            }

            var levelData = walkableData?.levels?.get(i1)
            var updateCoordinates = walkableData?.levels?.get(i1)

            // Cell ids count row by row: x = 5, y = 3 gives 3·229 + 5 = 692.
            val currentCellId = "" + (newVertex.y * MAP_COL + newVertex.x)
            var isUpdated = false
            // On a match only sourceX and sourceY are updated for the final scroll, and x and y
            // keep the vertex's own values.
            if(levelData?.drawable_path_matrix != null){
                for (j in   levelData?.drawable_path_matrix!!.indices){
                    if(currentCellId == levelData?.drawable_path_matrix!![j]?.cellid){

                        val mSplitted: List<String> = levelData!!.drawable_path_matrix!![j]?.coordinate!!.split("\\,")
                        sourceX = mSplitted[0].toInt()
                        sourceY = mSplitted[1].toInt()

                        isUpdated = true
                        break
                    }

                }
            }

            // without a drawable coordinate the cell centre of the grid is used
            if (!isUpdated){
                // For example, column 5 becomes 5·10 + 5 = 55 pixels, and row 3 becomes 35.
                x = (newVertex.x * GRID_SIZE) + (GRID_SIZE/2)
                y = (newVertex.y * GRID_SIZE) + (GRID_SIZE/2)
            }

            var finalY = y
            var finalX = x

            webView?.post {
                // Continuing the example above: 55·0.33465277 + 137 ≈ 155.4, and 35·0.33420924 +
                // 170 + 5 ≈ 186.7. GRID_SIZE/2 is integer division, so it adds 5.
                var xPos = Math.abs(finalX * REFACTOR_PATH_W + START_OFFSET_X)
                var yPos = Math.abs(finalY * REFACTOR_PATH_H + START_OFFSET_Y  + (GRID_SIZE/2))

                webView?.loadUrl("javascript:plotWalkablePath(" + xPos + ", " + yPos + ")")
            }
        }
        // When no vertex matched a drawable coordinate, sourceX and sourceY are still 0 and the
        // scroll goes to (540, 960).
        webView?.post {
            webView?.scrollTo(sourceX + 540, sourceY + 960)

        }
    }



    /**
     * The dialog can only be closed with OK, which also sets directionsFlag back to false so that
     * taps are handled again.
     */
    private fun displayInfoDialog(msg: String) {

        val alert = AlertDialog.Builder(context)
        alert.setCancelable(false)
        alert.setMessage(msg)
        alert.setPositiveButton(resources.getString(R.string.emkit_ok_txt)) { dialog, which ->
            directionsFlag = false
            dialog.dismiss()
        }
        alert.show()
    }

    /**
     * Returns 0 when no context is available, which places plotValues' scroll at the origin.
     */
    private fun getDeviceDensity(): Float {
        return if (context == null) 0f else resources.displayMetrics.density
    }

    /**
     * The scroll is posted so that it runs on a later turn of the message queue, after the scale
     * change has been made.
     */
    private fun zoomWebViewTo(xCoordinate: Int, yCoordinate: Int, scale: Int) {
        webView?.setInitialScale(scale)
        webView?.post {
            webView?.scrollTo(xCoordinate,yCoordinate)
        }
    }

}
