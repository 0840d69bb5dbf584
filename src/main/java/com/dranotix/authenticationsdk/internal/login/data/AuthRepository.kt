/*
 * Persists per-API-key authentication values in Android SharedPreferences, and keeps an optional
 * encrypted store that reads still consult first. Each value is stored under a key built by
 * joining the API key, the source's string form and an AuthType name. Writes go to the plain store
 * and then delete the same key from the encrypted store, so later reads fall through to the new
 * plain value. clearAll wipes every preferences file the class opens, plus the app cache
 * directory.
 */
package com.dranotix.authenticationsdk.internal.login.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.internal.di.Qualifiers
import java.io.IOException
import java.security.GeneralSecurityException
import javax.inject.Inject
import timber.log.Timber

interface AuthRepository {
    fun saveAuthData(apiKey: String, source: AuthSource, authType: AuthType, value: Any)
    fun getAuthData(apiKey: String, source: AuthSource, authType: AuthType): String?
    fun getDoNotSellValue(apiKey: String, source: AuthSource): Boolean?
    fun getTokenExpirationMillis(apiKey: String, source: AuthSource): Long?

    fun saveDeviceVerifiedMFAToken(apiKey: String, token: String?)
    fun getDeviceVerifiedMFAToken(apiKey: String): String?

    fun clearAuthData(apiKey: String, source: AuthSource, authType: AuthType)
    fun clearAll()

    /**
     * Receives both preference file names by injection, and opens the plain file eagerly at
     * construction.
     */
    class AuthRepositoryImpl @Inject constructor(
        private val applicationContext: Context,
        @Qualifiers.EncryptedCommonSharedPreferences encryptedSharedPrefFileName: String,
        @Qualifiers.CommonSharedPreferences sharedPrefFileName: String
    ) : AuthRepository {

        private val sharedPreferences = applicationContext.getSharedPreferences(
            sharedPrefFileName, Context.MODE_PRIVATE
        )

        /*
          Deprecated because EncryptedSharedPreferences is extremely buggy.
          Use normal SharedPreferences instead
         */
        @Deprecated("Deprecated because EncryptedSharedPreferences is extremely buggy. Use normal SharedPreferences instead")
        private val encryptedSharedPreferences = try {
            // If creation throws either checked exception, this stays null, and every later
            // encrypted-store call is skipped through the safe calls.
            EncryptedSharedPreferences.create(
                encryptedSharedPrefFileName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (exception: GeneralSecurityException) {
            null
        } catch (exception: IOException) {
            null
        }

        /*
           Deprecated with PSDK 2.0.0. Use normal SharedPreferences instead
        */
        @Deprecated("Deprecated with PSDK 2.0.0. Use normal SharedPreferences instead")
        private val oldPSDKAuthFile = "authorization_tokens_shared_preferences_file"

        // Lazy, so this legacy file is opened only when clearAll first needs to wipe it.
        @Deprecated("Deprecated with PSDK 2.0.0. Use normal SharedPreferences instead")
        private val oldsSharedPreferences: SharedPreferences by lazy {
            applicationContext.getSharedPreferences(
                oldPSDKAuthFile, Context.MODE_PRIVATE
            )
        }

        @Deprecated("Deprecated with PSDK 2.0.0. Use normal SharedPreferences instead")
        private val userDataPreferences = applicationContext.getSharedPreferences(
            "NON_SENSITIVE_USER_DETAILS", Context.MODE_PRIVATE
        )

        override fun saveAuthData(
            apiKey: String,
            source: AuthSource,
            authType: AuthType,
            value: Any
        ) {
            sharedPreferences?.edit()?.apply {
                // For example, with AuthType.ACCESS_TOKEN the key is the API key, then the
                // source's string form, then the enum name ACCESS_TOKEN.
                val key = apiKey + source + authType
                // A value of any other type matches no branch, so nothing is written, but the edit
                // is still applied and the encrypted key is still removed.
                when (value) {
                    is String -> {
                        putString(key, value)
                    }
                    is Boolean -> {
                        putBoolean(key, value)
                    }
                    is Int -> {
                        putInt(key, value)
                    }
                    is Long -> {
                        putLong(key, value)
                    }
                }
                apply()
                // The encrypted copy has to be dropped because the getters check the encrypted
                // store first and would otherwise return the older value.
                encryptedSharedPreferences?.edit()?.remove(key)?.apply()
            }
        }

        // Reads with getString, so it suits keys saved as String; Boolean and Long entries are
        // read by the typed getters below.
        override fun getAuthData(apiKey: String, source: AuthSource, authType: AuthType): String? {
            val key = apiKey + source + authType
            // Encrypted values take precedence, plain preferences are the fallback
            encryptedSharedPreferences?.getString(key, null)?.let { return it }
            sharedPreferences?.getString(key, null)?.let { return it }

            // Null when neither store holds the key.
            return null
        }

        override fun getDoNotSellValue(apiKey: String, source: AuthSource): Boolean? {
            val key = apiKey + source + AuthType.DO_NOT_SELL

            // An encrypted hit returns early; a null result there, or a missing encrypted store,
            // defers to the plain store.
            encryptedSharedPreferences?.let {
                it.getBooleanOrNull(key)?.let { return it }
            }

            return sharedPreferences.getBooleanOrNull(key)
        }

        override fun getTokenExpirationMillis(apiKey: String, source: AuthSource): Long? {
            val key = apiKey + source + AuthType.ACCESS_TOKEN_EXPIRATION

            encryptedSharedPreferences?.let {
                // Same precedence as the Boolean getter, applied to the expiration entry written
                // as a Long.
                it.getLongOrNull(key)?.let { return it }
            }

            return sharedPreferences.getLongOrNull(key)
        }

        //  MFA DVT Token: Will be globally only one type, i.e. valid for one app
        override fun saveDeviceVerifiedMFAToken(apiKey: String, token: String?) {
            //save device verified token
            val key = apiKey + AuthType.MFA_DVT
            // The key has no source part, so one token is shared by every source of an API key;
            // passing null removes the plain entry.
            sharedPreferences?.edit()?.apply {
                putString(key, token)
                apply()
            }
            // Removed after the plain write so the encrypted-first read below cannot return a
            // stale token.
            encryptedSharedPreferences?.edit()?.remove(key)?.apply()
        }

        //  MFA DVT Token: Will be globally only one type, i.e. valid for one app
        override fun getDeviceVerifiedMFAToken(apiKey: String): String? {
            //get device verified token
            val key = apiKey + AuthType.MFA_DVT
            encryptedSharedPreferences?.getString(key, null)?.let { return it }
            // Null when the plain store also lacks the key.
            return sharedPreferences?.getString(key, null)
        }

        override fun clearAuthData(apiKey: String, source: AuthSource, authType: AuthType) {
            // Both the plain store and the encrypted store drop this key.
            val key = apiKey + source + authType
            // Same key scheme as saveAuthData, so this removes exactly the entry that call wrote.
            sharedPreferences?.edit()?.apply {
                remove(key)
                apply()
            }
            encryptedSharedPreferences?.edit()?.remove(key)?.apply()
        }

        // Wipes all four preference files the class holds, then deletes the cache directory.
        override fun clearAll() {
            sharedPreferences?.edit()?.apply {
                clear()
                apply()
            }
            encryptedSharedPreferences?.edit()?.apply {
                clear()
                apply()
            }
            oldsSharedPreferences.edit().apply {
                clear()
                apply()
            }
            userDataPreferences?.edit()?.apply {
                clear()
                apply()
            }

            clearCache()
        }

        private fun clearCache() {
            deleteCacheFolder()
        }

        // deleteRecursively also removes the cache directory itself; a SecurityException is logged
        // rather than passed up to clearAll's caller.
        private fun deleteCacheFolder() = try {
            applicationContext.cacheDir.deleteRecursively()
        } catch (securityException: SecurityException) {
            Timber.e(securityException)
        }
    }

    /**
     * Each constant's name becomes the last part of a storage key, so renaming one leaves values
     * saved under the old name unreachable.
     */
    enum class AuthType {
        ACCESS_TOKEN,
        REFRESH_TOKEN,
        ACCESS_TOKEN_EXPIRATION,
        ID_TOKEN,
        MFA_DVT,
        HMAC_ID,
        DO_NOT_SELL
    }

    /**
     * Preference file names; this class takes its own file names from constructor parameters
     * rather than reading these constants.
     */
    companion object {
        const val MODERN_ACCOUNTS_SHARED_PREFS_FILE =
            "ModernAccountsAuthSharedPreferencesTMAuthenticationSDK"

        const val ENCRYPTED_MODERN_ACCOUNTS_SHARED_PREFS_FILE =
            "ModernAccountsAuthPreferencesTMAuthenticationSDK"

        const val SHARED_PREFS_FILE = "GeneralAuthSharedPreferencesTMAuthenticationSDK"
        const val ENCRYPTED_SHARED_PREFS_FILE = "GeneralAuthPreferencesTMAuthenticationSDK"
    }
}
