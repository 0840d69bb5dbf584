/*
 * Keeps the token, user id and email strings in an encrypted preferences file, with keys and
 * values encrypted under a master key using the AES256-GCM scheme. Getters return an empty string
 * when a key is absent, and clear() removes every entry at once.
 */
package com.lanmefen.vzsportsapp.managers

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.set

class VstTMPrefs(context: Context) {

    private val masterKey: MasterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "tm_prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun clear() {
        Logger.d("#TM prefs", "clear")
        val editor = preferences.edit()
        // apply() updates the in-memory copy immediately and writes to disk asynchronously, so
        // reads made right after clear() already return empty strings.
        editor.clear()
        editor.apply()
    }

    var token: String
        get() = preferences.getString("tm_token", "")!!
        set(value) {  preferences["tm_token"] = value }

    var tmUserId: String
        get() = preferences.getString("tm_user_id", "")!!
        set(value) {  preferences["tm_user_id"] = value }

    var tmUserEmail: String
        get() = preferences.getString("tm_user_email", "")!!
        set(value) {  preferences["tm_user_email"] = value }

}
