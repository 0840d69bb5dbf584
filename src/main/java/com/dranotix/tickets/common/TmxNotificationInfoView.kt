/*
 * A fragment whose content comes wholly from its arguments. newInstance stores the bundle, and
 * onViewCreated fills the title and message and shows the link button only when a URL is present.
 */
package com.dranotix.tickets.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R

/** A notice about a ticket: a title, a message and, when given, a link to the site that holds the ticket. */
class TmxNotificationInfoView : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_fragment_notification_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments an empty bundle is read, so both texts show empty and the link stays
        // hidden.
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.tickets_tv_notification_info_title).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.tickets_tv_notification_info_message).text = args.getString(ARG_MESSAGE)
        val link = view.findViewById<View>(R.id.tickets_btn_notification_info_link)
        val url = args.getString(ARG_URL)
        link.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is attached even when the link is hidden; a tap opens the URL in whichever
        // app handles ACTION_VIEW.
        link.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"
        const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(bundle: Bundle?) = TmxNotificationInfoView().apply { arguments = bundle }
    }
}
