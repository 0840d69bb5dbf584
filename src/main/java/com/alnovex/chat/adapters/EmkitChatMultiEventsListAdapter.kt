/*
 * Lists event results as rows with a venue name and the formatted start of each result's first
 * date. Tapping a row logs an analytics event and then opens the result's self_url in a viewer.
 * onCreateViewHolder inflates the rows, onBindViewHolder fills them, and getItemCount counts
 * emkitChatResults. The click handler reads that same list at tap time through layoutPosition.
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
import com.alnovex.chat.utils.EmkitChatUtility
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent

import java.util.ArrayList

class EmkitChatMultiEventsListAdapter(
    internal var context: Context,
    internal var emkitChatResults: ArrayList<EmkitChatResults>?
) : RecyclerView.Adapter<EmkitChatMultiEventsListAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var multiImageListLabel: TextView
        internal var multiImageListDateTime: TextView
        internal var viewLine: View

        init {
            multiImageListLabel = itemView.findViewById(R.id.multi_image_list_label)
            multiImageListDateTime = itemView.findViewById(R.id.multi_image_list_date_time)
            viewLine = itemView.findViewById(R.id.view_line)
            // Logging runs before startActivity, so the event is recorded even when no app handles
            // the URL. Any exception from either step is caught and only logged, and a failure in
            // logging skips the launch.
            itemView.setOnClickListener {
                try {
                    val eventName = LogEvent()
                    // The user id comes from the EmkitChatMaster instance for this context. The
                    // tapped result's entity_type and venue_name become the event type and value,
                    // and screenReference and sessionId are sent empty.
                    eventName.emp2UserId = EmkitChatMaster.getInstance(context).emp2UserId
                    eventName.eventCategory = "Satisfi ChatBot"
                    eventName.eventType = emkitChatResults!![layoutPosition].entity_type
                    eventName.eventValue = emkitChatResults!![layoutPosition].venue_name
                    eventName.screenReference = ""
                    eventName.sessionId = ""
                    VzAnalyticsManager.logEventFwk(eventName)
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(emkitChatResults!![layoutPosition].self_url)
                        )
                    )
                } catch (e: Exception) {
                    Log.d("Exception", "Exception$e")
                }
            }
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // create a new view
        val inflater = LayoutInflater.from(parent.context)
        val searchListView =
            inflater.inflate(R.layout.emkit_chat_venue_multi_image_list_layout, parent, false)
        return MyViewHolder(searchListView)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Binding uses !! on the list. Each result needs a non-null dates list with at least one
        // entry, because dates[0] is read without a check.
        if (emkitChatResults!![position].venue_name != null)
            holder.multiImageListLabel.text = emkitChatResults!![position].venue_name
        if (emkitChatResults!![position].dates!![0].start != null)
            holder.multiImageListDateTime.text =
                EmkitChatUtility.getDateTimewithFullMonthname(emkitChatResults!![position].dates!![0].start)
        // With 4 results only position 3 hides the line. The else resets VISIBLE on recycled
        // holders.
        if (position == emkitChatResults!!.size - 1) {
            holder.viewLine.visibility = View.GONE
        } else {
            holder.viewLine.visibility = View.VISIBLE
        }
    }

    /**
     * A null list yields 0 rows, so normal binding never reaches the !! reads with a null list.
     */
    override fun getItemCount(): Int {
        // return length

        return emkitChatResults?.size ?: 0
    }
}
