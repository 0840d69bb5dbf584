/*
 * Keeps non-sensitive user details as key-value pairs in an app-private SharedPreferences file,
 * writing several primitive types but reading back only strings. Impl opens the file once at
 * construction, and the companion holds two key names.
 */
package com.dranotix.authenticationsdk.internal.userDetails.data

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

internal interface UserDetailsLocalRepository {
    fun save(name: String, value: Any)
    fun getString(key: String): String?

    class Impl @Inject constructor(applicationContext: Context) : UserDetailsLocalRepository {

        private val sharedPreferences: SharedPreferences? =
            applicationContext.getSharedPreferences(
                "NON_SENSITIVE_USER_DETAILS",
                Context.MODE_PRIVATE
            )

        override fun save(name: String, value: Any) {
            sharedPreferences?.run {
                val editor = edit()
                // A value that is not a String, Boolean, Int or Long matches no branch, so nothing
                // is stored and the call still returns normally.
                when (value) {
                    is String -> editor.putString(name, value)
                    is Boolean -> editor.putBoolean(name, value)
                    is Int -> editor.putInt(name, value)
                    is Long -> editor.putLong(name, value)
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply()
            }
        }

        override fun getString(key: String): String? = sharedPreferences?.getString(key, null)

    }

    companion object {
        const val USER_DETAILS_BID = "USER_DETAILS_BID"
        const val USER_DETAILS_SID = "USER_DETAILS_SID"
    }
}
