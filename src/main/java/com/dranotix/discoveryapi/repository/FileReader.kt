/*
 * Loads a raw resource by id as UTF-8 text; use closes the reader afterwards.
 */
package com.dranotix.discoveryapi.repository

import android.content.Context

class FileReader(private val context: Context) {

    fun readFile(id: Int): String {
        val stream = context.resources.openRawResource(id)
        return stream.bufferedReader().use { it.readText() }
    }
}
