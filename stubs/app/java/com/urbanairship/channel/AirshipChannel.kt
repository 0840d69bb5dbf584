// Stand-in for the Airship SDK's channel (see com/urbanairship/UAirship.kt).
package com.urbanairship.channel

import java.util.UUID

fun interface AirshipChannelListener {
    fun onChannelCreated(channelId: String)
}

class AirshipChannel {
    /** Null until channel creation is enabled; then one id for the process. */
    var id: String? = null
        private set

    val tags: MutableSet<String> = linkedSetOf()
    private val listeners = mutableListOf<AirshipChannelListener>()

    fun enableChannelCreation() {
        if (id != null) return
        val newId = UUID.randomUUID().toString()
        id = newId
        listeners.toList().forEach { it.onChannelCreated(newId) }
    }

    fun addChannelListener(listener: AirshipChannelListener) {
        listeners += listener
        id?.let { listener.onChannelCreated(it) }
    }

    fun editTags() = TagEditor()

    inner class TagEditor {
        private val toAdd = linkedSetOf<String>()

        fun addTags(tags: Set<String>): TagEditor = apply { toAdd += tags }

        fun apply() {
            tags += toAdd
        }
    }
}
