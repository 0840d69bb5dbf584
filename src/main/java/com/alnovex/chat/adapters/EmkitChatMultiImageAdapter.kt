/*
 * Shows one row per key in mpayloadKey and looks up that key's result list in mhashMap. Binding
 * wraps the list in a payload, meta-data and search-results chain. It then uses the first result's
 * title and image_url1 as the row header and passes the whole list to a nested
 * EmkitChatMultiEventsListAdapter. Tapping a row opens a result's self_url with an ACTION_VIEW
 * intent. Every key must map to a non-empty list in mhashMap.
 */
package com.alnovex.chat.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.chat.R
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.holder.EmkitChatResponseMetaData
import com.alnovex.chat.holder.EmkitChatResults
import com.alnovex.chat.holder.EmkitChatSearchResults
import com.lanmefen.utils.network.images.ImageLoader
import java.util.ArrayList
import java.util.HashMap

/**
 * mpayloadKey sets the row order and count, and mhashMap supplies each row's results; this adapter
 * only reads the map and never changes it.
 */
class EmkitChatMultiImageAdapter(internal var context: Context, internal var mpayloadKey: ArrayList<String>?, internal var mhashMap: HashMap<String, ArrayList<EmkitChatResults>>) : RecyclerView.Adapter<EmkitChatMultiImageAdapter.MyViewHolder>() {
    /**
     * The click handler reads this field, but onBindViewHolder only fills a local of the same
     * name, so it stays null unless set from outside; a click then opens the row's first result.
     */
    internal var payload: ArrayList<EmkitChatResults>? = null

    inner class MyViewHolder// init the item view's
    (itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var multiEventImageView: ImageView
        internal var multiImageCalendarIconText: TextView
        internal var horizontalRecyclerTextList: RecyclerView

        init {

            multiEventImageView = itemView.findViewById(R.id.multi_event_image_view)
            multiImageCalendarIconText = itemView.findViewById(R.id.multi_image_calendar_icon_text)
            horizontalRecyclerTextList = itemView.findViewById(R.id.horizontal_recycler_text_list)
            itemView.setOnClickListener {
                try {
                    // When payload is set, layoutPosition indexes it, so it must line up with
                    // mpayloadKey row for row; otherwise the row's first result is used.
                    val result = payload?.get(layoutPosition) ?: mhashMap[mpayloadKey!![layoutPosition]]!![0]
                    // A missing key, a null self_url or no activity able to handle the intent all
                    // end in the catch below, so a failed tap is only logged.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.self_url)))
                } catch (e: Exception) {
                    Log.d("Exception", "Exception$e")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.emkit_chat_venue_multi_image_layout, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Each bind rebuilds the row from scratch; when mpayloadKey is null, the holder is left
     * untouched.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        if (mpayloadKey != null) {
            val imageLinks = ArrayList<String>()
            val calendarIconDateText = ArrayList<String>()
            // This chain is built only to be read back at once, and results is the same list
            // object taken from mhashMap.
            val payload = EmkitChatPayload()
            val emkitChatResponseMetaData = EmkitChatResponseMetaData()
            val emkitChatSearchResults = EmkitChatSearchResults()
            emkitChatSearchResults.results = mhashMap[mpayloadKey!![position]]
            emkitChatResponseMetaData.search_results = emkitChatSearchResults
            payload.response_meta_data = emkitChatResponseMetaData

            // The key must map to a non-empty list, or this line throws through the !! chain or at
            // index 0, and binding has no catch.
            if (payload.response_meta_data!!.search_results!!.results!![0].image_url1 != null) {
                val imageUrl = payload.response_meta_data!!.search_results!!.results!![0]
                        .image_url1
                if (imageUrl != null) {
                    imageLinks.add(imageUrl)
                }
            } else {
                // A null image_url1 still yields one entry, an empty string, which is then passed
                // to ImageLoader.
                imageLinks.add("")
            }

            if (payload.response_meta_data!!.search_results!!.results!![0].title != null) {
                val imageUrlForAddingDateOnGraphFix = payload.response_meta_data!!.search_results!!.results!![0].title
                if (imageUrlForAddingDateOnGraphFix != null) {
                    calendarIconDateText.add(imageUrlForAddingDateOnGraphFix)
                }
            } else {
                // A null title gives empty header text, so a recycled holder does not keep an
                // earlier row's title.
                calendarIconDateText.add("")
            }


            if (calendarIconDateText.size > 0)
                holder.multiImageCalendarIconText.text = calendarIconDateText[0]
            if (imageLinks.size > 0)
                ImageLoader.load(imageLinks[0]).into(holder.multiEventImageView)

            // A new vertical layout manager and nested adapter are set on every bind, and the
            // nested list shows all of this row's results.
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            holder.horizontalRecyclerTextList.layoutManager = linearLayoutManager
            val multiEventsListAdapter = EmkitChatMultiEventsListAdapter(context, mhashMap[mpayloadKey!![position]])
            holder.horizontalRecyclerTextList.adapter = multiEventsListAdapter

        }
    }

    /**
     * Returns zero when mpayloadKey is null or empty; map entries without a matching key never
     * become rows.
     */
    override fun getItemCount(): Int {
        return if (mpayloadKey != null && mpayloadKey!!.size > 0) mpayloadKey!!.size else 0
    }
}
