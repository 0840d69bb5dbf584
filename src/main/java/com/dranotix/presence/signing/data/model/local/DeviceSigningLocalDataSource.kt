/*
 * Abstracts the device signing key: it hands out the public key and signs bytes with the matching
 * private key.
 */
package com.dranotix.presence.signing.data.model.local

internal interface DeviceSigningLocalDataSource {
    /** X.509 encoding of the device public key. */
    fun devicePublicKey(): ByteArray

    /** SHA256withECDSA signature of [data] by the device key. */
    fun sign(data: ByteArray): ByteArray
}
