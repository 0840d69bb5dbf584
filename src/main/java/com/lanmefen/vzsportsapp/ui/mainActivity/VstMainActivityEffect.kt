/*
 * Main activity effects; the one case switches theme using isLight.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

sealed interface VstMainActivityEffect {

    class ThemeModeChange(
        val isLight: Boolean
    ) : VstMainActivityEffect
}
