package com.dranotix.presence

import com.dranotix.presence.metadata.domain.ConvertRetMetadataToProtobufUseCase
import com.dranotix.presence.metadata.domain.CreateRetMetadataUseCase
import com.dranotix.presence.signing.domain.SignDeviceKeyUseCase
import org.koin.core.annotation.Factory

/**
 * Builds the signed metadata that secure entry sends with its rotating token.
 */
@Factory
internal class SecureEntryViewModel(
    private val signDeviceKeyUseCase: SignDeviceKeyUseCase,
    private val createRetMetadataUseCase: CreateRetMetadataUseCase,
    private val convertRetMetadataToProtobufUseCase: ConvertRetMetadataToProtobufUseCase
) {

    /** The device-key binding, signed now, in protobuf wire form. */
    fun signedRetMetadata(timestamp: Long = System.currentTimeMillis()): ByteArray =
        convertRetMetadataToProtobufUseCase(createRetMetadataUseCase(signDeviceKeyUseCase(timestamp)))
}
