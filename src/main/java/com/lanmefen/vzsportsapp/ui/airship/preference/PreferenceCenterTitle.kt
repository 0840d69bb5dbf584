/*
 * A composable callable that returns the localized preference center title from the given
 * activity's resources.
 */
package com.lanmefen.vzsportsapp.ui.airship.preference

import androidx.compose.runtime.Composable
import com.lanmefen.vzsportsframework.R

class PreferenceCenterTitle(private val activity: VstPreferenceCenterActivity) {

    @Composable
    operator fun invoke(): String {
        return activity.getString(R.string.vst_preference_center)
    }
}
