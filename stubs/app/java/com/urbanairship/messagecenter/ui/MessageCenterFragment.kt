// Stand-in for the Airship SDK's message center screens (see com/urbanairship/UAirship.kt): plain
// fragments that subclasses give their views; the message center adds a plain list of the inbox's
// messages below its view's last child, and the message screen reads its message id argument.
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
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter

open class MessageCenterFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as? ConstraintLayout ?: return
        val messages = MessageCenter.shared().inbox.getMessages()
        // titles in black or white, whichever reads on the screen's background
        val background = (root.background as? ColorDrawable)?.color ?: Color.WHITE
        val textColor = if (ColorUtils.calculateLuminance(background) < 0.5) Color.WHITE else Color.BLACK
        val list = ListView(view.context).apply {
            adapter = object : ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1, messages.map { it.title }) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                    super.getView(position, convertView, parent).also { (it as TextView).setTextColor(textColor) }
            }
            setOnItemClickListener { _, _, position, _ -> messageClickListener()?.onMessageClick(messages[position]) }
        }
        val above = root.getChildAt(root.childCount - 1)
        root.addView(list, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
            if (above != null) topToBottom = above.id else topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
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

    companion object {
        const val ARG_MESSAGE_ID = "message_id"
    }
}
