/*
 * Routes incoming deep links, which arrive as menu items or raw URIs, to in-app screens, external
 * apps, the browser, or the Emkit SDK. A menu item is first checked for sign-in gating and turned
 * into a URI. That URI is then checked against the known app schemas, which can trigger an app
 * switch. Otherwise it passes through a host-based custom handler and is rewritten to the "vst"
 * scheme. It then goes to the root navigation graph, and to Emkit as the last fallback. Fragment
 * overloads forward to their activity and do nothing when detached.
 */
package com.lanmefen.vzsportsapp.utils.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emvenue.ignite.IgniteManager
import com.alnovex.emvenue.ignite.IgniteSignInListener
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.extensions.getTmEventId
import com.lanmefen.vzsportsapp.extensions.openExternalBrowser
import com.lanmefen.vzsportsapp.extensions.printErrorToLog
import com.lanmefen.vzsportsapp.extensions.printToLog
import com.lanmefen.vzsportsapp.extensions.startActivityCustom
import com.lanmefen.vzsportsapp.extensions.toUriSafe
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.models.sealed.VstNavigationAnimation
import com.lanmefen.vzsportsapp.ui.airship.airshipInbox.VstAirshipActivity
import com.lanmefen.vzsportsapp.ui.airship.preference.VstPreferenceCenterActivity
import com.lanmefen.vzsportsapp.ui.browser.VstBrowserActivity
import com.lanmefen.vzsportsapp.ui.emkitHost.VstEmkitHostScreenActivity
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.ui.media.MediaActivity
import com.lanmefen.vzsportsapp.utils.VstConst
import com.lanmefen.vzsportsapp.utils.VstDataCache
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import kotlinx.coroutines.launch

/**
 * Schemes starting with any of these prefixes are left unrewritten by mapDeeplinkToInnerSchema, so
 * Emkit links keep their own scheme.
 */
private fun getEmkitDeeplinkPrefix(): List<String> = listOf(
    "emvenue",
    "emkit"
)

private val externalBrowserKeys = emptyList<String>()

/**
 * Converts a menu item into a URI and routes it, or defers it behind sign-in when the item
 * requires an account and no user is logged in.
 */
fun FragmentActivity.handleRootDeepLink(menuItem: VzMenuItem?, currentApp: AppConfiguration? = null) {
    // Nothing is done only when both the link and its type are blank; a "oiclink" type with no
    // link still proceeds.
    if (menuItem?.deepLink.isNullOrBlank() && menuItem?.deeplinkType.isNullOrBlank()) return

    if (menuItem?.isSignUpRequired == true && !VstUserManager.isLoggedIn()) {
        val mainActivity = this as? VstMainActivity
        // Takes the last child fragment of the first top-level fragment as the visible screen, so
        // the gated item can be stored on it before sign-in opens.
        val currentFragment = mainActivity?.getSupportFragmentManager()?.fragments?.firstOrNull()?.childFragmentManager?.fragments?.lastOrNull()
        if (currentFragment is VstBaseFragment<*>) {
            currentFragment.gatedDelayedMenuItemToHandle = menuItem
        }
        openAuthorizationScreen()
        return
    }

    // The branches are checked in order. A host containing "weburl" uses the item's webUrl, or
    // null if that is blank. A link starting with "http" uses the link itself. Anything else is
    // parsed as a trimmed URI, and a parse failure gives null.
    val uri = when {
        menuItem?.deepLink?.let { Uri.parse(it).host }?.contains("weburl") == true -> if (!menuItem.webUrl.isNullOrBlank()) VstDeeplinkRoutes.getBrowserScreenRoute(
            url = menuItem.webUrl ?: return,
            useExternalBrowser = externalBrowserKeys.any { menuItem.key?.contains(it, ignoreCase = true) == true }) else null
        menuItem?.deepLink?.startsWith("http") == true -> VstDeeplinkRoutes.getBrowserScreenRoute(
            url = menuItem.deepLink ?: return,
            useExternalBrowser = externalBrowserKeys.any { menuItem.key?.contains(it, ignoreCase = true) == true })
        else -> runCatching { menuItem?.deepLink?.trim()?.let { Uri.parse(it) } }.getOrNull()
    }

    // The "oiclink" type bypasses the computed URI entirely and goes to Emkit's OIC flow with the
    // item's client id, scope and webUrl.
    if (menuItem?.deeplinkType == "oiclink")
        handleLiveLikeRootDeepLink(this, menuItem)
    else handleRootDeepLink(uri, currentApp = currentApp)

}

fun FragmentActivity.handleRootDeepLink(
    deepLinkUri: Uri?,
    animation: VstNavigationAnimation = VstNavigationAnimation.SlideAnimation,
    singleTop: Boolean = true,
    popUpTo: Int = -1,
    popUpToInclusive: Boolean = false,
    currentApp: AppConfiguration? = null
) {
    // A scheme that belongs to another configured app takes priority over navigation. The link is
    // saved as pending, and the app switch runs in the activity's lifecycle scope, so it is
    // cancelled if the activity is destroyed.
    val appConfig = getAppConfigurationToUpdateBasedOnDeeplink(deepLinkUri)

    if (appConfig != null) {
        VstDataCache.pendingDeepLink.set(deepLinkUri?.toString())
        lifecycleScope.launch {
            VstAppManager.changeApp(appConfig)
        }
        return
    }

    // Builds navigation options from the animation set, single-top flag and pop-up target; these
    // only take effect if the link reaches the nav graph.
    val options = NavOptions.Builder().apply {
        setEnterAnim(animation.enterAnimation)
        setExitAnim(animation.exitAnimation)
        setPopEnterAnim(animation.popEnterAnimation)
        setPopExitAnim(animation.popExitAnimation)
        setLaunchSingleTop(singleTop)
        setPopUpTo(popUpTo, popUpToInclusive)
    }.build()
    handleRootDeepLinkWithNavOptions(deepLinkUri, options, currentApp)
}

fun FragmentActivity.handleRootDeepLinkWithNavOptions(deeplinkUri: Uri?, navOptions: NavOptions? = null, currentApp: AppConfiguration? = null) {
    Logger.d("#Deeplink,  $deeplinkUri")
    deeplinkUri ?: return

    // The custom handler must run before the scheme is rewritten, because the rewrite would turn
    // an http or https link into "vst" and bypass the browser branch.
    if (handleCustomDeeplink(deeplinkUri = deeplinkUri, currentApp = currentApp)) return
    val uri = mapDeeplinkToInnerSchema(deeplinkUri)

    // Only links the root graph declares are navigated to; everything else falls back to Emkit,
    // and an exception there shows the main activity's error state.
    val hasDeepLink = getRootNavController()?.graph?.hasDeepLink(uri) ?: false
    if (hasDeepLink) {
        getRootNavController()?.navigate(uri, navOptions)
        return
    } else {
        try {
            handleEmkitDeeplink(this, deeplinkUri)
        } catch (e: Throwable) {
            e.printErrorToLog(e.localizedMessage)
            (this as? VstMainActivity)?.error()
        }
    }
}

fun FragmentActivity.handleLiveLikeRootDeepLink(activity: FragmentActivity, menuItem: VzMenuItem?) {
    try {
        // Success with a fragment opens it inside the host activity by class name and arguments. A
        // null fragment or an error code is only logged.
        EmkitMaster.getInstance(activity).handleOicLink(menuItem?.clientId, menuItem?.scope, menuItem?.webUrl, object : EmkitDeeplinkNotifier {
            override fun onSuccess(deepLink: String, fragment: Fragment?) {
                if (fragment == null) {
                    Logger.d("#Deeplik Emkit fragment is NULL")
                    return
                }

                val path = fragment.javaClass.name
                val args = fragment.arguments
                activity.openEmkitHostScreen(path, args)
            }

            override fun onFailure(errorCode: EmkitErrorCode) {
                Logger.d("#LiveLike Error: $errorCode")
            }
        })
    } catch (e: Throwable) {
        // failures from the Emkit SDK are ignored
    }
}

/**
 * Returns true when the link has been consumed here. False lets the caller continue with scheme
 * mapping, graph navigation and Emkit.
 */
private fun FragmentActivity.handleCustomDeeplink(deeplinkUri: Uri, currentApp: AppConfiguration? = null): Boolean {
    // A link starting with any configured external prefix is passed to the external integration.
    // False is still returned, so normal routing also runs afterwards.
    val externalDeeplinkShams = VstConfigurator.externalDeeplinkShames.firstOrNull { deeplinkUri.toString().startsWith(it) }

    if (externalDeeplinkShams != null) {
        VstConfigurator.externalIntegration?.handleExternalDeeplink(this, deeplinkUri)
        return false
    }

    val currentSportApp = VstAppManager.currentAppValue?.tryTakeAsSport()

    val scheme = deeplinkUri.scheme?.lowercase()
    when {
        // Plain web links open in the external browser and stop here.
        scheme == "http" || scheme == "https" -> {
            openExternalBrowser(deeplinkUri.toString())
            return true
        }
    }

    when (deeplinkUri.host) {
        "game_live_play_by_play", "gameDetails", "overview" -> {
            // The first non-blank of id, gameId, game_id and nhl_game_id is taken, then
            // nba_game_id as given. With none present the id is empty, and false is returned so
            // later steps try the link.
            val eventId = deeplinkUri.getQueryParameter("id")?.takeIf { it.isNotBlank() }
                ?: deeplinkUri.getQueryParameter("gameId")?.takeIf { it.isNotBlank() }
                ?: deeplinkUri.getQueryParameter("game_id")?.takeIf { it.isNotBlank() }
                ?: deeplinkUri.getQueryParameter("nhl_game_id")?.takeIf { it.isNotBlank() }
                ?: deeplinkUri.getQueryParameter("nba_game_id")
                ?: ""
            if (eventId.isEmpty()) return false
            val sportType = currentSportApp?.sportType
            // Without a current sport app or sport type, the link is logged and still reported as
            // handled, so it does not reach the nav graph.
            if (currentSportApp == null || sportType == null) {
                printErrorToLog("gameDetails deeplink error, currentSportApp?.sportType is null")
                return true
            }
            when (sportType) {
                // MLS game details take only the event id; the other sports also pass the current
                // app's team id.
                SportType.NBA -> this.openNbaGameDetails(currentSportApp.teamId, eventId)
                SportType.CFL -> this.openCflGameDetails(currentSportApp.teamId, eventId)
                SportType.MLS -> this.openMlsGameDetails(eventId)
                SportType.NHL -> this.openNhlGameDetails(currentSportApp.teamId, eventId)
            }
            return true
        }

        "roster", "staff", "statistics", "standings" -> {
            // The host itself names the team tab, for example "roster" opens the roster tab.
            val tabKey = deeplinkUri.host ?: ""
            openTeamTab(tabKey)
            return true
        }

        "article", "video", "gallery" -> {
            // The path must be a bare number. "/1234" becomes 1234, while a non-numeric path gives
            // null, opens nothing, and still returns true.
            val articleId = try { deeplinkUri.path?.replace("/", "")?.toInt() } catch (e: Throwable) { null }
            articleId?.let {
                // Re-enters root routing with a story route whose type is the host, such as
                // article, video or gallery.
                val uri = VstDeeplinkRoutes.getStoryDetailsRoute(articleId.toString(), type = deeplinkUri.host ?: "")
                handleRootDeepLink(uri)
            }
            return true
        }

        "tmLink" -> {
            val teamId = deeplinkUri.getQueryParameter("team_id")
            tryOpenLinkingDialogFromDeeplink(LinkType.TM, teamId = teamId ?: "")
            return true
        }

        "linkTM" -> {
            (this as? VstMainActivity)?.linkAccount(LinkType.TM)
            return true
        }

        "ticketmaster" -> {
            // Without a ticketing team id the link is not consumed, so it continues through normal
            // routing.
            if (VstConfigurator.emkitConfig.tmTeamId.isEmpty()) {
                return false
            }
            // Builds an Emkit account-manager URI from the API key and team id and routes it from
            // the top. Its Emkit scheme survives mapping, so it reaches the graph check and then
            // Emkit.
            val uri = "emvenue${VstConfigurator.emkitConfig.emkitApiKey}://accountmanager?team_id=${VstConfigurator.emkitConfig.tmTeamId}&provider=tm".toUriSafe() ?: return false
            handleRootDeepLink(uri)
            return true
        }

        "externalbrowser", "externalBrowser" -> {
            val url = deeplinkUri.getQueryParameter("url")
            if (url.isNullOrBlank()) return false
            openExternalBrowser(url)
            return true
        }

        "weburl", "webview" -> {
            val urlStr = deeplinkUri.getQueryParameter("url") ?: return false
            // Links to that fixed ticket host, when the current app allows retail tickets and an
            // event id can be read from the URL, open the Emkit purchase flow instead of a
            // browser.
            if (urlStr.contains("dranotix.com") && VstAppManager.currentAppValue?.allowUseRetailForTickets == true) {
                urlStr.getTmEventId()?.let {
                    if (it.isNotBlank()) {
                        openPurchaseActivity(it)
                        return true
                    }
                }
            }
            // The useExternalBrowser query flag defaults to false, so the in-app browser is used
            // unless it is set.
            if (deeplinkUri.getBooleanQueryParameter("useExternalBrowser", false)) {
                openExternalBrowser(urlStr)
                return true
            }
            startActivityCustom(VstBrowserActivity.getIntent(this, urlStr))
            return true
        }

        "launchWeblink" -> {
            // Every query parameter except "link" is forwarded to the browser; for ?link=L&a=1 the
            // browser gets URL L with the map {a=1}.
            val params = deeplinkUri.queryParameterNames.associateWith { key -> deeplinkUri.getQueryParameter(key) }
            val modifiedParams = params.toMutableMap()
            val link = modifiedParams.remove("link")
            if (link.isNullOrBlank()) return false
            startActivity(VstBrowserActivity.getIntent(this, HashMap(modifiedParams), link))
            return true
        }

        "mymessages", "messages", "inbox", "myinbox" -> {
            // The mId parameter is forwarded, when present, so the inbox can open that message
            // directly.
            openAirshipInbox(this, deeplinkUri.getQueryParameter("mId"))
            return true
        }

        "feedback" -> {
            // Without an email parameter the link is not consumed.
            val recipientEmail = deeplinkUri.getQueryParameter("email") ?: return false
            sendEmail(this, recipientEmail, "App Feedback", "")
            return true
        }

        "notifications" -> {
            openNotificationSettings(this)
            return true
        }

        "schedule" -> {
            // Only consumed for venue apps; the Fragment overload never passes currentApp, so from
            // there this host always falls through.
            if (currentApp is AppConfiguration.VenueApp) {
                handleRootDeepLink(VstDeeplinkRoutes.getEventsDeeplink())
                return true
            }
            return false
        }

        "linkAXS" -> {
            (this as? VstMainActivity)?.linkAccount(LinkType.AXS)
            return true
        }

        "axs" -> {
            val teamId = deeplinkUri.getQueryParameter("team_id")
            tryOpenLinkingDialogFromDeeplink(LinkType.AXS, teamId = teamId ?: "")
            return true
        }

        "vzcommerce" -> {
            // Consumed immediately; the wallet opens later from the token callback.
            refreshTmTokenAndTryOpenWallet(deeplinkUri)
            return true
        }

        "call" -> {
            val phone = deeplinkUri.getQueryParameter("phone")
            // A missing or empty phone parameter does nothing but still consumes the link; the
            // same applies to the message host below.
            if (!phone.isNullOrEmpty()) openDialer(phone)
            return true
        }

        "message" -> {
            val phone = deeplinkUri.getQueryParameter("phone")
            if (!phone.isNullOrEmpty()) openMessageComposer(phone)
            return true
        }

        "location" -> {
            openLocationSettings(this)
            return true
        }

        "story" -> {
            val id = deeplinkUri.getQueryParameter("id")
            val type = deeplinkUri.getQueryParameter("type") ?: ""
            // A blank id still reports the link as handled, so it opens nothing and goes no
            // further.
            if (id.isNullOrBlank()) return true
            val intent = Intent(this, MediaActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            startActivityCustom(intent)
            return true
        }
    }
    return false
}

private fun mapDeeplinkToInnerSchema(uri: Uri): Uri {
    val emkitDeeplinkPrefix = getEmkitDeeplinkPrefix()

    if (emkitDeeplinkPrefix.any { uri.scheme?.startsWith(it) == true }) {
        return uri
    }

    if (uri.scheme == "vst") return uri

    val regex = Regex("^[^:]*://(.*)$")
    return Uri.parse(uri.toString().replace(regex, "vst://$1"))
}

/**
 * Forwards to the activity; when the fragment is detached, activity is null and nothing happens.
 */
fun Fragment.handleRootDeepLink(menuItem: VzMenuItem?, currentApp: AppConfiguration? = null) {
    activity?.handleRootDeepLink(menuItem, currentApp)
}

fun Fragment.handleLiveLikeDeepLink(menuItem: VzMenuItem?) {
    activity?.let { it.handleLiveLikeRootDeepLink(it, menuItem) }
}

/**
 * Forwards without a current app, so app-specific custom hosts such as "schedule" are not handled
 * through this entry point.
 */
fun Fragment.handleRootDeepLink(
    deepLinkUri: Uri?,
    animation: VstNavigationAnimation = VstNavigationAnimation.SlideAnimation,
    singleTop: Boolean = true,
    popUpTo: Int = -1,
    popUpToInclusive: Boolean = false
) {
    activity?.handleRootDeepLink(deepLinkUri, animation, singleTop, popUpTo, popUpToInclusive)
}
///------------------------------------------///
///   Custom deeplink handlers   ///
///------------------------------------------///

fun handleEmkitDeeplink(activity: FragmentActivity, deeplinkUri: Uri?) {

    // Hands the whole link string to Emkit. Exceptions from the SDK are only logged, and the
    // asynchronous outcome arrives through the notifier.
    try {
        EmkitMaster.getInstance(activity).handleDeepLink(deeplinkUri.toString(), object : EmkitDeeplinkNotifier {
            override fun onSuccess(deepLink: String, fragment: Fragment?) {
                if (fragment == null) {
                    Logger.d("#Deeplik Emkit fragment is NULL")
                    return
                }

                val path = fragment.javaClass.name
                val args = fragment.arguments
                activity.openEmkitHostScreen(path, args)
            }

            override fun onFailure(errorCode: EmkitErrorCode) {
                Logger.d("#Deeplik Emkit error: $errorCode")
            }

        })
    } catch (e: Throwable) {
        Logger.d("#Deeplink Emkit " + deeplinkUri + " error: " + e.localizedMessage + " ")
    }
}

/**
 * Emkit returns a fragment instance, but only its class name and arguments cross into the host
 * activity, which must recreate it from them.
 */
private fun FragmentActivity.openEmkitHostScreen(fragmentName: String, fragmentArguments: Bundle?) {
    startActivity(
        VstEmkitHostScreenActivity.getIntent(this, fragmentName, fragmentArguments)
    )
}
private fun openLocationSettings(activity: FragmentActivity?) {
    activity?.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Points the app-details settings screen at this package, where the user can change
            // location access.
            data = Uri.fromParts("package", activity.packageName, null)
        }
    )
}

private fun sendEmail(activity: FragmentActivity?, recipientEmail: String, subject: String, body: String) {
    // The rfc822 type with a chooser limits the choices to apps that handle email messages.
    activity?.startActivity(Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientEmail))
        putExtra(Intent.EXTRA_TEXT, body)
        putExtra(Intent.EXTRA_SUBJECT, subject)
        type = "message/rfc822"
    }.let { Intent.createChooser(it, "Choose an Email client :") })
}

fun openNotificationSettings(activity: FragmentActivity) {
    // The same preference center id from VstAppManager is logged and then used to open the screen.
    VstAppManager.preferenceCenterId.printToLog("#PreferenceCenter", "Id: ")
    VstPreferenceCenterActivity.open(activity, VstAppManager.preferenceCenterId)
}

private fun openAirshipInbox(activity: FragmentActivity, messageId: String? = null) {
    activity.startActivity(Intent(activity, VstAirshipActivity::class.java).apply {
        messageId?.let { this@apply.putExtra("mID", it) }
    })
}


/**
 * Returns the configured app whose schema equals the link's scheme, but only when a current app
 * schema exists and differs from it. A matching scheme, a blank current schema, or no matching app
 * all give null.
 */
private fun getAppConfigurationToUpdateBasedOnDeeplink(deepLinkUri: Uri?): AppConfiguration? {
    val uriSchema = deepLinkUri?.scheme
    val currentAppSchema = VstAppManager.currentAppValue?.schema ?: ""
    val allAppSchem = VstAppManager.apps.map { it.schema }
    Logger.d("#Deeplink appChange: Deeplink schema: $uriSchema, currentAppSchema: $currentAppSchema ;; all schemas ${allAppSchem.joinToString(", ")}")

    if (currentAppSchema.isNotBlank() && uriSchema != currentAppSchema) {
        val supportedApp = VstAppManager.apps.firstOrNull { it.schema == uriSchema }
        return supportedApp
    }
    return null
}

private fun FragmentActivity.refreshTmTokenAndTryOpenWallet(deeplinkUri: Uri) {
    val fragManager = (this as? VstMainActivity)?.supportFragmentManager
    // Requests a token for the ticketing team id; a ready token, which may be null, opens the
    // wallet web page.
    IgniteManager(VstConfigurator.emkitConfig.tmTeamId).getAccessToken(this, object : IgniteSignInListener {
        override fun onTokenReady(token: String?) {
            openEcommerceWeb(deeplinkUri, token)
        }

        override fun onCancel() {
            // On cancel, the link is wrapped in a new menu item and stored on the visible fragment
            // before the sign-in screen opens, mirroring the gating in the menu-item handler.
            val currentFragment = fragManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments?.lastOrNull()
            if (currentFragment is VstBaseFragment<*>) {
                currentFragment.gatedDelayedMenuItemToHandle = VzMenuItem().copy(deepLink = deeplinkUri.toString())
            }
            openAuthorizationScreen()
        }
    })
}

private fun FragmentActivity.openEcommerceWeb(deeplinkUri: Uri, accessToken: String?) {
    // The target URL comes from the "link" parameter; without it nothing opens.
    val url = deeplinkUri.getQueryParameter("link") ?: return
    // The ticketing token goes only to the ticketing host; a link elsewhere opens without it.
    val host = Uri.parse(url).host.orEmpty()
    // The host must equal the ticketing host or be a subdomain of it. With host h.com, "a.h.com"
    // passes but "ah.com" does not, because a dot is required before the suffix.
    if (host != VstConst.tmHost && !host.endsWith(".${VstConst.tmHost}")) return startActivity(VstBrowserActivity.getIntent(this, url))

    val headers = HashMap<String, String>().apply {
        // A null token still sends the header, with an empty value after "Bearer".
        this["Authorization"] = "Bearer ${accessToken ?: ""}"
        this["X-Auth-Provider"] = "TicketmasterTenant"
    }

    startActivity(VstBrowserActivity.getWalletIntent(this, headers, url))
}

private fun FragmentActivity.openPurchaseActivity(eventId: String) {
    // Builds an Emkit ticket-purchase link for the event and goes straight to Emkit, bypassing
    // graph navigation.
    handleEmkitDeeplink(this, "emvenue${VstConfigurator.emkitConfig.emkitApiKey}://buy/mobileorder?location=0&type=ticket&provider=tm&native=false&event=$eventId".toUriSafe())
}

private fun FragmentActivity.tryOpenLinkingDialogFromDeeplink(type: LinkType, teamId: String) {
    (this as? VstMainActivity)?.handleLinkingTicketingFlowFromDeeplink(type, teamId)
}

private fun Activity.openDialer(phoneNumber: String) {
    val phoneUri = Uri.parse("tel:$phoneNumber")
    val intent = Intent(Intent.ACTION_DIAL, phoneUri)
    // runCatching absorbs the failure when no app can handle the dial intent; message composing
    // below is guarded the same way.
    runCatching { startActivity(intent) }
}

private fun Activity.openMessageComposer(phoneNumber: String) {
    runCatching {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null))
        )
    }
}
