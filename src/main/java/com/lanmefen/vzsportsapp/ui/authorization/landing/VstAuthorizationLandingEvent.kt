/*
 * Events the landing view model takes through handleEvent, from the UI and from the fragment's Tm
 * sign-in, which reports either success or cancellation.
 */
package com.lanmefen.vzsportsapp.ui.authorization.landing

import com.dranotix.authenticationsdk.TMMemberInfo

sealed interface VstAuthorizationLandingEvent {

    class LinkOpenRequest(val url: String) : VstAuthorizationLandingEvent

    data object VzLoginClicked : VstAuthorizationLandingEvent

    data object TmLoginClicked : VstAuthorizationLandingEvent

    data object TmLoginCanceled : VstAuthorizationLandingEvent

    /**
     * first is the token from signInSuspend; second is the member info read after sign-in, which
     * may be null.
     */
    class OnTmLoginSuccess(val data: Pair<String, TMMemberInfo?>) : VstAuthorizationLandingEvent

    class TmError(val error: String?) : VstAuthorizationLandingEvent
}
