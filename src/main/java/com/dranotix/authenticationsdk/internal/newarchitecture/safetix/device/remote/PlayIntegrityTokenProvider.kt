package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.remote

import android.content.Context
import com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.local.SafetixAttestationRemoteDataSource
import org.koin.core.annotation.Factory

/** Device attestation for the SafeTix binding (Play Integrity). */
@Factory
internal class PlayIntegrityTokenProvider(private val context: Context) : SafetixAttestationRemoteDataSource
