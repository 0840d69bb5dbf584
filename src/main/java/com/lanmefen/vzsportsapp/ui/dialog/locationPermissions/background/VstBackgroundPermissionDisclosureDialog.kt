package com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.LocationPermissionDialogResponse
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsframework.R

/**
 * Full-screen disclosure shown before the background location permission is asked; the choice goes to
 * [listener]. Not cancelable, so the user answers it; one the system recreates closes (see onCreate).
 */
class VstBackgroundPermissionDisclosureDialog : DialogFragment() {

    var listener: (LocationPermissionDialogResponse) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener can't be restored, so a dialog recreated by the system closes and the host's
        // permission flow runs again, which shows a new dialog with its listener where one is due.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            (activity as? VstMainActivity)?.checkForegroundLocationPermissions()
        }
        isCancelable = false
        setStyle(
            STYLE_NO_FRAME,
            if (VstAppManager.colorConfigValue.useLightTheme) R.style.AppTheme_FullScreenDialog_Light
            else R.style.AppTheme_FullScreenDialog_Dark
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val content = VstBackgroundPermissionDisclosureDialogOnCreateViewContent(this@VstBackgroundPermissionDisclosureDialog)
            setContent { content.Content() }
        }

    companion object {
        private const val TAG = "VstBackgroundPermissionDisclosureDialog"

        fun show(
            fragmentManager: FragmentManager,
            listener: (LocationPermissionDialogResponse) -> Unit
        ): VstBackgroundPermissionDisclosureDialog =
            VstBackgroundPermissionDisclosureDialog().also {
                it.listener = listener
                it.show(fragmentManager, TAG)
            }
    }
}
