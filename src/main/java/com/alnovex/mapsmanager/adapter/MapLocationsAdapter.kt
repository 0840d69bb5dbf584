/*
 * Builds a two-level expandable list where each group is a map location and its children are the
 * levels inside it, and reports the chosen map and level to the listener. Each group stores its
 * location as a JSON string in the group title. Both view holders decode that title with Gson on
 * every bind to get the map's id, type and name. setSelected records the current map and level
 * ids, which the holders compare against to colour the current entries with maps_green and the
 * rest with maps_black. It changes no views by itself, so the colours follow on the next bind. A
 * group without levels acts as a leaf that selects the map directly.
 */
package com.alnovex.mapsmanager.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.alnovex.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.alnovex.expandablerecyclerview.models.ExpandableGroup
import com.alnovex.expandablerecyclerview.viewholders.ChildViewHolder
import com.alnovex.expandablerecyclerview.viewholders.GroupViewHolder
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment

/**
 * Expandable list adapter.
 */
internal class MapLocationsAdapter /**
 * Initiates expandable list with location groups.
 *
 * @param locations - List of location groups.
 */
(locations: List<MapLocationsHolder>,
 private var itemListener: VzMapFragment.OnLocationChangeListener?) :
    ExpandableRecyclerViewAdapter<MapLocationsAdapter.MapViewHolder, MapLocationsAdapter.LevelViewHolder>(locations) {
    // Both ids are compared ignoring case, and a null id here matches a null id on a location, so
    // with nothing selected a location lacking an id is highlighted.
    private var currentMapId: String? = null
    private var currentLevelId: String? = null

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.map_location_list_item, parent, false)
        return MapViewHolder(view)
    }

    // Children use the same row layout as groups; LevelViewHolder's constructor switches on the
    // indent and level separator to set them apart.
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.map_location_list_item, parent, false)
        return LevelViewHolder(view)
    }

    override fun onBindChildViewHolder(holder: LevelViewHolder,
                                       flatPosition: Int,
                                       group: ExpandableGroup<*>?,
                                       childIndex: Int) {
        val holderLocation = group as MapLocationsHolder
        val level = group.getItems()?.get(childIndex)
        holder.bindContent(holderLocation, level!!)
    }

    override fun onBindGroupViewHolder(holder: MapViewHolder, flatPosition: Int, group: ExpandableGroup<*>) {
        holder.bindContent(group as MapLocationsHolder)
    }

    internal fun setSelected(currentMapId: String?, currentLevelId: String?) {
        this.currentMapId = currentMapId
        this.currentLevelId = currentLevelId
    }

    /**
     * Group whose title holds the location serialized as JSON.
     */
    class MapLocationsHolder(location: MapLocation, items: List<MapLocation>) : ExpandableGroup<MapLocation>(Gson().toJson(location), items)

    // Parcel order matters: writeToParcel writes id, type and name, and the Parcel constructor
    // reads them back in that same order, so a new field must be added at the same place in both.
    internal class MapLocation(var id: String?, var type: String?, var name: String?) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString()) {}

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(type)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up the Parcelable creator by the field name CREATOR, which this named
         * companion provides.
         */
        companion object CREATOR : Parcelable.Creator<MapLocation> {
            override fun createFromParcel(parcel: Parcel): MapLocation {
                return MapLocation(parcel)
            }

            override fun newArray(size: Int): Array<MapLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Level (item) view holder
     */
    inner class LevelViewHolder : ChildViewHolder {
        private var locationNameTextView = itemView.findViewById<TextView>(R.id.map_location_item_name)
        private var arrowButton = itemView.findViewById<ImageButton>(R.id.map_location_item_arrow)

        constructor(itemView: View) : super(itemView) {
            // Shows the indent and level separator and hides the group separator, marking the row
            // as a child.
            itemView.findViewById<View>(R.id.map_location_item_space).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.map_location_level_separator).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.map_location_group_separator).visibility = View.GONE
        }

        internal fun bindContent(locationHolder: MapLocationsHolder, level: MapLocation) {
            // The parent map is decoded from its group's JSON title because the click must report
            // the map's id and name alongside the level.
            val holderLocation = Gson().fromJson(locationHolder.getTitle(), MapLocation::class.java)
            arrowButton.setBackgroundResource(R.drawable.ic_forward_arrow)
            // A level is highlighted only when both its map id and its own id match the selection,
            // so the same level id under another map stays black.
            if (currentMapId.equals(holderLocation.id, ignoreCase = true)
                && currentLevelId.equals(level.id, ignoreCase = true)) {
                locationNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.maps_green))
            } else {
                locationNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.maps_black))
            }
            locationNameTextView.text = level.name
            itemView.setOnClickListener {
                if (itemListener != null) {
                    itemListener!!.onLevelSelected(holderLocation.id,
                                                   level.id,
                                                   level.type,
                                                   holderLocation.name)
                }
            }
        }
    }

    /**
     * Map location (parent one - group) view holder
     */
    inner class MapViewHolder(itemView: View) : GroupViewHolder(itemView) {
        private var locationNameTextView = itemView.findViewById<TextView>(R.id.map_location_item_name)
        private var arrowButton = itemView.findViewById<ImageButton>(R.id.map_location_item_arrow)

        init {
            itemView.findViewById<View>(R.id.map_location_item_space).visibility = View.GONE
            itemView.findViewById<View>(R.id.map_location_level_separator).visibility = View.GONE
            itemView.findViewById<View>(R.id.map_location_group_separator).visibility = View.VISIBLE
        }

        /**
         * The arrow is updated here as well as in bindContent, so it flips as soon as the group
         * toggles, without waiting for a rebind.
         */
        override fun collapse() {
            super.collapse()
            arrowButton.setBackgroundResource(R.drawable.ic_down_arrow)
        }

        override fun expand() {
            super.expand()
            arrowButton.setBackgroundResource(R.drawable.ic_up_arrow)
        }

        internal fun bindContent(locationHolder: MapLocationsHolder) {
            val holderLocation = Gson().fromJson(locationHolder.getTitle(), MapLocation::class.java)
            if (currentMapId.equals(holderLocation.id, ignoreCase = true)) {
                locationNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.maps_green))
            } else {
                locationNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.maps_black))
            }
            locationNameTextView.text = holderLocation.name
            // A group with no levels shows a forward arrow like a level row and selects the map on
            // click, passing a null level id, the map's own type and a null name.
            if (locationHolder.getItems().isEmpty()) {
                arrowButton.setBackgroundResource(R.drawable.ic_forward_arrow)
                itemView.setOnClickListener {
                    if (itemListener != null) {
                        itemListener!!.onLevelSelected(holderLocation.id,
                                                       null,
                                                       holderLocation.type,
                                                       null)
                    }
                }
            } else {
                // With levels present the holder itself handles the click. The arrow is set from
                // the adapter's current expanded state because the view may be recycled from
                // another group.
                itemView.setOnClickListener(this)
                if (isGroupExpanded(locationHolder)) {
                    arrowButton.setBackgroundResource(R.drawable.ic_up_arrow)
                } else {
                    arrowButton.setBackgroundResource(R.drawable.ic_down_arrow)
                }
            }
        }
    }
}
