/*
 * Builds a DeviceKeyBinding from the key held by the local data source. The public key is signed
 * on its own, and then signed again with the timestamp placed in front of it.
 */
package com.dranotix.presence.signing.data

import com.dranotix.presence.metadata.domain.model.DeviceKeyBinding
import com.dranotix.presence.signing.data.model.local.DeviceSigningLocalDataSource
import com.dranotix.presence.signing.domain.DeviceSigningRepository
import java.nio.ByteBuffer
import org.koin.core.annotation.Factory

@Factory
internal class DeviceSigningRepositoryImpl(
    private val localDataSource: DeviceSigningLocalDataSource
) : DeviceSigningRepository {

    /**
     * The device signature covers the timestamp (8 bytes, big-endian) followed by the public key.
     */
    override fun signDeviceKey(timestamp: Long): DeviceKeyBinding {
        val publicKey = localDataSource.devicePublicKey()
        // If the key is 65 bytes long, the buffer holds 73 bytes: 8 for the timestamp, written
        // big-endian because that is ByteBuffer's default order, and then the key.
        val signedData = ByteBuffer.allocate(Long.SIZE_BYTES + publicKey.size)
            .putLong(timestamp)
            .put(publicKey)
            .array()
        // The two sign calls run separately, so the binding carries two signatures from the local
        // data source, one over the key alone and one over the timestamped buffer.
        return DeviceKeyBinding(
            timestamp = timestamp,
            devicePublicKey = publicKey,
            devicePublicKeySignature = localDataSource.sign(publicKey),
            format = FORMAT_ES256,
            deviceSignature = localDataSource.sign(signedData)
        )
    }

    internal companion object {
        /** ECDSA P-256 with SHA-256. */
        const val FORMAT_ES256: Byte = 1
    }
}
