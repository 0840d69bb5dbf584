/*
 * Shows a chat conversation in a RecyclerView, where each EmkitChatModel's type, 0 to 10, picks
 * both a layout and the way its data is bound. getItemViewType passes the type through, and
 * onCreateViewHolder inflates the matching layout and stores the type in viewTypeHold.
 * MyViewHolder's init reads that field to find only the views of that layout, so each holder must
 * be built right after the field is set. onBindViewHolder then fills those views from the item's
 * text or chatPayload, or, for the type 4 card, from the adapter-level payload, and builds nested
 * lists for event and place results. linkifyHtml and dpToPx serve the rich-text and fixed-height
 * list cases.
 */
package com.alnovex.chat.adapters

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alnovex.chat.R
import com.alnovex.chat.holder.EmkitChatModel
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.holder.EmkitChatResults
import com.lanmefen.utils.network.images.ImageLoader

/**
 * Two constructors: the first supplies the item list, context and payload that binding needs; the
 * second only records flag and leaves dataSet, context and payload null.
 */
class EmkitChatMultiViewTypeAdapter : RecyclerView.Adapter<EmkitChatMultiViewTypeAdapter.MyViewHolder> {

    internal var hashMap: HashMap<String, ArrayList<EmkitChatResults>>? = null
    internal var payloadKey: ArrayList<String>? = null
    /**
     * Written in onCreateViewHolder and read by the inner MyViewHolder's init; it holds the type
     * of the holder being created only until the next creation overwrites it.
     */
    internal var viewTypeHold: Int = 0
    internal var flag: Boolean = false

    private var dataSet: ArrayList<EmkitChatModel>? = null
    internal var context: Context? = null
    /**
     * Set once from the list size in the first constructor; later changes to the list do not
     * update it, and getItemCount reads the list itself.
     */
    internal var total_types: Int = 0

    /**
     * Read when type 4 items are bound and when a type 4 holder is created, where it is handed to
     * that holder's inner image list.
     */
    internal var payload: EmkitChatPayload? = null


    /**
     * A new payload reaches type 4 binds and holders created afterwards; the image-list adapter of
     * an existing holder was already built with the earlier value.
     */
    fun setPayloadData(chatpayload: EmkitChatPayload) {
        payload = chatpayload
    }

    fun setHashMapData(mpayloadKey: ArrayList<String>, mhashMap: HashMap<String, ArrayList<EmkitChatResults>>) {
        this.hashMap = mhashMap
        this.payloadKey = mpayloadKey
    }

    constructor(data: ArrayList<EmkitChatModel>, context: Context, chatpayload: EmkitChatPayload) {
        dataSet = data
        this.context = context
        total_types = dataSet!!.size
        payload = chatpayload
    }

    /**
     * Passing null throws at flag!!; no list, context or payload is set by this constructor.
     */
    constructor(flag: Boolean?) {
        this.flag = flag!!

    }

    /**
     * Types 1 and 3 share one layout, as do 5 and 9. A viewType outside 0 to 10, which
     * getItemViewType returns as -1, leaves view null, so view!! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var view: View? = null
        // Remembered so that MyViewHolder looks up the views of this layout
        viewTypeHold = viewType

        when (viewType) {
            0 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_venue_bubble_user_layout, parent, false)

            1, 3 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_venue_bubbleserverlayout, parent, false)

            2 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_venue_bubble_server_text, parent, false)
            4 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_venue_image_layout, parent, false)

            5, 9 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_venue_text_layout, parent, false)

            6 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_venue_multi_list_layout, parent, false)

            7 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_venue_poi_layout, parent, false)


            8 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_venue_profile_layout, parent, false)

            10 -> view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.emkit_chat_placeholder_item_server, parent, false)
        }

        return MyViewHolder(view!!)
    }


    /**
     * Branches on the item's own type, which matches the holder's view type because
     * getItemViewType returns it unchanged; each branch touches only the views MyViewHolder found
     * for that type. When dataSet is null, nothing is bound.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val `object` = if (dataSet != null)
            dataSet!![position]
        else
            null

        if (`object` != null) {
            when (`object`.type) {
                0 -> holder.dateTime!!.text =
                    `object`.text

                1, 3 -> holder.serverDateTime!!.text =
                    `object`.text

                2 -> holder.username!!.text =
                    `object`.text

                4 -> {


                    if (payload != null) {

                        // response_meta_data is asserted present; only the heading template may be
                        // null, and then the heading keeps whatever text the layout or an earlier
                        // bind left in it.
                        if (payload!!.response_meta_data!!.response_heading_template != null) {
                            holder.calendarIconName!!.text =
                                payload!!.response_meta_data!!.response_heading_template
                        }

                        // The image is loaded only when results holds at least one entry.
                        if (payload!!.response_meta_data!!.search_results!!.results!!.isNotEmpty() && payload!!.response_meta_data!!.search_results!!.results!![0].image_url1 != null) {
                            if (holder.eventImageView != null)
                                // Only the first result's image_url1 is shown here, loaded by
                                // ImageLoader into the card's image view.
                                ImageLoader.load(payload!!.response_meta_data!!.search_results!!.results!![0].image_url1)
                                    .into(
                                        holder.eventImageView!!
                                    )
                        }
                    }
                }


                5 -> {
                    // When chatPayload is set, messages must be non-null and non-empty, because
                    // only element 0 is read.
                    if (`object`.chatPayload != null && `object`.chatPayload?.messages!!.get(0).msg_content != null) {
                        val htmlString = `object`.chatPayload?.messages!!.get(0).msg_content
                        // The HTML goes to linkifyHtml as is, which keeps its links and adds links
                        // found from the visible URLs.
                        val spanned =
                            htmlString.toString()
                        holder.screenTextDescription!!.text = linkifyHtml(spanned, Linkify.WEB_URLS)
                        // LinkMovementMethod makes the link spans respond to taps.
                        holder.screenTextDescription!!.movementMethod = LinkMovementMethod.getInstance()
                    }
                }


                6 -> {

                    if (`object`.chatPayload != null) {
                        // Orientation 0 is RecyclerView.HORIZONTAL, so the event columns scroll
                        // sideways.
                        val layoutManager = LinearLayoutManager(
                            context,
                            0, false
                        )
                        if (holder.eventRecyclerView != null)
                            holder.eventRecyclerView!!.layoutManager = layoutManager
                        // Finds the longest result list over all keys. Every key in
                        // eventPayloadKey must have an entry in eventHashMap, or arrayList!!
                        // throws.
                        var maxousize = -1
                        for (i in 0 until `object`.chatPayload!!.eventPayloadKey!!.size) {
                            val arrayList = `object`.chatPayload!!.eventHashMap!!.get(`object`.chatPayload!!.eventPayloadKey!!.get(i))
                            if (maxousize < arrayList!!.size) {
                                maxousize = arrayList.size
                            }
                        }

                        // Each entry of the longest list adds 70 dp on top of a 320 dp base. For
                        // example, 3 entries at density 2.0 give 3 * 140 + 640 = 1060 px.
                        val height = (maxousize * dpToPx(70)) + dpToPx(320)


                        // The width wraps its content while the height is fixed to the computed
                        // value, so the list is tall enough for its longest column.
                        val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            height
                        )
                        holder.eventRecyclerView!!.layoutParams = params
                        var horizontalAdapter: RecyclerView.Adapter<*>? = null
                        // Without a context, the list gets a null adapter and shows nothing.
                        if (context != null) {
                            horizontalAdapter =
                                EmkitChatMultiImageAdapter(
                                    context!!,
                                    `object`.chatPayload?.eventPayloadKey,
                                    `object`.chatPayload?.eventHashMap!!
                                )
                        }
                        holder.eventRecyclerView!!.adapter = horizontalAdapter
                    }

                }

                7 -> {

                    if (`object`.chatPayload != null) {
                        // The icon is chosen only when a heading is present and results is
                        // non-empty; otherwise poi_icon keeps the drawable the layout or an
                        // earlier bind gave it.
                        if (`object`.chatPayload!!.response_meta_data!!.response_heading_template != null) {
                            holder.poiTitleText!!.text =
                                `object`.chatPayload!!.response_meta_data!!.response_heading_template
                            if (`object`.chatPayload != null && `object`.chatPayload!!.response_meta_data!!.search_results!!.results!!.size > 0) {
                                // The first result's sub_type_id picks the icon: "2" gives the
                                // restaurant drawable, "3" the neighborhood one, and any other
                                // value the generic place one. A null id throws at !!.
                                val newType =
                                    `object`.chatPayload!!.response_meta_data!!.search_results!!.results!![0].sub_type_id!!
                                if ("2".equals(newType, ignoreCase = true)) {
                                    if (holder.poiTitleText != null)
                                        holder.poiTitleText!!.text =
                                            `object`.chatPayload!!.response_meta_data!!.response_heading_template

                                    if (holder.poi_icon != null)
                                        holder.poi_icon!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.emkit_chat_restaurant))
                                } else if ("3".equals(newType, ignoreCase = true)) {
                                    if (holder.poi_icon != null)
                                        holder.poi_icon!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.emkit_chat_neighborhood))
                                } else {
                                    if (holder.poi_icon != null)
                                        holder.poi_icon!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.emkit_chat_poi))
                                }
                            }
                        }
                    }

                    // This part also runs when chatPayload is null, and then leaves the list
                    // without an adapter.
                    val layoutManager = LinearLayoutManager(context)
                    // A default LinearLayoutManager lays the places out vertically, unlike the
                    // horizontal event list of type 6.
                    holder.poiRecyclerView!!.layoutManager = layoutManager

                    var horizontalAdapter: RecyclerView.Adapter<*>? = null
                    if (context != null && `object`.chatPayload != null) {
                        horizontalAdapter = EmkitChatPoiListAdapter(
                            context!!,
                            `object`.chatPayload?.response_meta_data!!.search_results!!.results
                        )
                    }
                    holder.poiRecyclerView!!.adapter = horizontalAdapter
                }

                8 -> {

                    holder.doomProfileText!!.text = `object`.text
                }

                // Uses the same layout and view as type 5, but sets the model's plain text without
                // HTML parsing or a movement method.
                9 -> holder.screenTextDescription!!.text =
                    `object`.text

                // Plays the bundled GIF in the placeholder image through Glide; without a context,
                // the placeholder stays as inflated.
                10 -> if (context != null) {
                    Glide.with(context!!)
                        .asGif()
                        .load(R.raw.load_to_pagination1)
                        .into(holder.placeholder_loading!!)
                }
            }

        }
    }


    /**
     * Returns the item's type unchanged for 0 to 10; any other type gives -1, for which
     * onCreateViewHolder has no layout.
     */
    override fun getItemViewType(position: Int): Int {
        val `object` = if (dataSet != null)
            dataSet!![position]
        else null
        when (`object`?.type) {
            0 -> return 0
            1 -> return 1
            2 -> return 2
            3 -> return 3
            4 -> return 4
            5 -> return 5
            6 -> return 6
            7 -> return 7
            8 -> return 8
            9 -> return 9
            10 -> return 10
            else -> return -1
        }
    }


    override fun getItemCount(): Int {
        return dataSet!!.size
    }


    /**
     * Because this is an inner class, its init reads the adapter's viewTypeHold, context and
     * payload. Only the views of the type being created are looked up and the rest stay null,
     * which is why onBindViewHolder asserts them branch by branch.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var username: TextView? = null
        internal var dateTime: TextView? = null
        internal var serverDateTime: TextView? = null
        internal var mArrow: RelativeLayout? = null
        internal var eventImageView: ImageView? = null
        internal var eventRecyclerView: RecyclerView? = null
        internal var screenTextDescription: TextView? = null
        internal var calendarIconName: TextView? = null
        internal var poiRecyclerView: RecyclerView? = null
        internal var doomProfileText: TextView? = null
        internal var placeholder_loading: ImageView? = null
        internal var poiTitleText: TextView? = null
        internal var poi_icon: ImageView? = null

        init {

            when (viewTypeHold) {

                0 -> dateTime =
                    itemView.findViewById<View>(R.id.local_date_time) as TextView

                // Type 1 finds only the time view; type 3, on the same layout, also finds and
                // hides the arrow.
                1 -> serverDateTime =
                    itemView.findViewById<View>(R.id.server_date_time) as TextView

                2 -> username =
                    itemView.findViewById<View>(R.id.user_name) as TextView

                5, 9 -> screenTextDescription =
                    itemView.findViewById<View>(R.id.screentextdescription) as TextView

                6 -> {

                    eventRecyclerView =
                        itemView.findViewById<View>(R.id.horizontal_recycler) as RecyclerView
                }

                7 -> {

                    poiTitleText =
                        itemView.findViewById<View>(R.id.poi_title_text) as TextView
                    poiRecyclerView =
                        itemView.findViewById<View>(R.id.poi_list_recycler) as RecyclerView

                    poi_icon =
                        itemView.findViewById<View>(R.id.poi_icon) as ImageView
                }

                4 -> {
                    calendarIconName =
                        itemView.findViewById<View>(R.id.calendar_icon_name) as TextView
                    eventImageView =
                        itemView.findViewById<View>(R.id.event_image_view) as ImageView

                    // layoutManager here is the nested RecyclerView itself. It gets a vertical
                    // LinearLayoutManager and an image adapter built once per holder from the
                    // payload present at creation, not on each bind.
                    val layoutManager =
                        itemView.findViewById<View>(R.id.image_horizontal_list_recycler) as RecyclerView
                    layoutManager.layoutManager = LinearLayoutManager(context)
                    var imageAdapter: RecyclerView.Adapter<*>? = null
                    if (context != null) {
                        imageAdapter =
                            EmkitChatImageListAdapter(context!!, payload)
                    }
                    layoutManager.adapter = imageAdapter
                }

                8 -> doomProfileText =
                    itemView.findViewById<View>(R.id.doom_profile_text) as TextView

                3 -> {
                    mArrow =
                        itemView.findViewById<View>(R.id.arrow) as RelativeLayout
                    // Hidden at creation, so every type 3 bubble shows without the arrow, while
                    // type 1 holders leave it as the layout sets it.
                    mArrow!!.visibility = View.GONE
                    serverDateTime =
                        itemView.findViewById<View>(R.id.server_date_time) as TextView
                }

                10 -> placeholder_loading =
                    itemView.findViewById<View>(R.id.placeholder_loading) as ImageView
            }
        }
    }

    /**
     * Parses the HTML, copies the result into a SpannableString, and lets Linkify add spans for
     * plain web addresses in the text. It then restores the anchors from the HTML at their
     * original positions. For example, an anchor around the word menu keeps its own target, while
     * a bare web address later in the same text becomes a new link.
     */
    fun linkifyHtml(html: String, linkifyMask: Int): Spannable {
        val text = Html.fromHtml(html) as Spanned
        val currentSpans = text.getSpans(0, text.length, URLSpan::class.java)
        val buffer = SpannableString(text)
        Linkify.addLinks(buffer, linkifyMask)
        // Linkify drops existing URL spans, so the ones from the HTML are put back
        for (span in currentSpans) {
            val end = text.getSpanEnd(span)
            val start = text.getSpanStart(span)
            // Start and end come from the parsed text, and the buffer holds the same characters,
            // so the positions line up.
            buffer.setSpan(span, start, end, 0)
        }
        return buffer
    }


    /**
     * Scales by the display density and rounds to the nearest pixel: 70 dp at density 1.5 gives
     * 105 px, and 3 dp gives 4.5, which rounds to 5. Needs a non-null context.
     */
    fun dpToPx(dp: Int): Int {
        return Math.round(dp * context!!.resources.displayMetrics.density)
    }
}
