/*
 * Resolves a LoginLauncherDelegate from Koin on each call. It uses the component's own scope when
 * the component is a KoinScopeComponent, and otherwise the root scope of its Koin instance.
 * Reading the scope registry is why the file opts in to KoinInternalApi.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.purchase.internal.ui.ticket.delegate.LoginLauncherDelegate
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LoginLauncherDelegateProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> LoginLauncherDelegate {
    override fun invoke(): LoginLauncherDelegate {
        val scope = if (this.component is KoinScopeComponent) {
            this.component.scope
        } else this.component.getKoin().scopeRegistry.rootScope

        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
