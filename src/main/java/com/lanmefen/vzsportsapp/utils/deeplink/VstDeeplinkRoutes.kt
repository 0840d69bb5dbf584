package com.lanmefen.vzsportsapp.utils.deeplink

import android.net.Uri
import androidx.core.net.toUri

import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.encode
import com.lanmefen.vzsportsapp.extensions.toUriSafe

object VstDeeplinkRoutes {

    /**
     * Default scheme for every route built by constructAppDeeplink unless a caller overrides it.
     */
    const val vstScheme = "vst"

    val authScreenRoute = constructAppDeeplink(path = "authorization")
    val loginInScreenRoute = constructAppDeeplink(path = "login")
    val signUpScreenRoute = constructAppDeeplink(path = "signUp")
    val forgotPasswordScreenRoute = constructAppDeeplink(path = "forgotPassword")
    val profileScreenRoute = constructAppDeeplink(path = "profile")
    val homeRoute = constructAppDeeplink(path = "home")

    fun getBrowserScreenRoute(
        scheme: String = vstScheme,
        url: String,
        title: String? = null,
        useExternalBrowser: Boolean? = null
    ) = constructAppDeeplink(
        scheme = scheme,
        path = "webview",
        params = mutableMapOf<String, String>()
            .apply {
                // The flag is written only when it is true, so false and null both leave it out
                // and the receiver cannot tell them apart.
                if (useExternalBrowser == true)
                    put("useExternalBrowser", useExternalBrowser.toString())

                // Null, empty and whitespace-only titles are all dropped instead of being sent as
                // an empty parameter.
                if (!title.isNullOrBlank())
                    put("title", title)

                // url is always added, even when empty. FragmentActivity.openBrowserScreen rejects
                // blank urls before reaching this point.
                put("url", url)
            }
    )

    fun getMlsGameDetailsRoute(id: String) = constructAppDeeplink(
        path = "mlsGameDetails",
        params = mapOf("id" to id)
    )

    fun getGameDetailsRoute(id: String) = constructAppDeeplink(
        path = "gameDetails",
        params = mapOf("id" to id)
    )

    fun getStoryDetailsRoute(id: String, type: String) = constructAppDeeplink(
        path = "story",
        params = mapOf("id" to id, "type" to type)
    )

    fun getPlayerDetailsRoute(selectedId: String) = constructAppDeeplink(
        path = "player",
        params = mapOf("id" to selectedId)
    )

    fun getStaffDetailsRoute(selectedId: String) = constructAppDeeplink(
        path = "staffDetails",
        params = mapOf("id" to selectedId)
    )

    fun getTeamDeeplink(tab: String) = constructAppDeeplink(
        path = "team",
        params = mapOf("tab" to tab)
    )

    fun getEventDetailsDeeplink(id: String) = constructAppDeeplink(
        path = "event",
        params = mapOf("id" to id)
    )

    /**
     * A null messageId makes params null, so the result has no query string, only the configured
     * scheme followed by ://messages.
     */
    fun getMessagesDeeplink(messageId: String? = null) = constructAppDeeplink(
        scheme = VstConfigurator.appScheme,
        path = "messages",
        params = messageId?.let { mapOf("mId" to it) }
    )

    fun getPersonalizeAppViewDeeplink() = constructAppDeeplink(
        path = "personalizedapp"
    )

    fun getEventsDeeplink() = constructAppDeeplink(
        path = "events"
    )

    /**
     * mapOf keeps insertion order, so the query is always teamId first and then gameId.
     */
    fun getCflGameDetailsDeeplink(teamId: String, gameId: String) = constructAppDeeplink(
        path = "cflGameDetails",
        params = mapOf(
            "teamId" to teamId,
            "gameId" to gameId,
        )
    )

    fun getNbaGameDetailsDeeplink(teamId: String, gameId: String) = constructAppDeeplink(
        path = "nbaGameDetails",
        params = mapOf(
            "teamId" to teamId,
            "gameId" to gameId,
        )
    )

    fun getNhlGameDetailsDeeplink(teamId: String, gameId: String) = constructAppDeeplink(
        path = "nhlGameDetails",
        params = mapOf(
            "teamId" to teamId,
            "gameId" to gameId,
        )
    )

    /**
     * Built without constructDeeplink, so teamId goes in exactly as given, and the scheme is
     * emvenue with the emkit API key appended.
     */
    fun getAXSAccountManagerDeeplink(teamId: String): Uri =
        "emvenue${VstConfigurator.emkitConfig.emkitApiKey}://accountmanager?team_id=$teamId&provider=axs".toUri()

    fun getTmAccountManagerDeeplink(teamId: String): Uri =
        "emvenue${VstConfigurator.emkitConfig.emkitApiKey}://accountmanager?team_id=$teamId&provider=tm".toUri()

    /**
     * Every route passes through here, so each one becomes a Uri by parsing the assembled string
     * with toUri.
     */
    private fun constructAppDeeplink(
        scheme: String = vstScheme,
        path: String,
        params: Map<String, String>? = null
    ): Uri = constructDeeplink(
        scheme = scheme,
        path = path,
        params = params
    ).toUri()

    // Builds "scheme://path?key=value&..." with URL-encoded values
    private fun constructDeeplink(
        scheme: String = "vst",
        path: String,
        params: Map<String, String>? = null
    ): String {
        // Only the values are encoded and the keys are used as they stand. Pairs are joined in the
        // map's own iteration order.
        val paramsString = params?.entries?.map {
            "${it.key}=${it.value.encode()}"
        }?.joinToString(separator = "&")?.let {
            if (it.isNotBlank()) "?$it" else ""
        } ?: ""

        return "$scheme://$path${paramsString}"
    }
}
