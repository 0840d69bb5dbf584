/*
 * A sliding panel that lists map categories in a RecyclerView and lets the user choose which ones
 * to filter by. showFilters rebuilds the adapter from the last applied selection and slides the
 * panel in. The apply button takes the adapter's changes, stores them through updateFiltersData,
 * slides the panel out and then notifies both the listener and MapsCoordinator. The reset button
 * swaps in an adapter with nothing selected but leaves the stored selection alone until apply is
 * pressed. Show and hide share the mAnimated flag, so a slide cannot start while another one is
 * running.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapFiltersAdapter
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.lanmefen.utils.views.BackPressable

class VzMapFilters : FrameLayout, BackPressable {

    /**
     * Called only when filters are applied, and told whether any filter is selected.
     */
    private var stateChangedListener: OnStateChanged? = null

    private var filtersAdapter: MapFiltersAdapter? = null

    /**
     * The last applied selection. It starts from MapsCoordinator's saved filters and changes only
     * through updateFiltersData, so reset and unapplied toggles leave it as it was.
     */
    private var selectedFilters: List<String> = mutableListOf()

    private var applyLayout: View? = null

    private var resetBtn: View? = null

    /**
     * True from a show/hide animation's start to its end; show and hide return early while it is
     * set.
     */
    private var mAnimated = false

    private var recyclerView: RecyclerView? = null

    interface OnStateChanged {
        fun stateChange(selected: Boolean)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * Called by all three constructors, so the views and click listeners are wired before any
     * public method runs.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.map_filters_layout, this)
        // apply selected layout and reset button
        applyLayout = findViewById(R.id.map_apply_filters_layout)
        resetBtn = findViewById(R.id.map_reset_filters)
        // back button click listener
        findViewById<View>(R.id.map_filters_back).setOnClickListener {
            hide()
        }
        // init recycler view
        recyclerView = findViewById(R.id.map_filters_recycler_view)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // init categories data
        selectedFilters = MapsCoordinator.getSavedFilters(context)
        resetBtn?.setOnClickListener {
            applyLayout?.visibility = VISIBLE
            // An empty selection makes the list redraw with nothing checked, while selectedFilters
            // keeps the applied values; leaving with back discards the reset, because showFilters
            // rebuilds from selectedFilters.
            filtersAdapter = MapFiltersAdapter(MapsCoordinator.categories, mutableListOf(), filtersSelectedListener)
            recyclerView?.adapter = filtersAdapter
            resetBtn?.visibility = GONE
        }
        val button = findViewById<Button>(R.id.map_apply_filters)
        val background: GradientDrawable = button?.background as GradientDrawable
        // mutate() gives this button its own drawable state, so recolouring it does not change
        // other views that share the same background resource.
        background.mutate()
        background.setColor(ContextCompat.getColor(context, VzMapsConfig.getApplyBackgroundColor()))
        button.setTextColor(ContextCompat.getColor(context, VzMapsConfig.getApplyTextColor()))
        button.setOnClickListener {
            // If no adapter exists yet, applying stores an empty list and clears every filter.
            val newList = filtersAdapter?.applyChanges() ?: mutableListOf()
            updateFiltersData(newList)
            hide()
            notifyStateChange()
        }
    }

    fun setOnStateChangedListener(listener: OnStateChanged) {
        stateChangedListener = listener
    }

    /**
     * The apply bar always starts hidden and reappears only after the adapter reports a change
     * through filtersSelectedListener.
     */
    fun showFilters() {
        // reset layout if needed
        applyLayout?.visibility = GONE
        // init filters data
        updateFiltersData(selectedFilters)
        // set the data our adapter has
        recyclerView?.adapter = filtersAdapter
        // slide to right
        show()
    }

    /**
     * Consumes back only while the panel is visible, sliding it out; otherwise it returns false so
     * the caller handles back.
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

    //STATE RELATED FUNCTIONS
    /**
     * Hold the data and display new filters layout if needed
     */
    private fun updateFiltersData(filters: List<String>) {
        selectedFilters = filters
        // The event is logged only when at least one filter is selected, with the filters joined
        // by commas: ["Food", "Shops"] gives the label "Food,Shops".
        if (selectedFilters.size > 0) {
            //broadcast single event
            var label: String? = ""
            val size = selectedFilters.size
            for (i in 0 until size) {
                if (label != null) {
                    if (label.isNotEmpty()) {
                        label += "," + selectedFilters[i]
                    } else {
                        label = selectedFilters[i]
                    }
                }
            }
            MapsCoordinator.logEvent(context, "Filter", "Map", label)
        }
        // rebuild the adapter with the selected filters
        filtersAdapter = MapFiltersAdapter(MapsCoordinator.categories, selectedFilters, filtersSelectedListener)
        recyclerView?.adapter = filtersAdapter
    }

    /**
     * Detects when the filters have changed and invokes listener accordingly
     */
    private val filtersSelectedListener = object : MapFiltersAdapter.OnItemSelectedListener {
        // Any change shows the apply bar; the reset button is shown only while the adapter reports
        // at least one filter selected.
        override fun onFiltersChange(hasFilters: Boolean) {
            applyLayout?.visibility = VISIBLE
            if (hasFilters) {
                resetBtn?.visibility = VISIBLE
            } else {
                resetBtn?.visibility = GONE
            }
        }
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


    private fun notifyStateChange() {
        // The listener gets true for any non-empty selection, and MapsCoordinator gets the full
        // list.
        stateChangedListener?.stateChange(selectedFilters.size > 0)
        MapsCoordinator.applyCategoryFilters(selectedFilters)
    }
}
