/*
 * Takes no dependencies; Koin builds a new one per SafetixDeviceBindingKeyStore.
 */
package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.local.keystore.cms

import org.koin.core.annotation.Factory

@Factory
internal class CMSSignedDataGenerator()
