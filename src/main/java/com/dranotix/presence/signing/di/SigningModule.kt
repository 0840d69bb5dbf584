/*
 * Koin module that supplies one shared SystemKeyStoreProvider, which DeviceBindingKeyStore
 * receives through its constructor.
 */
package com.dranotix.presence.signing.di

import com.dranotix.presence.signing.local.SystemKeyStoreProvider
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

@Module
internal class SigningModule {

    /** One provider, so every signer of the context uses the same keys. */
    @Single
    fun systemKeyStoreProvider(): SystemKeyStoreProvider = SystemKeyStoreProvider()
}
