/*
 * Ends the session locally and remotely: it signs out through igniteManager, sets both shared
 * profile flows to null, clears the stored prefs, and then asks the repository to log out.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import androidx.fragment.app.FragmentActivity
import com.alnovex.emvenue.ignite.IgniteManager
import com.lanmefen.vzsportsapp.managers.VstTMPrefs
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.user.IdentityUserObjectLocal
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

class LogoutUseCase(
    private val authorizationRepository: AuthorizationRepository,
    private val tmPrefs: VstTMPrefs,
    private val igniteManager: IgniteManager
) {
    suspend operator fun invoke(activity: FragmentActivity): Result<Unit> {
        // any sign-out failure is ignored so the local logout always proceeds
        runCatching {
            igniteManager.signOut(activity)
        }
        // Both flows get null before the repository call, so observers already see no profile even
        // if the remote logout fails.
        VstUserManager.profileDataFlow.emit(null)
        VstUserManager.profileUpdateFlow.emit(null)
        tmPrefs.clear()
        // The result returned is only the repository's; the earlier steps report nothing.
        return authorizationRepository.logOut()
    }
}
