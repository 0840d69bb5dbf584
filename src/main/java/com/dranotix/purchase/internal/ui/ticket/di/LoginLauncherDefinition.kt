/*
 * Koin definition that ignores its scope and parameters and returns a new LoginLauncherDelegate on
 * every call, so no instance is shared.
 */
package com.dranotix.purchase.internal.ui.ticket.di

import com.dranotix.purchase.internal.ui.ticket.delegate.LoginLauncherDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginLauncherDefinition : Function2<Scope, ParametersHolder, LoginLauncherDelegate> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoginLauncherDelegate {
        return LoginLauncherDelegate()
    }
}
