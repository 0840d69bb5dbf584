/*
 * Holds one shared instance that reads the appConfig.json asset once, at construction, and keeps
 * its text. getChatView records a user id and hands a new EmkitChatFragment to the notifier, while
 * configFile turns the stored text into an EmkitChatBotMain with Gson.
 */
package com.alnovex.chat

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.alnovex.chat.fragment.EmkitChatFragment
import com.alnovex.chat.holder.EmkitChatBotMain
import com.alnovex.chat.notifier.EmkitChatNotifier
import java.io.IOException
import java.nio.charset.StandardCharsets

class EmkitChatMaster private constructor(context: Context) {
    var emp2UserId: String? = null
        private set
    private val configResponse: String?

    fun getChatView(emp2userId: String?, notifier: EmkitChatNotifier) {
        // A null argument leaves any earlier id in place.
        if (emp2userId != null) {
            emp2UserId = emp2userId
        }
        try {
            val frg: Fragment = EmkitChatFragment()
            notifier.onSuccess(frg)
        } catch (e: Exception) {
            // Reached if the fragment constructor or onSuccess throws.
            notifier.onFailure()
        }
    }

    companion object {
        private var venueChatMaster: EmkitChatMaster? = null

        @JvmStatic
        fun getInstance(context: Context): EmkitChatMaster {
            // Only the first call's context loads the config; later calls return the same instance
            // whatever context they pass.
            if (venueChatMaster == null) {
                venueChatMaster = EmkitChatMaster(context)
            }
            return venueChatMaster!!
        }

        private fun loadJSONFromAsset(context: Context): String? {
            return try {
                val `is` = context.assets.open("appConfig.json")
                // The buffer is sized from available() and filled by one read before UTF-8
                // decoding.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                String(buffer, StandardCharsets.UTF_8)
            } catch (ex: IOException) {
                ex.printStackTrace()
                // This leaves configResponse null, so configFile returns null.
                null
            }
        }
    }

    init {
        configResponse = loadJSONFromAsset(context)
    }

    /**
     * The stored JSON is parsed anew on every access.
     */
    val configFile: EmkitChatBotMain? get() {
        var emkitChatBotMain: EmkitChatBotMain? = null
        if (configResponse != null) {
            val gson = Gson()
            emkitChatBotMain = gson.fromJson(configResponse, EmkitChatBotMain::class.java)
        }
        return emkitChatBotMain
    }
}
