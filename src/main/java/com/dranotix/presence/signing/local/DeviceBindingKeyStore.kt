/*
 * Signs data with one EC key pair, kept in the Android key store under a fixed alias and fetched
 * or created through the shared provider. Signing runs SHA256withECDSA over the given bytes.
 */
package com.dranotix.presence.signing.local

import com.dranotix.presence.signing.data.model.local.DeviceSigningLocalDataSource
import java.security.Signature
import org.koin.core.annotation.Factory

@Factory
internal class DeviceBindingKeyStore(
    private val systemKeyStoreProvider: SystemKeyStoreProvider
) : DeviceSigningLocalDataSource {

    /**
     * This is a getter, not a stored value, so each access asks the provider again and gets the
     * stored key, or a new one when none exists.
     */
    private val keyPair get() = systemKeyStoreProvider.getOrCreateKeyPair(KEY_ALIAS)

    override fun devicePublicKey(): ByteArray = keyPair.public.encoded

    /**
     * Each call gets a fresh Signature, so calls made at the same time share no signing state.
     */
    override fun sign(data: ByteArray): ByteArray =
        Signature.getInstance(SIGNATURE_ALGORITHM).run {
            initSign(keyPair.private)
            update(data)
            sign()
        }

    internal companion object {
        const val KEY_ALIAS = "presence_device_binding_key"
        const val SIGNATURE_ALGORITHM = "SHA256withECDSA"
    }
}
