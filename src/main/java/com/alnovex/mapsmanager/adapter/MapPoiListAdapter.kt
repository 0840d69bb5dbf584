/*
 * Turns a list of MapPoi into rows of the map_poi_list_item layout for a RecyclerView. Each bind
 * fills a recycled row with the place's category icon or a placeholder, its title and its category
 * text. The action button is shown only for the first action whose ordinal is 1. Taps go to the
 * fragment's OnMapActionSelected listener: the button calls onAction and the row calls
 * onShowPoiActivity. The list is fixed at construction, since no method here replaces it.
 */
package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.network.images.ImageLoader

import java.util.ArrayList

/**
 * The places list is read by position on every bind, so its size must match what getItemCount
 * reported to the RecyclerView.
 */
class MapPoiListAdapter(
    private var places: List<MapPoi>,
    private val actionListener: VzMapFragment.OnMapActionSelected
) : RecyclerView.Adapter<MapPoiListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.map_poi_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindContent(position)
    }

    override fun getItemCount() = places.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val placeIcon: ImageView = itemView.findViewById(R.id.map_poi_item_icon)
        private val placeTitle: TextView = itemView.findViewById(R.id.map_poi_item_title)
        private val placeCategories: TextView = itemView.findViewById(R.id.map_poi_item_categories)
        private val placeAction: Button = itemView.findViewById(R.id.map_poi_item_action)

        internal fun bindContent(position: Int) {
            // The position comes straight from the RecyclerView and indexes the list with no
            // offset.
            val placeItem = places[position]

            val iconPath = MapsCoordinator.getCategoryIcon(placeItem)
            // An empty icon path from MapsCoordinator means the category has no icon, so the
            // bundled placeholder is loaded instead.
            if (iconPath.isNotEmpty()) {
                ImageLoader.load(iconPath).into(placeIcon)
            } else {
                ImageLoader.load(R.drawable.vz_search_title_place_holder).into(placeIcon)
            }
            placeTitle.text = placeItem.title

            // A null category list is passed as an empty list, so getCategoriesText never receives
            // null.
            val categories = MapsCoordinator.getCategoriesText(placeItem.multiCategories ?: ArrayList())
            placeCategories.text = categories

            // The button is hidden first because holders are recycled, and a row reused from an
            // item with an action would otherwise keep showing it.
            placeAction.visibility = View.GONE
            val poiActions = placeItem.mapPoiActions
            if (poiActions?.isNotEmpty() == true) {
                // For actions with ordinals [2, 1, 1] the loop stops at index 1, so actionPos is
                // 1. If no ordinal is 1, actionText stays null and the button stays hidden.
                var actionPos = 0
                var actionText: String? = null
                // The list shows only the first action with ordinal 1
                for (i in poiActions.indices) {
                    if (poiActions[i].ordinal == 1) {
                        actionText = poiActions[i].actionName
                        actionPos = i
                        break
                    }
                }
                if (!actionText.isNullOrEmpty()) {
                    placeAction.text = actionText
                    placeAction.visibility = View.VISIBLE
                    placeAction.setOnClickListener {
                        // The click looks the action up again in mapPoiActions using the index
                        // captured during the bind.
                        actionListener.onAction(placeItem, placeItem.mapPoiActions[actionPos])
                    }
                }
            }
            itemView.setOnClickListener {
                actionListener.onShowPoiActivity(placeItem)
            }
        }
    }
}
