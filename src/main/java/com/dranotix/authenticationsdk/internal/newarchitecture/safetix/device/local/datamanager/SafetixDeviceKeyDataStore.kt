/*
 * Device key local data source on the preferences DataStore that SafetixDeviceModule provides as a
 * single, with Moshi for JSON.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.datamanager

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.squareup.moshi.Moshi
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixDeviceKeyLocalDataSource
import org.koin.core.annotation.Factory

/**
 * Built anew per injection, yet every instance works on the same single store.
 */
@Factory
internal class SafetixDeviceKeyDataStore(
    private val dataStore: DataStore<Preferences>,
    private val moshi: Moshi
) : SafetixDeviceKeyLocalDataSource
