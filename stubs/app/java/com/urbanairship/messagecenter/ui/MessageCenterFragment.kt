// Stand-in for the Airship SDK's message center screens (see com/urbanairship/UAirship.kt): plain
// fragments that subclasses give their views; the message screen reads its message id argument.
package com.urbanairship.messagecenter.ui

import androidx.fragment.app.Fragment
import com.urbanairship.messagecenter.Message

open class MessageCenterFragment : Fragment()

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
