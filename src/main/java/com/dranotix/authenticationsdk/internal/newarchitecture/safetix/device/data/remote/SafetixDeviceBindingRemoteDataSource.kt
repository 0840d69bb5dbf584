package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.remote

import com.squareup.moshi.Moshi

/**
 * Remote side of the SafeTix device binding; its requests are not called anywhere in the SDK.
 */
internal class SafetixDeviceBindingRemoteDataSource(private val moshi: Moshi)
