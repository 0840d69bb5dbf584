/*
 * Holds the current profile for the whole process: isLoggedIn() is true while profileDataFlow
 * holds non-null, and profileUpdateFlow replays nothing to collectors that subscribe later.
 */
package com.lanmefen.vzsportsapp.managers

import com.lanmefen.vzsportsapp.models.user.IdentityUserObjectLocal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object VstUserManager {

    var profileDataFlow: MutableStateFlow<IdentityUserObjectLocal?> = MutableStateFlow(null)
    var profileUpdateFlow: MutableSharedFlow<IdentityUserObjectLocal?> = MutableSharedFlow()

    fun isLoggedIn(): Boolean = profileDataFlow.value != null
}
