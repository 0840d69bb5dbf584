/*
 * A sliding panel that lists map locations, and the levels within each, in a RecyclerView and
 * reports which level was chosen. setDataAndShow turns the MapsLocation list into adapter rows,
 * marks the current map and level as selected and slides the panel in. A tap in the adapter
 * reaches locationListener, which passes it on to the listener set through setOnLocationChange and
 * slides the panel out. Show and hide share the mAnimated flag, so a slide cannot start while
 * another one is running.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapLocationsAdapter
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.holder.MapsLocation
import com.lanmefen.utils.views.BackPressable

class VzMapLocations : FrameLayout, BackPressable {

    /**
     * lateinit is enough here because init, which every constructor calls, assigns it before
     * setDataAndShow can use it.
     */
    private lateinit var recyclerView: RecyclerView
    private var locationsAdapter: MapLocationsAdapter? = null
    /**
     * True from a show/hide animation's start to its end; show and hide return early while it is
     * set.
     */
    private var mAnimated = false
    private var locationChangedListener: VzMapFragment.OnLocationChangeListener? = null

    /**
     * Holds the id passed to the last setDataAndShow call, together with currentLevelId.
     */
    private var currentMapId: String? = null

    private var currentLevelId: String? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.map_locations_layout, this)
        // back button click listener
        findViewById<View>(R.id.map_locations_back).setOnClickListener {
            hide()
        }

        // init recycler view
        recyclerView = findViewById(R.id.map_locations_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun setOnLocationChange(listener: VzMapFragment.OnLocationChangeListener) {
        locationChangedListener = listener
    }

    fun setDataAndShow(currentMapId: String?, currentLevelId: String?, maps: List<MapsLocation>) {
        this.currentMapId = currentMapId
        this.currentLevelId = currentLevelId
        val adapterData: MutableList<MapLocationsAdapter.MapLocationsHolder> = mutableListOf()
        for (location in maps) {
            // A location with a null or empty level list gets no row at all.
            if (location.levels == null || location.levels.isEmpty()) {
                continue
            }
            val levels: MutableList<MapLocationsAdapter.MapLocation> = mutableListOf()
            // The location row takes its id and name from the location, but its type from the
            // first level.
            val mapLocation = MapLocationsAdapter.MapLocation(
                location.locationId, location.levels[0].levelType, location.locationName
            )
            // Levels appear as sub-rows only when there are two or more: three levels give three
            // sub-rows, while a single level gives an empty list.
            if (location.levels.size > 1) {
                location.levels.forEach {
                    levels.add(
                        MapLocationsAdapter.MapLocation(
                            it.levelId,
                            it.levelType,
                            it.levelName
                        )
                    )
                }
            }
            adapterData.add(MapLocationsAdapter.MapLocationsHolder(mapLocation, levels))
        }
        // A new adapter is built on every call, replacing the previous rows and selection.
        locationsAdapter = MapLocationsAdapter(adapterData, locationListener)
        locationsAdapter?.setSelected(currentMapId, currentLevelId)
        recyclerView.adapter = locationsAdapter
        // slide to right
        show()
    }

    /**
     * Consumes back only while the panel is visible, sliding it out; otherwise it returns false.
     */
    override fun onBackPress(): Boolean {
        if (visibility == VISIBLE) {
            hide()
            return true
        }
        return false
    }

    /**
     * Keeps the mAnimated flag set while a show/hide animation is running
     */
    private val showHideAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            mAnimated = true
        }

        override fun onAnimationEnd(animation: Animation) {
            mAnimated = false
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Slide in.
     */
    private fun show() {
        // If not already animating.
        if (mAnimated) {
            return
        }
        // Made visible before the animation starts, so the slide-in is drawn.
        visibility = VISIBLE
        val a = AnimationUtils.loadAnimation(context, R.anim.vz_maps_slide_right_out)
        a.setAnimationListener(showHideAnimationListener)
        startAnimation(a)
    }

    /**
     * Slide out.
     */
    private fun hide() {
        // If not already animating.
        if (mAnimated || visibility != VISIBLE) {
            return
        }
        val a = AnimationUtils.loadAnimation(context, R.anim.vz_maps_slide_right_in)
        a.setAnimationListener(showHideAnimationListener)
        startAnimation(a)
        visibility = GONE
    }

    /**
     * Sits between the adapter and the outer listener: it passes the ids on unchanged and then
     * slides out, and it slides out even when no outer listener is set.
     */
    private val locationListener = object : VzMapFragment.OnLocationChangeListener {
        override fun onLevelSelected(mapId: String?, levelId: String?, levelType: String?, levelTitle: String?) {
            locationChangedListener?.onLevelSelected(mapId, levelId, levelType, levelTitle)
            hide()
        }
    }
}
