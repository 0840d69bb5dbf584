/*
 * Each read builds a Koin module around a new SafetixDeviceModule and registers three singles from
 * it: device key preferences built from a Context resolved from the container, a system key store
 * provider, and a device binding remote data source that resolves a Moshi from the container.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.*

public val com_dranotix_authenticationsdk_internal_newarchitecture_safetix_device_di_SafetixDeviceModule : Module get() = module {
	val moduleInstance = com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.di.SafetixDeviceModule()
	single() { _ -> moduleInstance.safetixDeviceKeyPreferences(context=get()) }
	single() { _ -> moduleInstance.safetixSystemKeyStoreProvider() }
	single() { _ -> moduleInstance.safetixDeviceBindingRemoteDataSource(moshi=get()) }
}
internal val com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.di.SafetixDeviceModule.module : org.koin.core.module.Module get() = com_dranotix_authenticationsdk_internal_newarchitecture_safetix_device_di_SafetixDeviceModule
