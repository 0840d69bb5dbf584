/*
 * Reads optional preference values, returning null for an absent key so that a stored false or 0
 * stays distinct from no value at all.
 */
package com.dranotix.authenticationsdk.internal.login.data

import android.content.SharedPreferences

/** Null when the key is absent, instead of a default value. */
internal fun SharedPreferences.getBooleanOrNull(key: String): Boolean? =
    if (contains(key)) getBoolean(key, false) else null

internal fun SharedPreferences.getLongOrNull(key: String): Long? =
    if (contains(key)) getLong(key, 0L) else null
