// Stand-in for the Airship SDK's message center screens (see com/urbanairship/UAirship.kt): plain
// fragments that subclasses give their views; the message center adds a plain list of the inbox's
// messages below its view's last child, which follows the inbox while it shows, and the message
// screen shows the text of the message of its message id argument below its view's last child.
package com.urbanairship.messagecenter.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter

open class MessageCenterFragment : Fragment() {
    private var inboxListener: InboxListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as? ConstraintLayout ?: return
        val inbox = MessageCenter.shared().inbox
        var messages = inbox.getMessages()
        val textColor = textColorOn(root)
        val titles = object : ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1, messages.map { it.title }.toMutableList()) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                super.getView(position, convertView, parent).also { (it as TextView).setTextColor(textColor) }
        }
        val list = ListView(view.context).apply {
            adapter = titles
            setOnItemClickListener { _, _, position, _ -> messageClickListener()?.onMessageClick(messages[position]) }
        }
        // the list follows the inbox while it shows
        inboxListener = InboxListener {
            messages = inbox.getMessages()
            titles.clear()
            titles.addAll(messages.map { it.title })
        }.also(inbox::addListener)
        addBelowLastChild(root, list)
    }

    override fun onDestroyView() {
        inboxListener?.let(MessageCenter.shared().inbox::removeListener)
        inboxListener = null
        super.onDestroyView()
    }

    /** The screen's message click listener: a subclass keeps it as its `onMessageClickListener`. */
    private fun messageClickListener(): MessageListFragment.OnMessageClickListener? =
        javaClass.methods.firstOrNull { it.name == "getOnMessageClickListener" && it.parameterCount == 0 }
            ?.invoke(this) as? MessageListFragment.OnMessageClickListener
}

open class MessageListFragment : Fragment() {
    fun interface OnMessageClickListener {
        fun onMessageClick(message: Message)
    }
}

open class MessageFragment : Fragment() {
    val messageId: String?
        get() = arguments?.getString(ARG_MESSAGE_ID)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as? ConstraintLayout ?: return
        val message = MessageCenter.shared().inbox.getMessagePendingResult(messageId).result ?: return
        val padding = (16 * view.resources.displayMetrics.density).toInt()
        addBelowLastChild(root, TextView(view.context).apply {
            text = message.body
            setTextColor(textColorOn(root))
            setPadding(padding, padding, padding, padding)
        })
    }

    companion object {
        const val ARG_MESSAGE_ID = "message_id"
    }
}

/** Black or white, whichever reads on [root]'s background. */
private fun textColorOn(root: View): Int {
    val background = (root.background as? ColorDrawable)?.color ?: Color.WHITE
    return if (ColorUtils.calculateLuminance(background) < 0.5) Color.WHITE else Color.BLACK
}

/** Adds [view] below [root]'s last child, down to the screen's bottom. */
private fun addBelowLastChild(root: ConstraintLayout, view: View) {
    val above = root.getChildAt(root.childCount - 1)
    root.addView(view, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
        if (above != null) topToBottom = above.id else topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
    })
}
