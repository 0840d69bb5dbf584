package com.dranotix.presence.metadata.domain.model

/**
 * Metadata sent with a rotating entry token.
 */
internal class RetMetadata(val deviceKeyBinding: DeviceKeyBinding)
