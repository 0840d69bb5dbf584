package com.lanmefen.vzsportsapp.utils.base

import android.os.Build
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanmefen.vzsportsapp.extensions.printErrorToLog
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.user.IdentityUserObjectLocal
import timber.log.Timber

private suspend fun Bundle.restoreAppState() {
    Timber.tag("#State").d("restoring state")
    try {
        // From API 33 the typed getParcelable overload is used; older versions need the deprecated
        // untyped one.
        val profileData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(
                "profile_data",
                IdentityUserObjectLocal::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            getParcelable<IdentityUserObjectLocal>(
                "profile_data"
            )
        }
        // A missing profile emits nothing, so collectors keep their current value.
        if (profileData != null) {
            // Both flows get the same restored profile, the data flow first.
            VstUserManager.profileDataFlow.emit(profileData)
            VstUserManager.profileUpdateFlow.emit(profileData)
        }
    } catch (e: Throwable) {
        e.printErrorToLog()
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    // App state is restored even when the profile could not be read
    VstAppManager.onRestoreState(this)
}
