/*
 * Lists points of interest from one result list, one row per entry. Each row shows the entry's
 * title and, for most sub types, its map_level_name as a subtitle. A tap first sends an analytics
 * LogEvent built from the row's result and the EmkitChatMaster user id. It then opens the result's
 * self_url with an ACTION_VIEW intent.
 */
package com.alnovex.chat.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.chat.EmkitChatMaster
import com.alnovex.chat.R
import com.alnovex.chat.holder.EmkitChatResults
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import java.util.ArrayList

class EmkitChatPoiListAdapter(internal var context: Context, internal var payload: ArrayList<EmkitChatResults>?) : RecyclerView.Adapter<EmkitChatPoiListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.emkit_chat_venue_poi_list_layout, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItemCount returns zero for a null or empty payload, so this guard matches it and
        // binding only runs for a real position.
        if (payload != null && payload!!.size > 0) {

            if (payload!![position].title != null) {
                holder.poiListTitle.text = payload!![position].title

            } else {
                holder.poiListTitle.text = ""
            }


            // A null sub_type_id counts as 0 and shows the subtitle, while a non-numeric one
            // throws NumberFormatException, which binding does not catch. For example, "3" parses
            // to 3 and hides the subtitle.
            val subTypeId = if (payload!![position].sub_type_id != null) Integer.parseInt(payload!![position].sub_type_id!!) else 0

            // Sub types 2 and 3 hide the subtitle; other sub types show it again.
            if (subTypeId != 2 && subTypeId != 3) {
                holder.poiListSubTitle.visibility = View.VISIBLE
                if (payload!![position].map_level_name != null) {
                    holder.poiListSubTitle.text = payload!![position].map_level_name
                } else {
                    holder.poiListSubTitle.text = ""
                }
            } else {
                holder.poiListSubTitle.visibility = View.GONE
            }
            // Only the last position hides its divider; with 4 results, that is position 3.
            if (position == payload!!.size - 1) {
                holder.poiListDivider.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return if (payload != null && payload!!.size > 0) payload!!.size else 0
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var poiListTitle: TextView
        internal var poiListSubTitle: TextView
        internal var doomProfileText: TextView? = null
        internal var poiTitleText: TextView? = null
        internal var poiListDivider: View
        internal var screenTextDescription: TextView? = null

        init {
            poiListTitle = itemView.findViewById(R.id.poi_list_title)
            poiListSubTitle = itemView.findViewById(R.id.poi_list_sub_title)
            poiListDivider = itemView.findViewById(R.id.poi_list_divider)

           // The listener reads layoutPosition when the tap happens, not the position the row was
           // bound with.
           itemView.setOnClickListener {
                try {



                    // The event is logged before the intent starts, so a tap that fails to open
                    // the link is still recorded. Any exception in either step, such as a null
                    // payload, a null self_url or no activity for the intent, ends in the catch.
                    val  logEvent = LogEvent()
                    logEvent.emp2UserId = EmkitChatMaster.getInstance(context).emp2UserId
                    logEvent.eventCategory = "Satisfi ChatBot"
                    logEvent.eventType = payload!![layoutPosition].entity_type
                    logEvent.eventValue = payload!![layoutPosition].map_level_name
                    // The screen reference and session id are always sent as empty strings.
                    logEvent.screenReference = ""
                    logEvent.sessionId = ""

                    VzAnalyticsManager.logEventFwk(logEvent)


                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload!![layoutPosition].self_url)))
                } catch (e: Exception) {
                    Log.d("Exception", "Exception$e")
                }
            }
        }
    }
}
