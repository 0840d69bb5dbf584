/*
 * Encodes RetMetadata by converting its only field, the device-key binding, to a protobuf message
 * and then serializing that message to bytes.
 */
package com.dranotix.presence.metadata.domain

import com.dranotix.presence.metadata.domain.model.RetMetadata
import org.koin.core.annotation.Factory

@Factory
internal class ConvertRetMetadataToProtobufUseCase(
    private val convertDeviceKeyBindingToProtobufUseCase: ConvertDeviceKeyBindingToProtobufUseCase
) {

    /** The metadata in protobuf wire form. */
    operator fun invoke(retMetadata: RetMetadata): ByteArray =
        convertDeviceKeyBindingToProtobufUseCase(retMetadata.deviceKeyBinding).toByteArray()
}
