/*
 * Shows a sortable list of map points of interest inside a frame layout that slides in and out.
 * updateLocations pulls the filtered POIs from MapsCoordinator, keeps only those whose action type
 * is OPEN_POI, sorts them and shows the panel if it is hidden. Three buttons re-sort the same list
 * by title, by first category name or by distance from the last location passed to
 * setUserLocation. Each sort rebuilds the RecyclerView adapter and restyles the buttons so only
 * the active one looks selected. setMapActionListener must be called before updateLocations or any
 * button click, because every rebuild reads the lateinit listener.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapPoiListAdapter
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig

class VzMapPoiList : FrameLayout {
    private val SORT_BY_NAME = 0
    private val SORT_BY_CATEGORY = 1
    private val SORT_BY_NEAR_ME = 2

    private var recyclerView: RecyclerView? = null
    private var placesAdapter: MapPoiListAdapter? = null

    /**
     * True while a show or hide animation runs. showHideAnimationListener sets and clears it, and
     * new show or hide calls are ignored meanwhile.
     */
    private var mAnimated: Boolean = false

    private var sortByNameButton: Button? = null
    private var sortByCategoryButton: Button? = null
    private var sortByNearButton: Button? = null

    private var userLocation: Location? = null
    /**
     * Replaced by a fresh list on each updateLocations call and sorted in place; the same list
     * object is handed to every new adapter.
     */
    private var places: MutableList<MapPoi> = mutableListOf()
    private lateinit var actionListener: VzMapFragment.OnMapActionSelected

    /**
     * Holds the sort order last applied, one of the SORT_BY constants, or -1 when none is active,
     * so the next sort request is never skipped.
     */
    private var sortedBy = -1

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
        // Inflates the layout into this view, so the findViewById calls below search its inflated
        // children.
        inflate(context, R.layout.map_poi_list_layout, this)

        // init recycler view
        recyclerView = findViewById(R.id.map_poi_recycler_view)
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(
            context,
            layoutManager.orientation
        )
        // Replaces the default divider only when the drawable resolves; otherwise the decoration
        // keeps its own.
        context.getDrawable(R.drawable.map_line_separator_drawable)?.let { dividerItemDecoration.setDrawable(it) }
        recyclerView?.addItemDecoration(dividerItemDecoration)

        // init sort buttons
        sortByNameButton = findViewById(R.id.map_sort_by_name)
        sortByCategoryButton = findViewById(R.id.map_sort_by_category)
        sortByNearButton = findViewById(R.id.map_sort_by_near_me)

        // add button listeners
        sortByNameButton?.setOnClickListener { sortAndUpdateList(SORT_BY_NAME) }
        sortByCategoryButton?.setOnClickListener { sortAndUpdateList(SORT_BY_CATEGORY) }
        sortByNearButton?.setOnClickListener { sortAndUpdateList(SORT_BY_NEAR_ME) }
    }

    fun setMapActionListener(actionListener: VzMapFragment.OnMapActionSelected) {
        this.actionListener = actionListener
    }

    /**
     * Only nearMeComparator reads this, so a new location takes effect on the next near-me sort,
     * not on the list already shown.
     */
    fun setUserLocation(location: Location?) {
        userLocation = location
    }

    fun updateLocations() {
        places = mutableListOf()
        for (poi in MapsCoordinator.getFilteredPoiList()) {
            if (poi.actionType == "OPEN_POI") {
                places.add(poi)
            }
        }
        // Keeps the previous order, or name order on first load. For example, with near-me active,
        // sortBy becomes 2 and the freshly loaded list is sorted by distance.
        val sortBy = if (sortedBy < 0) 0 else sortedBy
        sortedBy = -1
        sortAndUpdateList(sortBy)

        // Showing only when not visible avoids replaying the slide animation on every reload.
        if (this.visibility != View.VISIBLE) {
            show()
        }
    }

    fun close() {
        hide()
    }

    private fun show() {
        // Visibility is set before the animation starts so the view is drawn while it slides.
        if (mAnimated) return
        this.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.vz_maps_slide_right_out)
        animation.setAnimationListener(showHideAnimationListener)
        this.startAnimation(animation)
    }

    private fun hide() {
        // Returns early when the view is already hidden or mid-animation, so repeated close calls
        // do nothing.
        if (mAnimated || this.visibility != View.VISIBLE) return
        val animation = AnimationUtils.loadAnimation(context, R.anim.vz_maps_slide_right_in)
        animation.setAnimationListener(showHideAnimationListener)
        this.startAnimation(animation)
        this.visibility = View.GONE
    }

    private fun sortAndUpdateList(sortBy: Int) {
        sortAndUpdateView(sortBy)
        // A new adapter is built on every call, even when sorting was skipped, so the list always
        // reflects the current contents of places.
        placesAdapter = MapPoiListAdapter(places, actionListener)
        recyclerView?.adapter = placesAdapter
    }

    private fun sortAndUpdateView(sortBy: Int) {
        // Sorting is skipped when the requested order is already active; updateLocations clears
        // it first, so reloaded places are sorted again, and a repeat click on the same button
        // just rebuilds the adapter.
        if (sortBy == sortedBy) return
        sortedBy = sortBy

        // Any value other than category or near-me, including SORT_BY_NAME, falls to the else
        // branch and sorts by title.
        when (sortBy) {
            SORT_BY_CATEGORY -> {
                places.sortWith(categoryComparator)
                makeSelected(sortByNameButton, false)
                makeSelected(sortByNearButton, false)
                makeSelected(sortByCategoryButton, true)
            }
            SORT_BY_NEAR_ME -> {
                places.sortWith(nearMeComparator)
                makeSelected(sortByNameButton, false)
                makeSelected(sortByCategoryButton, false)
                makeSelected(sortByNearButton, true)
            }
            else -> {
                places.sortWith(nameComparator)
                makeSelected(sortByNearButton, false)
                makeSelected(sortByCategoryButton, false)
                makeSelected(sortByNameButton, true)
            }
        }
    }

    /**
     * Swaps the background resource, then tints it and the text with the configured on or off
     * colors.
     */
    private fun makeSelected(button: Button?, selected: Boolean) {
        if (selected) {
            button?.setBackgroundResource(R.drawable.rounded_black_border_background)
            val drawable = button?.background as GradientDrawable
            // mutate gives this button its own drawable state, so setColor does not recolor other
            // views that loaded the same resource.
            drawable.mutate()
            drawable.setColor(ContextCompat.getColor(context, VzMapsConfig.getCategoriesOnBackgroundColor()))
            button?.setTextColor(ContextCompat.getColor(context, VzMapsConfig.getCategoriesOnTextColor()))
        } else {
            button?.setBackgroundResource(R.drawable.rounded_border_background)
            val drawable = button?.background as GradientDrawable
            drawable.mutate()
            drawable.setColor(ContextCompat.getColor(context, VzMapsConfig.getCategoriesOffBackgroundColor()))
            button?.setTextColor(ContextCompat.getColor(context, VzMapsConfig.getCategoriesOffTextColor()))
        }
    }

    private val showHideAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            mAnimated = true
        }

        override fun onAnimationEnd(animation: Animation) {
            mAnimated = false
        }

        override fun onAnimationRepeat(animation: Animation) {
            // nothing
        }
    }

    /**
     * Compares titles case-sensitively; a missing second title compares as an empty string.
     */
    private val nameComparator = Comparator { o1: MapPoi?, o2: MapPoi? ->
        o1?.title?.compareTo(o2?.title ?: "") ?: 0
    }
    /**
     * Orders by the first category name, ignoring case. A POI without categories sorts as an empty
     * name, ahead of named ones.
     */
    private val categoryComparator = Comparator { o1: MapPoi?, o2: MapPoi? ->
        (o1?.multiCategories?.firstOrNull()?.name ?: "").compareTo(
            o2?.multiCategories?.firstOrNull()?.name ?: "",
            true
        )
    }
    /**
     * Orders by straight-line distance in metres from userLocation, nearest first, and falls back
     * to title order when no location is set.
     */
    private val nearMeComparator = Comparator { o1: MapPoi?, o2: MapPoi? ->
        if (userLocation != null) {
            val location1 = Location("")
            // Missing coordinates default to latitude and longitude 0.0.
            location1.latitude = o1?.latitude?.toDouble() ?: 0.0
            location1.longitude = o1?.longitude?.toDouble() ?: 0.0
            val location2 = Location("")
            location2.latitude = o2?.latitude?.toDouble() ?: 0.0
            location2.longitude = o2?.longitude?.toDouble() ?: 0.0
            val distanceFrom1 = userLocation!!.distanceTo(location1)
            val distanceFrom2 = userLocation!!.distanceTo(location2)
            // The float difference is truncated to Int. For example, 1500.7 minus 300.2 gives
            // 1200, so o1 sorts after o2, while distances less than one metre apart compare as
            // equal.
            return@Comparator (distanceFrom1 - distanceFrom2).toInt()
        } else {
            return@Comparator nameComparator.compare(o1, o2)
        }
    }
}
