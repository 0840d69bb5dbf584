/*
 * Resolves TMDiscoveryAPI from a fixed Koin scope each time it is invoked, passing the stored
 * qualifier and parameter producer, so it can act as a lazy factory.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.discoveryapi.TMDiscoveryAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DiscoveryApiProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TMDiscoveryAPI {
    override fun invoke(): TMDiscoveryAPI {
        return scope.get<TMDiscoveryAPI>(qualifier = qualifier, parameters = parameters)
    }
}
