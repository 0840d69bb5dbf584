// Stand-in for the Airship SDK's live updates (see com/urbanairship/UAirship.kt): live updates are
// kept by name on the device; nothing is sent.
package com.urbanairship.liveupdate

import com.urbanairship.json.JsonMap

class LiveUpdate(val name: String, val type: String, val content: JsonMap)

class LiveUpdateResult<T> private constructor(val value: T?, val isOk: Boolean) {
    companion object {
        @JvmStatic
        fun <T> ok(value: T): LiveUpdateResult<T> = LiveUpdateResult(value, true)

        @JvmStatic
        fun <T> cancel(): LiveUpdateResult<T> = LiveUpdateResult(null, false)
    }
}

class LiveUpdateManager private constructor() {
    private val active = linkedMapOf<String, LiveUpdate>()

    val activeUpdates: List<LiveUpdate>
        get() = synchronized(active) { active.values.toList() }

    fun start(name: String, type: String, content: JsonMap) {
        synchronized(active) { active[name] = LiveUpdate(name, type, content) }
    }

    /** Updates a started live update; an unknown name is ignored. */
    fun update(name: String, content: JsonMap) {
        synchronized(active) { active[name]?.let { active[name] = LiveUpdate(name, it.type, content) } }
    }

    fun end(name: String) {
        synchronized(active) { active.remove(name) }
    }

    fun clearAll() {
        synchronized(active) { active.clear() }
    }

    companion object {
        private val instance = LiveUpdateManager()

        @JvmStatic
        fun shared(): LiveUpdateManager = instance
    }
}
