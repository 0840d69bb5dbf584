/*
 * Builds the InitCore object graph from a Context. The API key string resource configures the
 * network client, and two persistence managers wrap the context. The device persistence feeds a
 * DeviceManager, and all of these are wired into one InitManager.
 */
package com.alnovex.initv2.core

import android.content.Context

import com.alnovex.initv2.R
import com.alnovex.initv2.network.InitNetwork
import com.alnovex.initv2.network.InitNetworkCore
import com.alnovex.initv2.persistence.DevicePersistence
import com.alnovex.initv2.persistence.DevicePersistenceManager
import com.alnovex.initv2.persistence.InitPersistence
import com.alnovex.initv2.persistence.InitPersistenceManager

object InitConfig {

    @JvmStatic
    fun buildInitCore(context: Context): InitCore {

        val emkitAPIKey = context.resources.getString(R.string.emkitAPIKey)
        val network: InitNetworkCore = InitNetwork(emkitAPIKey)
        val initPersistence: InitPersistence = InitPersistenceManager(context)
        val devicePersistence: DevicePersistence = DevicePersistenceManager(context)
        val device: DeviceCore = DeviceManager(context, devicePersistence)

        return InitManager(network, initPersistence, device)
    }
}
