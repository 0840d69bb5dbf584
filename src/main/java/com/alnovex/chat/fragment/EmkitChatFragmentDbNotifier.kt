package com.alnovex.chat.fragment

import com.alnovex.chat.notifier.EmkitChatDbHandlingNotifier

/**
 * Code fetches DB data into the fragment
 *
 */
internal class EmkitChatFragmentDbNotifier(private val fragment: EmkitChatFragment) : EmkitChatDbHandlingNotifier {

    /**
     * Called with data inseter or updater to db is sucusssful with rawQuery to get db data
     */
    override fun onSuccess() {
        // Both outcomes reload the whole table, so the fragment shows the stored rows whether or
        // not the write went through.
        fragment.res = fragment.chatDB?.allData
    }

    /**
     * Called with data inseter or updater to db is failure with rawQuery to get db data
     */
    override fun onFailure() {
        fragment.res = fragment.chatDB?.allData
    }
}
