package com.alnovex.mapsmanager.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapItem
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiMultiCategories
import com.lanmefen.pathsdk.models.Overlay
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.android.AndroidUtils

import org.json.JSONArray
import org.json.JSONException

/**
 * Coordinates all Maps data, states and business logic between all the parts of the maps SDK
 * Should be used as the only centralised data line from and to the SDK View instances.
 */
object MapsCoordinator {

  interface OnDataSetChange {
    fun onUpdateLocations(showBackMap: Boolean)
  }

  private lateinit var dataChangeListener: OnDataSetChange
  private const val EM_KIT_PREFERENCES = "emkit_info"

  private lateinit var mapData: Maps
  private var currentLevelId: String = ""
  private var currentMap: MapItem? = null

  private var mapCategories = mutableListOf<MapCategory>()
  private var categoryFilters = mutableListOf<String>()
  private var searchFilteredItems = mutableListOf<MapPoi>()

  private var focusOnPoi: MapPoi? = null

  fun setDataChangeListener(listener: OnDataSetChange) {
    dataChangeListener = listener
  }

  /**
   * Pass all maps data needed by other parts of the SDK
   *
   * @param mapData The complete maps and locations data
   */
  fun setData(mapData: Maps) {
    // setData must run before any getter that reads mapData, since it is lateinit and reading it
    // first throws UninitializedPropertyAccessException. A null maps list is replaced with an
    // empty one so later iteration over mapData.maps needs no null checks.
    MapsCoordinator.mapData = mapData
    if (MapsCoordinator.mapData.maps == null) MapsCoordinator.mapData.maps = ArrayList()
    // currentLevelId is only overwritten when a map item resolves. If the stored level id matches
    // no item, currentMap becomes null and the old id is kept.
    currentMap = getCurrentMapItem()
    currentMap?.let { mapItem ->
      currentLevelId = mapItem.levelId ?: ""
    }
  }

  /**
   * Return the current displayed map item information
   *
   * @return MapItem of the current selected MapItem or the default MapItem
   */
  private fun getCurrentMapItem(): MapItem? {
    // An empty level id means no level was chosen yet, so the default item is used. A non-empty id
    // that matches nothing returns null rather than falling back to the default.
    if (currentLevelId.isNullOrEmpty()) {
      return getDefaultMapItem()
    } else {
      // The level id comparison ignores case, and the first matching item wins when ids repeat.
      mapData.maps.forEach { item ->
        if (currentLevelId.equals(item.levelId, true)) {
          return item
        }
      }
    }
    return null
  }

  private fun getDefaultMapItem(): MapItem? {
    mapData.maps.forEach { item ->
      if ("1".equals(item.defaultActive, true)) {
        return item
      }
    }
    // return first one as default if there is no one specified as default
    if (mapData.maps.isNotEmpty()) {
      return mapData.maps[0]
    }
    // no item specified
    return null
  }

  /**
   * Indicates whether the search bar should be hidden or shown
   *
   * @return true if there isn't enough POIs to search on map or data is not consistent
   */
  fun shouldHideSearchBar(): Boolean {
    var hide = true
    if (getLevelMapType() == "outdoor") {
      // show the search bar on outdoor if there is more than one poi
      if (!currentMap?.poiList.isNullOrEmpty() && currentMap?.poiList!!.size > 1) {
        hide = false
      }
    } else {
      // indoor map shows the search bar if there are enough POIs and the map image is not a PNG
      val hasSvgImage = !currentMap?.mapSvgImage.isNullOrEmpty()
      // The SVG image takes priority. The PNG check looks at the mapImage fallback only when no
      // SVG path is set.
      val imagePath = if (hasSvgImage) currentMap?.mapSvgImage else currentMap?.mapImage
      val isPNG = !imagePath.isNullOrEmpty() && imagePath.endsWith(".png", true)
      if (!currentMap?.poiList.isNullOrEmpty() && currentMap?.poiList!!.size > 1) {
        if (!isPNG) {
          hide = false
        }
      }
    }
    return hide
  }

  /**
   * The current Map Item information if exists
   *
   * @return MapItem or null if could not found MapItem
   */
  val selectedMapItem: MapItem? get() {
    return currentMap
  }

  /**
   * The list of Maps Items information
   *
   * @return list of MapItem
   */
  val mapItems: MutableList<MapItem> get() {
    return mapData.maps
  }

  /**
   * Current selected level name
   */
  fun getLevelName(): String? {
    return currentMap?.levelName
  }

  /**
   * Current selected level level id
   */
  fun getLevelId(): String {
    // With no selected map this returns "0", which getLevelNumber maps to index 0.
    return currentMap?.levelId ?: "0"
  }

  /**
   * Return level number/index of the selected map
   */
  val levelNumber: Int get() {
    val levelId = getLevelId().toInt()
    // Level ids are treated as 1-based. For example, level id "3" gives index 2, and ids of 0 or
    // below give index 0.
    return if (levelId > 0) levelId - 1 else 0
  }

  /**
   * Current selected level type, outdoor or indoor
   */
  fun getLevelMapType(): String {
    return currentMap?.levelType ?: "outdoor"
  }

  /**
   * Returns a valid location fetched from the current map item and if not set
   * 0,0 coordinate is returned. Should not be null!!
   */
  val centerLocation: Location get() {
    val location = Location("")
    // Missing coordinates fall back to 0.0, so the result is never null but may be the 0,0 point.
    val latitude = currentMap?.latitude?.toDouble() ?: 0.0
    val longitude = currentMap?.longitude?.toDouble() ?: 0.0
    location.latitude = latitude
    location.longitude = longitude
    return location
  }

  /**
   * Filtering information
   */

  /**
   * Set the list of POI categories information
   *
   * @param categories list of MapCategory
   */
  fun setCategories(categories: MutableList<MapCategory>?) {
    mapCategories = categories ?: mutableListOf()
  }

  /**
   * POI categories list
   */
  val categories: MutableList<MapCategory> get() {
    return mapCategories
  }

  /**
   * Returns the best POI list information to be shown on map depending on
   * search, filter activation.
   *
   * @result MapPoi, filtered or default POI list
   */
  fun getFilteredPoiList(): MutableList<MapPoi> {
    val filteredPoiList = mutableListOf<MapPoi>()
    // Search results take precedence over category filters. While a search result list is set,
    // category filters are ignored entirely.
    if (searchFilteredItems.isNotEmpty()) {
      return searchFilteredItems
    } else if (categoryFilters.isNotEmpty()) {
      for (poi in getMapPoiList()) {
        var isFiltered = false
        for (filter in categoryFilters) {
          // A POI is kept if any of its categories matches any filter, ignoring case. The two
          // breaks make sure each POI is added at most once, in the order of the POI list.
          for (poiCat in poi.multiCategories) {
            if (filter.equals(poiCat.name, true)) {
              filteredPoiList.add(poi)
              isFiltered = true
              break
            }
          }
          if (isFiltered) break
        }
      }
      return filteredPoiList
    } else {
      return getMapPoiList()
    }
  }

  /**
   * Indicate if filters are on or not
   *
   * @return true if there is any filter on
   */
  fun hasFiltersOn(): Boolean {
    // This mirrors the branches of getFilteredPoiList, so it is true exactly when that method
    // returns something other than the raw POI list.
    return searchFilteredItems.isNotEmpty() || categoryFilters.isNotEmpty()
  }

  /**
   * Define and apply configuration for when to and when not to include a POI in the
   * boundaries of the map
   *
   * @return computed bounds from the map items
   */
  val bounds: LatLngBounds? get() {
    val boundsBuilder = LatLngBounds.builder()
    var bounds: LatLngBounds? = null
    when (VzMapsConfig.getCenterMode()) {
      VzMapsConfig.CenterMode.COORDINATES -> {
        // no bounds are computed in this mode
      }
      VzMapsConfig.CenterMode.BOUNDS -> {
        // This resolves the map item again from currentLevelId instead of reading currentMap, so
        // it follows the same lookup and can be null for an unmatched level.
        getCurrentMapItem()?.let { mapItem ->
          boundsBuilder.include(LatLng(mapItem.northEastLatitude, mapItem.northEastLongitude))
          boundsBuilder.include(LatLng(mapItem.southWestLatitude, mapItem.southWestLongitude))
          bounds = boundsBuilder.build()
        }
      }
      VzMapsConfig.CenterMode.POI_INCLUSION -> {
        // this case we will include only POIs to calculate the bounds
        val filteredPoiList = getFilteredPoiList()
        // The empty list is returned early because LatLngBounds.Builder.build throws when no point
        // was included.
        if (filteredPoiList.isEmpty()) {
          return null
        } else {
          for (poi in filteredPoiList) {
            // POIs without coordinates are included at 0.0, 0.0, which can stretch the bounds far
            // from the venue.
            boundsBuilder.include(LatLng(poi.latitude?.toDouble() ?: 0.0, poi.longitude?.toDouble() ?: 0.0))
          }
          bounds = boundsBuilder.build()
        }
      }
    }
    return bounds
  }

  /**
   * Is current location inside the maps boundaries?
   *
   * @param currentLocation current user location
   * @return true if the user is in the boundaries otherwise false
   */
  fun isLocationInsideBoundary(currentLocation: Location): Boolean {
    val bounds = MapsCoordinator.bounds
    // Null bounds, as in COORDINATES mode or with no POIs, always count as outside.
    bounds?.let { bounds ->
      return bounds.contains(LatLng(currentLocation.latitude, currentLocation.longitude))
    }
    return false
  }

  /**
   * The raw POI list information as specified by the FW response
   *
   * @return POI list from the selected map item
   */
  private fun getMapPoiList(): MutableList<MapPoi> {
    val selectedMapItem = MapsCoordinator.selectedMapItem
    if (selectedMapItem != null) {
      // Only POIs of the selected level are returned here. Search in getSearchResultsFor covers
      // every level.
      return selectedMapItem.poiList
    }
    return mutableListOf()
  }

  /**
   * Sets a new level Id and update the map data if valid
   */
  fun setCurrentLevelId(levelId: String) {
    currentLevelId = levelId
    setData(mapData)
  }

  /**
   * Update search filtered items, triggered form searches
   */
  fun applySearchResultItems(poiList: List<MapPoi>) {
    searchFilteredItems = poiList.toMutableList()
    // The flag passed to onUpdateLocations is true for search and false for category filters.
    // dataChangeListener must be set first, or the lateinit access throws.
    dataChangeListener.onUpdateLocations(true)
  }

  /**
   * Update category filtered items, triggered by category filter toggles
   */
  fun applyCategoryFilters(filters: List<String>) {
    categoryFilters = filters.toMutableList()
    dataChangeListener.onUpdateLocations(false)
  }

  /**
   * POI focus
   */

  /**
   * Indicate if there is an element to focus on or not
   *
   * @return true if there is one
   */
  fun isItFocusOnPoi(): Boolean {
    return focusOnPoi != null
  }

  /**
   * Retrieve the Focus point of interest
   *
   * @return MapPoi the focused POI or null
   */
  var focusOn: MapPoi? get() {
    return focusOnPoi
  }
    set(poi) {
      focusOnPoi = poi
    }


  /**
   * Remove the current focused POI
   */
  fun removePoiFocus() {
    focusOnPoi = null
  }

  /**
   * Search methods
   */

  /**
   * Returns a filtered list of POI for the searchTerm or an empty list if none was found.
   *
   * @param searchTerm The text used as a filter, should not be empty!
   * @return list of POI corresponding to the search term or empty
   */
  fun getSearchResultsFor(searchTerm: String): MutableList<MapPoi> {
    val fullResults = mutableListOf<MapPoi>()
    val titleResults = mutableListOf<MapPoi>()
    val tagsResults = mutableListOf<MapPoi>()
    if (searchTerm.isNotEmpty()) {
      val levelList: MutableList<MapItem> = mapItems
      // Results are ranked in three tiers. Whole-word title matches come first, then substring
      // title matches, then tag matches. For example, "bar" puts "Sports Bar" in the first tier
      // and "Barbecue" in the second. Each POI lands in one tier only, because the tiers are
      // tested in sequence.
      levelList.forEach { mapItem ->
        mapItem.poiList.forEach { poi ->
          val regex = "(?<!\\S)${Regex.escape(searchTerm)}(?!\\S)".toRegex(RegexOption.IGNORE_CASE)
          if (regex.containsMatchIn(poi.title)) {
            fullResults.add(poi)
          } else if (poi.title.contains(searchTerm, true)) {
            titleResults.add(poi)
          } else {
            // if no full POI found search by tags
            val tags = poi.searchTags ?: mutableListOf()
            tags.forEach { tag ->
              if (tag.contains(searchTerm, true)) {
                tagsResults.add(poi)
              }
            }
          }
        }
      }
    }
    // The tiers are appended in order, so the ranking survives in the returned list.
    fullResults.addAll(titleResults)
    fullResults.addAll(tagsResults)
    return fullResults
  }

  /**
   * creates a background layer around all the outdoor map image
   */
  fun getBackgroundColoredPolygon(context: Context): PolygonOptions? {
    val bounds = MapsCoordinator.bounds
    val colorId = ContextCompat.getColor(context, VzMapsConfig.getOutdoorBackgroundOverlayColor())
    // The polygon extends one degree past each side of the bounds. For example, a north-east
    // corner at 10.0, 20.0 becomes 11.0, 21.0. The result is null whenever getBounds is null.
    bounds?.let { bounds ->
      return PolygonOptions()
        .add(
          LatLng(bounds.northeast.latitude + 1.0, bounds.northeast.longitude + 1.0),
          LatLng(bounds.southwest.latitude - 1.0, bounds.northeast.longitude + 1.0),
          LatLng(bounds.southwest.latitude - 1.0, bounds.southwest.longitude - 1.0),
          LatLng(bounds.northeast.latitude + 1.0, bounds.southwest.longitude - 1.0)
        )
        .zIndex(-1.0f) // make sure it is always behind any element
        .strokeWidth(0.0f) // no border color needed
        .fillColor(colorId)
    }
    return null
  }

  /**
   * Indoor enabled, maps to be added as overlay image for the path SDK
   * will be provided
   */
  val overlaysToShow: MutableList<Overlay> get() {
    val mapOverLays = mutableListOf<Overlay>()
    for (i in 0 until mapData.maps.size) {
      val item = mapData.maps[i]
      if (item.isOverlayMapImage) {
        // The overlay id joins location and level, so "12" and "2" give "12_2". It stays unique
        // per level within a location.
        val id = mapData.locationId + "_" + item.levelId
        // An SVG image is preferred over the plain image, as in shouldHideSearchBar.
        val imageLink = item.mapSvgImage?.takeIf { it.isNotEmpty() } ?: item.mapImage
        val northEast = LatLng(item.northEastLatitude, item.northEastLongitude)
        val southWest = LatLng(item.southWestLatitude, item.southWestLongitude)
        val overlay = Overlay(id, imageLink, northEast, southWest)
        mapOverLays.add(overlay)
      }
    }
    return mapOverLays
  }

  /**
   * Map/utils used to access categories
   */

  /**
   * Visible icon to display in the POI info screen details
   *
   * @param poi target item from the POI lis
   * @return string URL of the original visible icon
   */
  fun getCategoryIcon(poi: MapPoi): String {
    val category = getPoiCategory(poi)
    // An empty category image counts as absent, so the POI's own icon is used instead.
    val imageUrl = if (category?.categoryImageUrl.isNullOrEmpty()) {
      poi.iconUrl
    } else {
      category?.categoryImageUrl
    }
    return imageUrl ?: ""
  }

  /**
   * Return the target POI icon based on its category or image as fallback
   *
   * @param poi target item from the POI lis
   * @return string URL of the map icon
   */
  fun getCategoryMapIcon(poi: MapPoi): String {
    var imageUrl = poi.iconUrl
    val category = getPoiCategory(poi)
    if (!category?.categoryImageUrl.isNullOrEmpty()) {
      imageUrl = category?.categoryImageUrl
    }
    // The result falls back to the POI icon, so it is non-null only if either the category image
    // or iconUrl is set. Otherwise the !! throws.
    return imageUrl!!
  }

  /**
   * Get the target POI SELECTED icon based on its category or image as fallback
   *
   * @param poi target item from the POI lis
   * @return string URL of the map icon
   */
  fun getCategorySelectedMapIcon(poi: MapPoi): String {
    var imageUrl = poi.iconUrl
    val category = getPoiCategory(poi)
    if (!category?.categorySelectedImageUrl.isNullOrEmpty()) {
      imageUrl = category?.categorySelectedImageUrl
    }
    return imageUrl!!
  }

  /**
   * Get the target POI Category Information
   *
   * @param poi target item from the POI lis
   * @return MapCategory if any or null
   */
  private fun getPoiCategory(poi: MapPoi): MapCategory? {
    mapCategories.forEach { category ->
      if (poi.multiCategories.size > 0 && (poi.multiCategories[0]?.id ?: "").equals(category.categoryId, true)) {
        return category
      }
    }
    return null
  }

  /**
   * Map Utilities for internal use
   */

  /**
   * Return a set of Strings identifying the previously saved
   * filters on the local history.
   *
   * @param context The Activity context to manage preferences
   * @return filters list or empty list if no history exists
   */
  @JvmStatic
  fun getSavedFilters(context: Context): MutableList<String> {
    val preferences = context.getSharedPreferences(EM_KIT_PREFERENCES, Context.MODE_PRIVATE)
    var list = mutableListOf<String>()
    // Filters are stored as a JSON array string under "selected_filter_items". A missing key
    // yields an empty string, which skips parsing.
    val selectedItemsString = preferences.getString("selected_filter_items", "")
    try {
      if (selectedItemsString!!.length > 0) {
        val selectedArray = JSONArray(selectedItemsString)
        for (i in 0 until selectedArray.length()) {
          list.add(selectedArray.getString(i))
        }
      }
    } catch (e: JSONException) {
      // Any malformed entry discards the whole list, so callers get either all saved filters or
      // none.
      list = mutableListOf()
    }
    return list
  }

  /**
   * Transform the List of categories to a readable string format.
   * E.g. cultural art, cooking, architecture, ...
   */
  @JvmStatic
  fun getCategoriesText(categories: List<MapPoiMultiCategories>): String {
    val builder = StringBuilder()
    if (!categories.isNullOrEmpty()) {
      // Names are joined with ", ", so the categories [art, cooking] give "art, cooking".
      builder.append(categories[0].name)
      if (categories.size > 1) {
        for (i in 1 until categories.size) {
          builder.append(", ").append(categories[i].name)
        }
      }
      return builder.toString()
    } else return ""
  }

  /**
   * Handles deep linking of different actions triggered by a POI
   *
   * @param context to be used as a starter
   * @param poi the POI the action belongs to
   * @param mapPoiAction to be handled
   */
  @JvmStatic
  fun handleMapActions(context: Context, poi: MapPoi, mapPoiAction: MapPoiAction) {
    val intent: Intent?
    when (mapPoiAction.type) {
      "POI_VZ_DIRECTIONS",
      "POI_OUTDOOR_DIRECTIONS" -> {
        val wazeNavGoogleSearchUri = Uri.parse("waze://?q=${poi.address}&navigate=yes")
        val wazeNavGoogleLatLongUri = Uri.parse("waze://?ll=${poi.latitude},${poi.longitude}&navigate=yes")
        // fall back to coordinates when there is no address
        var destinationUri = wazeNavGoogleSearchUri
        if (poi.address.isNullOrEmpty()) {
          destinationUri = wazeNavGoogleLatLongUri
        }
        if (AndroidUtils.isPackageInstalled("com.waze")) {
          intent = Intent(Intent.ACTION_VIEW, Uri.parse(destinationUri.toString()))
        } else {
          val navigationUri = "google.navigation:q=${poi.latitude},${poi.longitude}"
          intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(navigationUri))
        }
      }
      "POI_WEBSITE" -> {
        val deeplinkUrl = "emkit${context.getString(R.string.emkitAPIKey)}://weburl?url=${poi.websiteUrl}"
        intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(deeplinkUrl))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      "POI_LOCATE_ON_MAP" -> {
        // Simulate a search to be shown filtered and automatically selected the target POI
        focusOn = poi
        logEvent(context, "Navigate", "Map", poi.title)
        // This action stays inside the map and starts no activity, which is why it returns before
        // startActivity.
        dataChangeListener.onUpdateLocations(true)
        return
      }
      "POI_CALL" -> {
        intent = Intent(Intent.ACTION_DIAL)
        // The E.164 number is preferred over the plain one. With neither set, the dialer still
        // opens with no number.
        if (!poi.phoneInfo.e164FormatNumber.isNullOrEmpty()) {
          intent.setData(Uri.parse("tel:" + poi.phoneInfo.e164FormatNumber))
        } else if (!poi.phoneInfo.phoneNumber.isNullOrEmpty()) {
          intent.setData(Uri.parse("tel:" + poi.phoneInfo.phoneNumber))
        } else {
          intent.setData(Uri.parse("tel:"))
        }
      }
      "POI_CUSTOM_WEBLINK" -> {
        val deeplinkUrl = "emkit${context.getString(R.string.emkitAPIKey)}://weburl?url=${mapPoiAction.customUrl}"
        intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(deeplinkUrl))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      "POI_CUSTOM_DEEPLINK" -> {
        intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(mapPoiAction.customUrl))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      else -> {
        // Unknown action types are ignored without starting anything.
        return
      }
    }
    try {
      context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      e.toString()
    }
  }

  @JvmStatic
  fun logEvent(context: Context?, Event: String, category: String, label: String?) {
    val logEvent = LogEvent()
    logEvent.emp2UserId = context?.let { InitV2Utility.getInstance(it).getEmp2UserId() }
    logEvent.eventCategory = category
    logEvent.eventType = Event
    logEvent.eventValue = label
    logEvent.screenReference = ""
    logEvent.sessionId = ""
    VzAnalyticsManager.logEventFwk(logEvent)
  }

  @JvmStatic
  fun logScreen(context: Context?, screenName: String?) {
    // The context must be an Activity. A null or non-Activity context makes the cast throw.
    VzAnalyticsManager.logScreenFwk(context as Activity, screenName ?: "")
  }
}
