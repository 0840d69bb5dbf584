package com.dranotix.authenticationsdk.internal.modernaccounts.data

import android.content.Context
import com.dranotix.authenticationsdk.internal.di.Qualifiers
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import javax.inject.Inject

/**
 * Token store of the Modern Accounts flow: the common store on the Modern Accounts files.
 */
internal class ModernAccountsAuthRepository @Inject constructor(
    applicationContext: Context,
    @Suppress("DEPRECATION") @Qualifiers.EncryptedMASharedPreferences encryptedSharedPrefFileName: String,
    @Qualifiers.MASharedPreferences sharedPrefFileName: String
) : AuthRepository by AuthRepository.AuthRepositoryImpl(
    applicationContext, encryptedSharedPrefFileName, sharedPrefFileName
)
