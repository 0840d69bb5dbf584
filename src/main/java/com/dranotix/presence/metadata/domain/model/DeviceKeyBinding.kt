package com.dranotix.presence.metadata.domain.model

/**
 * The device key, signed by itself: [devicePublicKeySignature] proves possession of the key and
 * [deviceSignature] covers the timestamp and the key.
 */
internal class DeviceKeyBinding(
    val timestamp: Long,
    val devicePublicKey: ByteArray,
    val devicePublicKeySignature: ByteArray,
    val format: Byte,
    val deviceSignature: ByteArray?
)
