/*
 * Exposes the locale to use through the GetLocale inner class, which asks LocaleHelper for a
 * forced setting using the outer class's context.
 */
package com.dranotix.tickets.util.locale

import android.content.Context
import com.dranotix.tickets.util.LocaleHelper
import java.util.Locale

/** What the SDK's locale rules need from the device. */
class LocaleDependencies(private val context: Context) {
    val getLocale = GetLocale()

    inner class GetLocale {
        /** The forced locale ("en-GB" or "en_GB") when one is saved, else the device locale. */
        fun determineValidLocale(): Locale {
            val forced = LocaleHelper.getForcedLocale(context) ?: return Locale.getDefault()
            // Splitting accepts either separator; parts past the second are ignored, and a value
            // with no separator yields a language-only Locale.
            val parts = forced.split('-', '_')
            return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        }
    }
}
