/*
 * Registers two factory definitions on the module it receives, a TMAuthentication.Builder and a
 * LoginLauncherDelegate, so each injection of either type runs its definition anew.
 */
package com.dranotix.purchase.internal.ui.ticket.di

import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.purchase.internal.ui.ticket.delegate.LoginLauncherDelegate
import org.koin.core.module.Module

internal object TmAuthenticationModuleConfig : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<TMAuthentication.Builder>(definition = TmAuthenticationBuilderDefinition)
        module.factory<LoginLauncherDelegate>(definition = LoginLauncherDefinition)
    }
}
