/*
 * Callback pair: success hands back a Fragment, and failure carries nothing.
 */
package com.alnovex.chat.notifier

import androidx.fragment.app.Fragment

interface EmkitChatNotifier {
    fun onSuccess(fragment: Fragment)
    fun onFailure()
}
