/*
 * Extension functions let SharedPreferences be written and read with index syntax, choosing the
 * typed put or get call from the runtime type of the value or from the reified type argument.
 */
package com.lanmefen.vzsportsapp.extensions

import android.content.SharedPreferences
import androidx.core.content.edit

/** shared preferences **/

operator fun SharedPreferences.set(key: String, value: Any?) {
    // A null value matches String? and goes through putString.
    when (value) {
        is String? -> edit { putString(key, value) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * A missing default, or one of the wrong type, becomes "", -1, false or -1f, depending on the
 * type.
 */
inline fun <reified T> SharedPreferences.get(key: String, defaultValue: T? = null): T = when (T::class) {
    String::class -> getString(key, defaultValue as? String ?: "")
    Int::class -> getInt(key, defaultValue as? Int ?: -1)
    Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
    Float::class -> getFloat(key, defaultValue as? Float ?: -1f)
    Long::class -> getLong(key, defaultValue as? Long ?: -1)
    else -> throw UnsupportedOperationException("Not yet implemented")
} as T
