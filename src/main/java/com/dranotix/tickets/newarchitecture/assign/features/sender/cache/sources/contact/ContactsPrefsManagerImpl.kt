/*
 * Keeps one contacts cache per user as a JSON string in the private "ContactsPrefs"
 * SharedPreferences file, using currentUser as the key. Callers read the raw string with
 * getContactsJson, which returns null if nothing is stored for that user, and only then parse it
 * with getContactsFromJson. storeContact serializes with Gson and replaces that user's entry.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.cache.sources.contact

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.model.ContactsCache

internal class ContactsPrefsManagerImpl(
    context: Context,
    private val currentUser: String
) : ContactsPrefsManager {
    private val sharedPreferences =
        context.getSharedPreferences("ContactsPrefs", Context.MODE_PRIVATE)

    override fun getContactsJson(): String? {
        return sharedPreferences.getString(currentUser, null)
    }

    override fun getContactsFromJson(jsonStr: String): ContactsCache {
        val gson = Gson()
        val type = ContactsFromJsonType().getType()
        return gson.fromJson(jsonStr, type)
    }

    override fun storeContact(contacts: ContactsCache) {
        val editor = sharedPreferences.edit()
        editor.putString(currentUser, Gson().toJson(contacts))
        // apply writes to disk in the background, but later reads in the same process already see
        // the new value.
        editor.apply()
    }

    @Suppress("SpellCheckingInspection")
    private class ContactsFromJsonType : TypeToken<ContactsCache>()
}
