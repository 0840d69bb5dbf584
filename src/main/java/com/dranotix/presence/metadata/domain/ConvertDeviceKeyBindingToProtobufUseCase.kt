/*
 * Maps a DeviceKeyBinding domain model to its protobuf form. It copies the timestamp, public key
 * and key signature directly, and wraps the format byte and device signature in a nested
 * PBAssertion.
 */
package com.dranotix.presence.metadata.domain

import com.google.protobuf.ByteString
import com.dranotix.presence.metadata.domain.model.DeviceKeyBinding
import com.dranotix.presence.protobuf.PBAssertion
import com.dranotix.presence.protobuf.PBDeviceKeyBinding
import org.koin.core.annotation.Factory

@Factory
internal class ConvertDeviceKeyBindingToProtobufUseCase() {

    operator fun invoke(deviceKeyBinding: DeviceKeyBinding): PBDeviceKeyBinding {
        // ByteString.copyFrom copies each array, so later changes to the model's byte arrays leave
        // the message unchanged.
        val deviceKeyBindingProtobufBuilder: PBDeviceKeyBinding.Builder =
            PBDeviceKeyBinding.newBuilder()
                .setTimestamp(deviceKeyBinding.timestamp)
                .setDevicePublicKey(ByteString.copyFrom(deviceKeyBinding.devicePublicKey))
                .setDevicePublicKeySignature(
                    ByteString.copyFrom(deviceKeyBinding.devicePublicKeySignature)
                )

        // The format byte becomes a one-byte field, and a null deviceSignature becomes an empty
        // signature. authData and clientDataJsonHash are always empty.
        val deviceKeyBindingAssertionProtobuf = PBAssertion.newBuilder()
            .setFormat(ByteString.copyFrom(byteArrayOf(deviceKeyBinding.format)))
            .setSignature(ByteString.copyFrom(deviceKeyBinding.deviceSignature ?: ByteArray(0)))
            .setAuthData(ByteString.EMPTY)
            .setClientDataJsonHash(ByteString.EMPTY)
            .build()

        deviceKeyBindingProtobufBuilder.assertion = deviceKeyBindingAssertionProtobuf

        return deviceKeyBindingProtobufBuilder.build()
    }
}
