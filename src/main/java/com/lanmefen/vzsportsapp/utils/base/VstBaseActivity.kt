/*
 * Saves and restores app and user profile state for the app's activities across recreation, and
 * shows simple alert dialogs. On save, the app manager writes its own state and the current
 * profile is stored under "profile_data". On create, a saved bundle is read back in a coroutine,
 * and the profile is pushed into the user manager's flows before the app manager restores its
 * state.
 */
package com.lanmefen.vzsportsapp.utils.base

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanmefen.vzsportsapp.extensions.printErrorToLog
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.user.IdentityUserObjectLocal
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Uses the typed getParcelable on API 33 and up and the deprecated form below it; a failed read is
 * logged and reported to Crashlytics.
 */
private suspend fun Bundle.restoreAppState() {
    Timber.tag("#State").d("restoring state")
    try {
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
        if (profileData != null) {
            // The same profile object is emitted to both profile flows.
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

/**
 * Base of the app's activities: keeps the app and profile state across process death (saved in
 * onSaveInstanceState, restored in onCreate) and shows simple alerts.
 */
abstract class VstBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when a saved bundle exists, inside lifecycleScope, so it can finish after
        // onCreate returns and is cancelled if the activity is destroyed first.
        savedInstanceState?.let { state -> lifecycleScope.launch { state.restoreAppState() } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        VstAppManager.onSaveInstanceState(outState)
        // The key must match the one read in restoreAppState; with no profile, nothing is written
        // and restore skips the profile flows.
        VstUserManager.profileDataFlow.value?.let { outState.putParcelable("profile_data", it) }
    }

    /**
     * Uses an empty title and the OK string as the button.
     */
    fun showError(message: String): AlertDialog = showAlertDialog("", message, getString(R.string.vst_ok))

    /**
     * Returns the dialog already shown; the button only dismisses it.
     */
    fun showAlertDialog(title: String, message: String, buttonText: String): AlertDialog =
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
            .show()
}
