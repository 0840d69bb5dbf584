/*
 * Shows the search results of one chat payload as rows with a venue name and a formatted date, and
 * opens a result's self_url in a viewer when its row is tapped. The layout manager inflates rows
 * in onCreateViewHolder and fills them in onBindViewHolder. getItemCount sets the row count. The
 * click handler reads the payload field again at tap time, so it uses whatever payload is assigned
 * then.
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

import com.alnovex.chat.R
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.utils.EmkitChatUtility

class EmkitChatImageListAdapter(
    internal var context: Context,
    internal var payload: EmkitChatPayload?
) : RecyclerView.Adapter<EmkitChatImageListAdapter.MyViewHolder>(), View.OnClickListener {

    inner class MyViewHolder
        (itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var imageListTitle: TextView
        internal var imageListDateTime: TextView
        internal var imageListDivider: View

        init {
            imageListTitle = itemView.findViewById(R.id.image_list_title)
            imageListDateTime = itemView.findViewById(R.id.image_list_date_time)
            imageListDivider = itemView.findViewById(R.id.image_list_divider)
            // Reads layoutPosition at tap time, so a recycled holder opens the row it shows now. A
            // null in the payload chain or an index past the results list throws and is only
            // logged. With an empty results list, the two reported rows both fail this way.
            itemView.setOnClickListener {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(payload!!.response_meta_data!!.search_results!!.results!![layoutPosition].self_url)
                        )
                    )

                } catch (e: Exception) {

                    Log.d("Exception", "Exception" + e)
                }
            }
        }

    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // create a new view
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches rows itself; parent still supplies
        // layout params.
        val searchListView = inflater.inflate(R.layout.emkit_chat_venue_image_list_layout, parent, false)
        return MyViewHolder(searchListView)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        if (payload != null) {
            // The !! makes a null results list throw here rather than skip binding.
            if (payload?.response_meta_data?.search_results?.results?.size!! > 0) {
                if (payload?.response_meta_data?.search_results?.results?.get(position)?.venue_name != null) {
                    holder.imageListTitle.text = payload?.response_meta_data?.search_results?.results?.get(position)?.venue_name
                }
                // Only the first date entry is read, and its end time is shown; a null dates list
                // throws at !!.
                if (payload?.response_meta_data?.search_results?.results?.get(position)?.dates!![0].end != null) {
                    holder.imageListDateTime.text = EmkitChatUtility.getDateTimewithFullMonthname(payload?.response_meta_data?.search_results?.results?.get(position)?.dates!![0].end)
                }
            }

            // With 3 results only position 2 (3 - 1) hides its divider. The else must restore
            // VISIBLE because recycled holders may still carry GONE.
            if (position == payload?.response_meta_data?.search_results?.results?.size!!.minus(1)) {
                holder.imageListDivider.visibility = View.GONE
            } else {
                holder.imageListDivider.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null payload or an empty results list gives 2 rows. onBindViewHolder sets no text on those
     * rows.
     */
    override fun getItemCount(): Int {
        // return length, falling back to two items when there are no results

        return if (payload != null) {
            if (payload?.response_meta_data?.search_results?.results?.size!! > 0) {
                payload?.response_meta_data?.search_results?.results?.size!!
            } else {
                2
            }
        } else {
            2
        }
    }

    /**
     * Row taps go to the listener set in MyViewHolder's init, not to this method.
     */
    override fun onClick(view: View) {

    }

}
