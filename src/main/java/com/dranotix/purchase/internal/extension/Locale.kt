/*
 * Resolves the device language tag to one of four supported lowercase locales.
 */
package com.dranotix.purchase.internal.extension

import java.util.Locale

internal fun hasDefaultLocale(locale: String): Boolean = when (locale) {
    "en-us" -> true
    "en-ca" -> true
    "es-us" -> true
    "fr-ca" -> true
    else -> false
}

/**
 * Reads Locale.getDefault(), not the receiver. An unsupported tag falls back by substring, with
 * "fr" checked first: "fr-fr" becomes "fr-ca", "es-mx" becomes "es-us", and "de-de" becomes
 * "en-us".
 */
internal fun Locale.getCurrentLanguage(): String {
    var currentLocale = Locale.getDefault().toLanguageTag().lowercase(Locale.getDefault())
    if (!hasDefaultLocale(currentLocale)) {
        currentLocale = when {
            currentLocale.contains("fr") -> {
                "fr-ca"
            }
            currentLocale.contains("es") -> {
                "es-us"
            }
            else -> {
                "en-us"
            }
        }
    }
    return currentLocale
}
