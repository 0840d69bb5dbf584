package com.lanmefen.vzsportsapp.useCases.appSelection

import com.lanmefen.vzsportsapp.managers.VstSharedPreferenceManager

/**
 * Update default app in shared preferences
 * @param appId - the app to set as default. @see AppSelectionValue
 */
class UpdateDefaultAppUseCase(
    private val preferenceManager: VstSharedPreferenceManager
) {
    /**
     * Writes straight to preferences with no check that appId is an AppSelectionValue.
     */
    operator fun invoke(@AppSelectionValue appId: String) {
        preferenceManager.defaultApp = appId
    }
}
