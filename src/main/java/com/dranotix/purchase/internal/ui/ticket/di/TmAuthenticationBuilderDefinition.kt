/*
 * Koin calls invoke with the parameters given at the request. The TMAuthenticationParams among
 * them become a TMAuthentication.Builder through their own toBuilder.
 */
package com.dranotix.purchase.internal.ui.ticket.di

import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.foundation.entity.TMAuthenticationParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The sign-in builder for the integrator's TMAuthenticationParams (a Koin factory). */
internal object TmAuthenticationBuilderDefinition : Function2<Scope, ParametersHolder, TMAuthentication.Builder> {
    /**
     * Each call builds from whatever params that request carried.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TMAuthentication.Builder =
        parametersHolder.get<TMAuthenticationParams>().toBuilder()
}
