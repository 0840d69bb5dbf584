/*
 * Fills a list with the actions of one POI, each row showing an icon and a label, and sends row
 * clicks to the listener given at construction. The action list is fixed when the adapter is
 * built, so getItemCount and bindContent index the same list. The POI is kept both to fill labels
 * such as its phone number or address and to pass back with the chosen action.
 */
package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.utils.network.images.ImageLoader

internal class MapActionsAdapter(
    poi: MapPoi?,
    actionListener: VzMapFragment.OnMapActionSelected
) : RecyclerView.Adapter<MapActionsAdapter.ViewHolder>() {
    /**
     * Rows follow the order of this list, so position n in bindContent reads element n.
     */
    private val actions: List<MapPoiAction>
    private val poi: MapPoi? = poi
    private var actionListener: VzMapFragment.OnMapActionSelected = actionListener

    init {
        // Falls back to an empty list when there is no POI or it has no actions
        actions = poi?.mapPoiActions ?: ArrayList()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var actionIcon: ImageView = itemView.findViewById(R.id.map_poi_action_icon)
        private var actionText: TextView = itemView.findViewById(R.id.map_poi_action_text)
        internal fun bindContent(position: Int) {
            val action = actions[position]
            // A non-empty custom icon URL takes precedence, so the built-in icon and the label set
            // in the branches below are skipped for that row, which shows the action name instead.
            if (action.customIconUrl != null && action.customIconUrl!!.isNotEmpty()) {
                actionText.text = action.actionName
                ImageLoader
                    .load(action.customIconUrl)
                    .into(actionIcon)
            } else {
                // Types are matched exactly and case-sensitively against these four strings.
                when (action.type) {
                    "POI_CALL" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_call_icon)
                        // The call row shows the POI's telephone number rather than the action
                        // name.
                        actionText.text = poi?.telephoneNumber
                    }
                    "POI_LOCATE_ON_MAP" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_locateon_map_icon)
                        actionText.text = action.actionName
                    }
                    "POI_OUTDOOR_DIRECTIONS" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_address_icon)
                        // When the POI has no address, or an empty one, its coordinates are shown
                        // instead: latitude "52.1" and longitude "4.3" give "52.1, 4.3".
                        if (poi?.address == null || poi?.address!!.isEmpty()) {
                            actionText.text = poi?.latitude + ", " + poi?.longitude
                        } else {
                            actionText.text = poi?.address
                        }
                    }
                    "POI_WEBSITE" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_internet)
                        actionText.text = action.actionName
                    }
                }
            }
            // The listener is replaced on every bind, so a recycled row reports the action bound
            // here together with the adapter's POI.
            itemView.setOnClickListener {
                if (poi != null) {
                    actionListener.onAction(poi, action)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_poi_action_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindContent(position)
    }

    override fun getItemCount(): Int {
        return actions.size
    }

}
