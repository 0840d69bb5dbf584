/*
 * Shows search results as POI rows, followed by one extra row for the search term itself.
 * updateData replaces both the term and the list, then rebinds every row. Each POI row highlights
 * case-insensitive matches of the term in its title, in green and bold, and shows its category
 * text and an action button. The trailing row shows a search icon and the term. Tapping it sends
 * the whole current list to onMultiplePoiSelected, while POI row taps report through
 * OnItemSelected. Until updateData is first called, the term is null and titles are shown plain.
 */
package com.alnovex.mapsmanager.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.network.images.ImageLoader

import java.util.ArrayList

class MapSearchResultsAdapter(
    private var places: List<MapPoi>,
    private val actionListener: OnItemSelected
) : RecyclerView.Adapter<MapSearchResultsAdapter.ViewHolder>() {

    /**
     * This stays null until the first updateData call. While it is null, the last row's title is
     * set to null and no title is highlighted.
     */
    private var searchTerm: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.map_poi_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The whole list is redrawn because a new term changes the highlighting even in rows whose
     * place is unchanged.
     */
    fun updateData(searchTerm: String, places: List<MapPoi>) {
        this.searchTerm = searchTerm
        this.places = places
        notifyDataSetChanged()
    }

    // The last row is the search term itself, selecting all results
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 places itemCount is 4, so positions 0 to 2 bind POIs and position 3 binds the
        // search-term row.
        if (position == itemCount - 1) {
            holder.bindContent(searchTerm)
        } else {
            holder.bindContent(position)
        }
    }

    /**
     * The extra row means an empty result list still shows one row, the search term.
     */
    override fun getItemCount() = places.size + 1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The holder keeps the row's context to look up the highlight color when it builds spans.
         */
        private val context: Context = itemView.context
        private val placeIcon: ImageView = itemView.findViewById(R.id.map_poi_item_icon)
        private val placeTitle: TextView = itemView.findViewById(R.id.map_poi_item_title)
        private val placeCategories: TextView = itemView.findViewById(R.id.map_poi_item_categories)
        private val placeAction: Button = itemView.findViewById(R.id.map_poi_item_action)

        internal fun bindContent(position: Int) {
            val placeItem = places[position]

            val iconPath = MapsCoordinator.getCategoryIcon(placeItem)
            if (iconPath.isNotEmpty()) {
                ImageLoader.load(iconPath).into(placeIcon)
            } else {
                // Clears any image from a recycled row and shows the placeholder background.
                placeIcon.setImageDrawable(null)
                placeIcon.setBackgroundResource(R.drawable.vz_search_title_place_holder)
            }

            // An empty term skips highlighting as well, because highlightString needs non-empty
            // input.
            if (searchTerm.isNullOrEmpty()) {
                placeTitle.text = placeItem.title
            } else {
                // searchTerm is a mutable property, so Kotlin cannot smart-cast it. The null check
                // just above is what makes the assertion hold here.
                val title = highlightString(context, searchTerm!!, placeItem.title)
                placeTitle.text = title
            }

            val categories =
                MapsCoordinator.getCategoriesText(placeItem.multiCategories ?: ArrayList())
            placeCategories.text = categories
            // The term row sets the categories to GONE, so a holder recycled from that row needs
            // them made visible again.
            placeCategories.visibility = View.VISIBLE

            val poiActions = placeItem.mapPoiActions
            if (poiActions?.isNotEmpty() == true) {
                // If no action has ordinal 1 the button shows and triggers the action at index 0.
                placeAction.text = poiActions[0].actionName
                // For ordinals [0, 2] the button keeps the text of index 0 and actionPos stays 0.
                // For ordinals [0, 1] it switches to index 1.
                var actionPos = 0
                for (i in poiActions.indices) {
                    if (poiActions[i].ordinal == 1) {
                        placeAction.text = poiActions[i].actionName
                        actionPos = i
                        break
                    }
                }
                placeAction.setOnClickListener {
                    actionListener.onAction(placeItem, placeItem.mapPoiActions[actionPos])
                }
                placeAction.visibility = View.VISIBLE
            } else {
                // Hiding the button on the other branch stops a recycled row from showing a stale
                // action.
                placeAction.visibility = View.GONE
            }
            itemView.setOnClickListener {
                // Tapping anywhere on the row outside the button reports the single place.
                actionListener.onPoiSelected(placeItem)
            }
        }

        /**
         * This binds the trailing row. It hides the views that only POI rows use and swaps in the
         * search icon.
         */
        internal fun bindContent(searchTerm: String?) {

            placeCategories.visibility = View.GONE
            placeAction.visibility = View.GONE
            placeIcon.setImageResource(R.drawable.ic_search_black)

            if (searchTerm.isNullOrEmpty()) {
                // A null or empty term is shown as it is, with no spans.
                placeTitle.text = searchTerm
            } else {
                // The term is its own only match, so the whole title comes out green and bold.
                val title = highlightString(context, searchTerm, searchTerm)
                placeTitle.text = title
            }

            itemView.setOnClickListener {
                // places is read when the tap happens, so the callback gets the list from the
                // latest updateData.
                actionListener.onMultiplePoiSelected(places)
            }
        }

        /**
         * The input must be non-empty, and both callers check this first. Each case-insensitive
         * match gets a green color span and a bold span. For input "ca" and the text "Cafe Cat",
         * the spans cover 0–2 and 5–7.
         */
        private fun highlightString(
            context: Context,
            input: String,
            textToModify: String
        ): SpannableString {

            // Wrap the item text in an Spannable so we can modify the color
            val spannable = SpannableString(textToModify)

            // Remove any foreground color spans previously added to the text
            for (spanToRemove in spannable.getSpans(
                0, spannable.length,
                ForegroundColorSpan::class.java
            )) spannable.removeSpan(spanToRemove)

            // Search based on the users input text, ignoring case, and make those characters
            // green & bold
            var indexOfKeyword = spannable.toString().indexOf(
                input,
                0,
                true
            )
            while (indexOfKeyword >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.maps_green
                        )
                    ),
                    indexOfKeyword,
                    indexOfKeyword + input.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    indexOfKeyword,
                    indexOfKeyword + input.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The next search starts at the end of the current match, so matches never
                // overlap. For "aa" in "aaa" only the range 0–2 is marked.
                indexOfKeyword =
                    spannable.toString().indexOf(
                        input, indexOfKeyword + input.length, true
                    )
            }
            return spannable
        }
    }

    /**
     * These are the callbacks for the three taps: a single POI row, the search-term row with the
     * full list, and an action button with the action it chose.
     */
    interface OnItemSelected {
        fun onPoiSelected(poi: MapPoi)
        fun onMultiplePoiSelected(poiList: List<MapPoi>)
        fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction)
    }
}
