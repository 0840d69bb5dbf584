/*
 * One-shot effects from the landing view model; the fragment's exhaustive when means each new
 * effect needs its own branch there.
 */
package com.lanmefen.vzsportsapp.ui.authorization.landing

sealed interface VstAuthorizationLandingEffect {

    data object OpenSinInScreen : VstAuthorizationLandingEffect

    class OpenLink(val url: String) : VstAuthorizationLandingEffect

    data object LoginByTm : VstAuthorizationLandingEffect
}
