/*
 * Holds process-wide map settings in one singleton: public setters store values, and getters hand
 * them back, some with fallbacks. Color setters ignore 0, and color getters treat 0 as unset and
 * return a default color resource id instead. The zoom, filter and blue dot getters first read app
 * resources through LanmefenContextProvider.appContext. They use the stored value only when there
 * is no context or, for string resources, when the resource is blank. The user location observer
 * is a single slot: updateUserLocation forwards coordinates to whichever observer was set last, or
 * to none.
 */
package com.alnovex.mapsmanager.utils

import com.alnovex.mapsmanager.R
import com.lanmefen.utils.LanmefenContextProvider

object VzMapsConfig {
    /**
     * Zero marks every color field from here through outdoorBackgroundOverlayColor as unset, which
     * is why the setters skip 0 and the getters substitute a default for it.
     */
    private var filterOnColor = 0
    private var applyBackgroundColor = 0
    private var applyTextColor = 0
    private var categoryOnTextColor = 0
    private var categoryOffTextColor = 0
    private var categoryOnColor = 0
    private var categoryOffColor = 0
    private var outdoorBackgroundOverlayColor = 0
    private var isRotationEnabled = true
    private var shouldShowChangeLocation = true
    private var isZoomOutLimited = false
    private var useLegacyMaps = false
    /**
     * Defaults are NONE and CenterMode.COORDINATES until setMapType or setCenterMode is called;
     * their getters return the stored value with no resource lookup.
     */
    private var mapType = MapType.NONE
    private var centerMode: CenterMode = CenterMode.COORDINATES
    /**
     * Both -1 values are fallbacks only; the getters prefer the app resources whenever they can
     * read them.
     */
    private var defaultZoom = -1
    private var filterType = -1
    private var removeGrouping = true
    private var filterFillEnabled = true
    private var filterFillColor: String? = null
    private var filterBorderEnabled = false
    private var filterBorderColor: String? = null
    private var filterOpacityEnabled = false
    /**
     * Opacity is kept as a string; "0.2" is returned only while no non-blank resource value
     * overrides it.
     */
    private var filterOpacity: String? = "0.2"
    private var filterSpecific = 0
    private var enableBlueDot = false
    /**
     * One observer slot; setting another replaces it, and null clears it.
     */
    private var userLocationObserver: VzMapUserLocationObserver? = null

    @JvmStatic
    fun setFilterOnColor(filterOnColor: Int) {
        // Because 0 is skipped, a color once set cannot be cleared back to the default; calling
        // with 0 leaves the earlier color unchanged.
        if (filterOnColor != 0)
            this.filterOnColor = filterOnColor
    }

    @JvmStatic
    fun setCategoriesBackgroundColor(onBackgroundColor: Int, offBackgroundColor: Int) {
        // Each side is checked on its own, so setCategoriesBackgroundColor(0, c) changes only the
        // off color.
        if (onBackgroundColor != 0)
            categoryOnColor = onBackgroundColor
        if (offBackgroundColor != 0)
            categoryOffColor = offBackgroundColor
    }

    @JvmStatic
    fun setCategoriesFontColor(onTextColor: Int, offTextColor: Int) {
        if (onTextColor != 0)
            categoryOnTextColor = onTextColor
        if (offTextColor != 0)
            categoryOffTextColor = offTextColor
    }

    @JvmStatic
    fun setApplyColors(backgroundColor: Int, textColor: Int) {
        if (backgroundColor != 0)
            applyBackgroundColor = backgroundColor
        if (textColor != 0)
            applyTextColor = textColor
    }

    @JvmStatic
    fun enableMapRotation(enableRotation: Boolean) {
        isRotationEnabled = enableRotation
    }

    @JvmStatic
    fun limitZoomOut(limitZoomOut: Boolean) {
        isZoomOutLimited = limitZoomOut
    }

    @JvmStatic
    fun showChangeLocation(showChangeLocation: Boolean) {
        shouldShowChangeLocation = showChangeLocation
    }

    @JvmStatic
    fun setOutdoorBackgroundOverlayColor(overlayColor: Int) {
        if (overlayColor != 0)
            outdoorBackgroundOverlayColor = overlayColor
    }

    @JvmStatic
    fun setLegacyMaps(useLegacy: Boolean) {
        useLegacyMaps = useLegacy
    }

    @JvmStatic
    fun useLegacyMaps(): Boolean {
        return useLegacyMaps
    }

    @JvmStatic
    fun setMapType(type: MapType) {
        mapType = type
    }

    @JvmStatic
    fun setCenterMode(mode: CenterMode) {
        centerMode = mode
    }

    internal fun getFilterOnColor(): Int {
        // The result is either the stored value as the caller passed it or the R.color.maps_green
        // resource id, depending on whether a nonzero value was ever set.
        return if (filterOnColor == 0) R.color.maps_green else filterOnColor
    }

    internal fun getApplyBackgroundColor(): Int {
        return if (applyBackgroundColor == 0) R.color.black else applyBackgroundColor
    }

    internal fun getApplyTextColor(): Int {
        return if (applyTextColor == 0) R.color.white else applyTextColor
    }

    internal fun getCategoriesOnTextColor(): Int {
        return if (categoryOnTextColor == 0) R.color.white else categoryOnTextColor
    }

    internal fun getCategoriesOffTextColor(): Int {
        return if (categoryOffTextColor == 0) R.color.black else categoryOffTextColor
    }

    internal fun getCategoriesOnBackgroundColor(): Int {
        return if (categoryOnColor == 0) R.color.black else categoryOnColor
    }

    internal fun getCategoriesOffBackgroundColor(): Int {
        return if (categoryOffColor == 0) R.color.white else categoryOffColor
    }

    internal fun isMapRotationEnabled(): Boolean {
        return isRotationEnabled
    }

    internal fun isZoomOutLimited(): Boolean {
        return isZoomOutLimited
    }

    internal fun shouldShowChangeLocation(): Boolean {
        return shouldShowChangeLocation
    }

    internal fun getOutdoorBackgroundOverlayColor(): Int {
        // Unlike the other colors, the default here is the platform's transparent color resource.
        return if (outdoorBackgroundOverlayColor == 0) android.R.color.transparent else outdoorBackgroundOverlayColor
    }

    internal fun getMapType(): MapType {
        return mapType
    }

    internal fun getCenterMode(): CenterMode {
        return centerMode
    }

    @JvmStatic
    fun setDefaultZoom(zoomValue: Int) {
        defaultZoom = zoomValue
    }

    @JvmStatic
    fun getDefaultZoom(): Int {
        // The string resource wins when non-blank: with a resource of "15", setDefaultZoom(10) has
        // no effect and 15 is returned, while toInt throws for text such as "15.5". A blank
        // resource or a missing context returns the stored value.
        val value = LanmefenContextProvider.appContext?.getString(R.string.emkit_map_default_zoom)

        return if (value.isNullOrBlank()) defaultZoom else value.toInt()
    }

    @JvmStatic
    fun setFilterType(filterTpe: Int) {
        filterType = filterTpe
    }

    @JvmStatic
    fun getFilterType(): Int {
        // Here the integer resource decides whenever a context exists, so setFilterType only shows
        // through while appContext is null; the same holds for the boolean getters and
        // getFilterSpecific below.
        return LanmefenContextProvider
                .appContext
                ?.resources
                ?.getInteger(R.integer.emkit_map_filter_type) ?: filterType
    }

    @JvmStatic
    fun removeFilterGrouping(removeGrouping: Boolean) {
        this.removeGrouping = removeGrouping
    }

    @JvmStatic
    fun shouldFilterRemoveGrouping(): Boolean {
        return LanmefenContextProvider
                .appContext
                ?.resources
                ?.getBoolean(R.bool.emkit_map_filter_remove_grouping) ?: removeGrouping
    }

    @JvmStatic
    fun enableFilterFill(filterFillEnabled: Boolean) {
        this.filterFillEnabled = filterFillEnabled
    }

    @JvmStatic
    fun isFilterFillEnabled(): Boolean {
        return LanmefenContextProvider
                .appContext
                ?.resources
                ?.getBoolean(R.bool.emkit_map_filter_fill_enabled) ?: filterFillEnabled
    }

    @JvmStatic
    fun setFilterFillColor(filterFillEnabled: String) {
        filterFillColor = filterFillEnabled
    }

    @JvmStatic
    fun getFilterFillColor(): String? {
        val color = LanmefenContextProvider.appContext?.getString(R.string.emkit_map_filter_fill_color)

        // A blank resource falls back to the stored color, which stays null until
        // setFilterFillColor is called; the border color getter works the same way.
        return if (color.isNullOrBlank()) filterFillColor else color
    }

    @JvmStatic
    fun enableFilterBorder(enabled: Boolean) {
        filterBorderEnabled = enabled
    }
    @JvmStatic
    fun isFilterBorderEnabled(): Boolean {
        return LanmefenContextProvider
                .appContext
                ?.resources
                ?.getBoolean(R.bool.emkit_map_filter_border_enabled) ?: filterBorderEnabled
    }

    @JvmStatic
    fun setFilterBorderColor(filterBorderColor: String) {
        this.filterBorderColor = filterBorderColor
    }

    @JvmStatic
    fun getFilterBorderColor(): String? {
        val color = LanmefenContextProvider.appContext?.getString(R.string.emkit_map_filter_border_color)

        return if (color.isNullOrBlank()) filterBorderColor else color
    }

    @JvmStatic
    fun enableFilterOpacity(filterOpacityEnabled: Boolean) {
        this.filterOpacityEnabled = filterOpacityEnabled
    }

    @JvmStatic
    fun isFilterOpacityEnabled(): Boolean {
        return LanmefenContextProvider
                .appContext
                ?.resources
                ?.getBoolean(R.bool.emkit_map_filter_opacity_enabled) ?: filterOpacityEnabled
    }

    @JvmStatic
    fun setFilterOpacity(opacityValue: String) {
        filterOpacity = opacityValue
    }

    @JvmStatic
    fun getFilterOpacity(): String? {
        val opacity = LanmefenContextProvider.appContext?.getString(R.string.emkit_map_filter_opacity_value)

        return if (opacity.isNullOrBlank()) filterOpacity else opacity
    }

    @JvmStatic
    fun setFilterSpecific(filterSpecific: Int) {
        this.filterSpecific = filterSpecific
    }

    @JvmStatic
    fun getFilterSpecific(): Int {
        return LanmefenContextProvider
                .appContext
                ?.resources
                ?.getInteger(R.integer.emkit_map_filter_specific) ?: filterSpecific
    }

    @JvmStatic
    fun enableBlueDot(blueDot: Boolean) {
        enableBlueDot = blueDot
    }
    @JvmStatic
    fun isBlueDotEnabled(): Boolean {
        // configEnabled is null when there is no context.
        val configEnabled = LanmefenContextProvider
                .appContext
                ?.resources
                ?.getBoolean(R.bool.emkit_maps_bluedot)

        // Either source can switch the dot on and neither can veto the other: with the resource
        // true, enableBlueDot(false) still leaves this returning true.
        return enableBlueDot || configEnabled == true
    }

    @JvmStatic
    fun updateUserLocation(x: Double, y: Double) {
        // Forwarded synchronously on the caller's thread; does nothing while no observer is set.
        userLocationObserver?.onLocationUpdate(x, y)
    }

    @JvmStatic
    fun setUserLocationObserver(observer: VzMapUserLocationObserver?) {
        userLocationObserver = observer
    }

    enum class MapType {
        NONE,
        NORMAL,
        SATELLITE,
        TERRAIN,
        HYBRID
    }

    enum class CenterMode {
        BOUNDS,
        COORDINATES,
        POI_INCLUSION
    }
}
