/*
 * Provides a map search bar view that inflates its own layout, feeds a host-supplied RecyclerView
 * of results and forwards button and result taps to a listener. Typing text asks MapsCoordinator
 * for matches and swaps the filter and switch buttons for a back button; emptying the text hides
 * the results and clears the items applied in MapsCoordinator. Results appear only after
 * setResultsView, and the typing, focus, slash-filter and clear-icon handling exist only after
 * updateData, because updateUi installs them.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapSearchResultsAdapter
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.views.BackPressable

/**
 * Implements BackPressable so the host can offer back presses to the bar before handling them
 * itself.
 */
class VzMapSearchBar : RelativeLayout, BackPressable {

    /**
     * Callbacks to the host: result actions are passed through, and the two bar buttons report
     * clicks without changing anything here.
     */
    interface OnSearchAction {
        fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction)
        fun onViewSwitchClicked()
        fun onFilterClicked()
    }

    private lateinit var backButton: ImageButton
    private lateinit var mapSearchInput: EditText
    private lateinit var switchButton: ImageButton
    private lateinit var filtersButton: ImageButton
    /**
     * Supplied by the host through setResultsView; while null, showing and hiding results only
     * toggles the bar's own buttons.
     */
    private var searchResultsView: RecyclerView? = null
    private lateinit var hiddenView: View

    private var searchListener: OnSearchAction? = null
    private var resultsAdapter: MapSearchResultsAdapter? = null

    /**
     * Bridges adapter callbacks: actions go straight to the host, while single or multiple
     * selections close the result list and hand the chosen POIs to MapsCoordinator.
     */
    private val searchItemsListener = object : MapSearchResultsAdapter.OnItemSelected {

        override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
            searchListener?.onAction(poi, mapPoiAction)
        }

        override fun onPoiSelected(poi: MapPoi) {
            hideSearchResults()
            // Wraps the single POI in a list so both selection paths use the same
            // applySearchResultItems call.
            val selectedPoiList = ArrayList<MapPoi>()
            selectedPoiList.add(poi)
            MapsCoordinator.applySearchResultItems(selectedPoiList)
        }

        override fun onMultiplePoiSelected(poiList: List<MapPoi>) {
            hideSearchResults()
            MapsCoordinator.applySearchResultItems(poiList)
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Shared by all constructors; the adapter starts with an empty list so setResultsView can
     * attach it at any time.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.map_search_bar_layout, this)
        mapSearchInput = findViewById(R.id.map_search_input)

        switchButton = findViewById(R.id.map_switch_view_button)
        switchButton.setOnClickListener {
            searchListener?.onViewSwitchClicked()
        }

        filtersButton = findViewById(R.id.map_filter_view_button)
        filtersButton.setOnClickListener {
            searchListener?.onFilterClicked()
        }

        backButton = findViewById(R.id.map_search_back)
        backButton.setOnClickListener {
            // Once updateData has installed the TextWatcher, the empty text leads to
            // hideSearchResults, which restores the bar buttons.
            mapSearchInput.setText("")
        }

        // a hidden view to capture focus when clearing text
        hiddenView = findViewById(R.id.map_search_hidden_view)
        resultsAdapter = MapSearchResultsAdapter(ArrayList(), searchItemsListener)
    }

    /**
     * Consumes the back press only while results are visible; clearing the text then hides them
     * through the TextWatcher.
     */
    override fun onBackPress(): Boolean {
        // if search results are showing, clear the search text
        if (searchResultsView?.visibility == View.VISIBLE) {
            mapSearchInput.setText("")
            return true
        }
        return false
    }

    /**
     * Lays results out in a vertical list with dividers, using the custom separator drawable when
     * it resolves and the default divider otherwise.
     */
    fun setResultsView(searchResultsView: RecyclerView) {
        this.searchResultsView = searchResultsView
        val manager = LinearLayoutManager(context)
        this.searchResultsView?.layoutManager = manager

        val dividerItemDecoration = DividerItemDecoration(
            context,
            manager.orientation
        )
        ContextCompat.getDrawable(
                context,
                R.drawable.map_line_separator_drawable
        )?.let { dividerItemDecoration.setDrawable(it) }
        this.searchResultsView?.addItemDecoration(dividerItemDecoration)
        this.searchResultsView?.adapter = resultsAdapter
    }

    fun setSearchBarListener(listener: OnSearchAction) {
        searchListener = listener
    }

    fun updateData(locationName: String) {
        updateUi(locationName)
    }

    private fun updateUi(locationName: String) {
        // Puts the location name into the hint through the format string resource.
        mapSearchInput.hint = String.format(context.getString(R.string.map_search_plus), locationName)

        // Regaining focus with text already typed re-runs the search; losing focus, for example
        // when hideSearchResults moves focus to hiddenView, hides the soft keyboard.
        mapSearchInput.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (mapSearchInput.text.length > 0) {
                    showSearchResults(mapSearchInput.text.toString())
                }
            } else {
                AndroidUtils.hideSoftKeyboard(mapSearchInput)
            }
        }

        // we don't support "\" in the search text
        mapSearchInput.filters = arrayOf(SlashFilter())

        // Bind a listener when the user searches
        mapSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // show results while there is text, hide them otherwise
                if ((s?.length ?: 0) > 0) {
                    showSearchResults(s.toString())
                } else {
                    hideSearchResults()
                }
            }
        })

        // Bind a listener to handle the delete button click
        mapSearchInput.setOnTouchListener { v: View?, event: MotionEvent ->
            if (mapSearchInput.text.isNotEmpty() &&
                (event.action == MotionEvent.ACTION_UP)
            ) {
                // Index 2 is the right compound drawable, the cancel icon set by
                // showSearchResults. With right = 1000 and an icon 48 wide, the edge is 952, so a
                // release at rawX 960 clears the text; rawX is a screen coordinate while right is
                // relative to the parent.
                val leftEdgeOfRightDrawable = mapSearchInput.right - mapSearchInput.compoundDrawables[2].bounds.width()

                if (event.rawX >= leftEdgeOfRightDrawable) {
                    Runnable {
                        mapSearchInput.setText("")
                    }.run()
                }
            }
            // Returning false leaves the touch to EditText, so cursor placement and focus still
            // work.
            false
        }
    }

    /**
     * Switches the filter button between the highlighted icon on the configured color and the
     * plain icon on white.
     */
    fun turnFilter(on: Boolean) {
        if (on) {
            filtersButton.setImageResource(R.drawable.ic_map_filter_on)
            filtersButton.setBackgroundColor(ContextCompat.getColor(context, VzMapsConfig.getFilterOnColor()))
        } else {
            filtersButton.setImageResource(R.drawable.ic_map_filter_off)
            filtersButton.setBackgroundColor(Color.WHITE)
        }
    }

    fun setSwitchButtonDrawable(resId: Int) {
        switchButton.setImageResource(resId);
    }

    /**
     * Runs on every text change, querying MapsCoordinator synchronously and replacing the
     * adapter's contents with the matches for the current term.
     */
    private fun showSearchResults(searchTerm: String) {
        filtersButton.visibility = View.GONE
        switchButton.visibility = View.GONE

        backButton.visibility = View.VISIBLE

        // Add image to search view
        mapSearchInput.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.ic_cancel_gray, 0
        )

        val searchResults = MapsCoordinator.getSearchResultsFor(searchTerm)
        resultsAdapter?.updateData(searchTerm, searchResults)

        searchResultsView?.visibility = View.VISIBLE
    }

    /**
     * When text remains, as after picking a result, the applied items stay in MapsCoordinator;
     * only empty text resets them and removes the cancel icon.
     */
    private fun hideSearchResults() {
        // If our mapSearchInput is empty, we hide our Drawable cancel button and clear our results
        if (mapSearchInput.text.isEmpty()) {
            mapSearchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            MapsCoordinator.applySearchResultItems(ArrayList())
        }

        searchResultsView?.visibility = View.GONE

        // Bring bar buttons back into view
        filtersButton.visibility = View.VISIBLE
        switchButton.visibility = View.VISIBLE
        backButton.visibility = View.GONE

        // clear our results adapter
        resultsAdapter?.updateData("", ArrayList())
        // Takes focus away from the input, which triggers the focus listener's keyboard hiding.
        hiddenView.requestFocus()
    }

    // filter that cuts the input off at the first \
    private class SlashFilter : InputFilter {
        /**
         * Returns the inserted text up to the first backslash, or null to accept it unchanged.
         * Pasting "ab\cd" keeps "ab"; typing a lone backslash inserts nothing.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            for (i in start until end) {
                if (source != null && source[i] == '\\') {
                    return source.subSequence(start, i)
                }
            }
            return null // keep original
        }
    }
}
