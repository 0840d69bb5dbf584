package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType

object VstMParticleManager {

    /**
     * Each subclass fixes its parameter map at construction, so the map reflects the arguments
     * passed then; appConfiguration on the link and third-party events is held but never added to
     * the map.
     */
    sealed class AnalyticsEvent(val paramsMap: Map<String, Any>) {

        /**
         * The default argument reads VstAppManager.currentAppValue once, when the event is
         * constructed, not when it is sent.
         */
        data class ManageThirdPartyAccounts(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Manage_Third_Party_Accounts",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other,
            )
        )

        data class LoginCreateAccountClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login_Create_Account",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                /**
                 * A null configuration sends "mode" as an empty string, so the key is always
                 * present; the same fallback appears in every login event.
                 */
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        data class LoginForgotPasswordClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login_Forgot_Password",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        data class LoginSignInClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login_Sign_In",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        data class LoginViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * Shares the event name "Login" with LoginViewed, so only the event type (custom event
         * rather than screen view) and the login_method key tell a successful login apart from the
         * screen being shown.
         */
        data class LoginSuccessful(
            val appConfiguration: AppConfiguration?,
            val method: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("login_method", method)
            }
        )

        /**
         * The event name is built from linkType.id, so an id of "X" yields "Link_X_Account_Link";
         * changing an id renames the event that is reported.
         */
        data class LinkAccountLink(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
            val linkType: LinkType
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Link_" + linkType.id + "_Account_Link",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            )
        )

        data class LinkAccountSkip(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
            val linkType: LinkType
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Link_" + linkType.id + "_Account_Skip",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            )
        )
    }

}
