/*
 * Defines what every per-API-key component exposes. Built components are kept by API key in a
 * thread-safe map whose iteration order follows the latest put. RefreshTokenWrapperProvider is a
 * separate contract for graphs that can renew tokens.
 */
package com.dranotix.authenticationsdk.internal.di

import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository

/**
 * What every per-API-key component (Modern Accounts, Federated, SportXR) offers.
 */
internal interface SingletonComponentInterface {
    /**
     * Seen from Java as getSdkColors(), which the component implementations override.
     */
    val sdkColors: TMAuthentication.ColorTheme

    /** Where the tokens of this component's sign-in flow are stored. */
    fun authRepository(): AuthRepository
}

/**
 * The components built by [ComponentProvider], by API key, in the order they were (last) built.
 */
internal object SingletonComponentProvider {
    val componentsMap: MutableMap<String, SingletonComponentInterface> = java.util.Collections.synchronizedMap(
        object : LinkedHashMap<String, SingletonComponentInterface>() {
            // Removing first moves a repeated key to the end: putting A, B, then A again iterates
            // B, A, where a plain LinkedHashMap would keep A first. The removed value is returned,
            // as put normally does. Iterating the map still needs a synchronized block on it.
            override fun put(key: String, value: SingletonComponentInterface): SingletonComponentInterface? =
                remove(key).also { super.put(key, value) }
        }
    )
}

internal interface RefreshTokenWrapperProvider {
    fun refreshTokenWrapper(): com.dranotix.authenticationsdk.internal.login.domain.RefreshTokenWrapper
}
