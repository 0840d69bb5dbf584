/*
 * Captures the application context in a companion field when Android creates the provider, so
 * other code can read it through context or appContext. Every data method does nothing and returns
 * null or 0.
 */
package com.lanmefen.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Registered in the manifest so that Android creates it before the Application's onCreate; it only
 * keeps the application context for the SDK's static helpers and serves no data.
 */
class LanmefenContextProvider : ContentProvider() {

    companion object {
        /**
         * Null until onCreate runs, and publicly settable; AndroidPermissions treats null as
         * having no context.
         */
        var context: Context? = null

        /**
         * Falls back to the stored context itself when that context has no application context.
         */
        val appContext: Context?
            get() = context?.applicationContext ?: context
    }

    override fun onCreate(): Boolean {
        Companion.context = getContext()?.applicationContext
        // Returning true reports that the provider loaded.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<out String>?): Int = 0
}
