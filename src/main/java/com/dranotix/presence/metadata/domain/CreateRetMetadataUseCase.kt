/*
 * Wraps a signed device-key binding in RetMetadata, the step between signing and protobuf
 * conversion in SecureEntryViewModel.
 */
package com.dranotix.presence.metadata.domain

import com.dranotix.presence.metadata.domain.model.DeviceKeyBinding
import com.dranotix.presence.metadata.domain.model.RetMetadata
import org.koin.core.annotation.Factory

@Factory
internal class CreateRetMetadataUseCase() {

    operator fun invoke(deviceKeyBinding: DeviceKeyBinding): RetMetadata = RetMetadata(deviceKeyBinding)
}
