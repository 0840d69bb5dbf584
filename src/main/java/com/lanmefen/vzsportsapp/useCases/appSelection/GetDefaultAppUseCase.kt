/*
 * Reads the default app id stored by the preference manager; the result is nullable, so callers
 * must handle an unset value.
 */
package com.lanmefen.vzsportsapp.useCases.appSelection

import com.lanmefen.vzsportsapp.managers.VstSharedPreferenceManager

/**
 * Get default app from shared preferences
 */
class GetDefaultAppUseCase(
    private val preferenceManager: VstSharedPreferenceManager
) {
    @AppSelectionValue
    operator fun invoke(): String?  {
        return preferenceManager.defaultApp
    }
}
