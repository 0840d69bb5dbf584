/*
 * Deferred provider of the discovery API. Every invoke resolves TMDiscoveryAPI from the held Koin
 * scope, passing the stored qualifier and parameters.
 */
package com.dranotix.prepurchase.base

import com.dranotix.discoveryapi.TMDiscoveryAPI

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class TMDiscoveryApiProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TMDiscoveryAPI {
    override fun invoke() = scope.get<TMDiscoveryAPI>(
        qualifier = qualifier,
        parameters = parameters
    )
}
