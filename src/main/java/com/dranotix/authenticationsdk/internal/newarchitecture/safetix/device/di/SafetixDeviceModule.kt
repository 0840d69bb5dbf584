/*
 * Koin module providing one shared instance, per Koin context, of the device key preferences
 * store, the system key store provider and the remote binding data source.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.squareup.moshi.Moshi
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.remote.SafetixDeviceBindingRemoteDataSource
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.SafetixSystemKeyStoreProvider
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

@Module
internal class SafetixDeviceModule {

    /**
     * A single because DataStore allows only one active instance per file in a process; the file
     * is named by DEVICE_KEY_STORE under the app's datastore directory.
     */
    @Single
    fun safetixDeviceKeyPreferences(context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(DEVICE_KEY_STORE) }

    @Single
    fun safetixSystemKeyStoreProvider(): SafetixSystemKeyStoreProvider = SafetixSystemKeyStoreProvider()

    /**
     * Moshi must come from the surrounding Koin context.
     */
    @Single
    fun safetixDeviceBindingRemoteDataSource(moshi: Moshi): SafetixDeviceBindingRemoteDataSource =
        SafetixDeviceBindingRemoteDataSource(moshi)

    private companion object {
        const val DEVICE_KEY_STORE = "safetix_device_key"
    }
}
