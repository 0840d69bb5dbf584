/*
 * Routes incoming deep-link strings to the matching SDK screen or action and reports the outcome
 * through an optional EmkitDeeplinkNotifier. validateDeepLink normalises the raw string, parses it
 * into a Uri and switches on the host; some hosts are handled inline and others go to a private
 * helper that switches again on the path or query parameters. Every handler gets the same Context,
 * Uri and notifier, and most call into the EmkitMaster singleton obtained from that Context. Some
 * branches call onSuccess right after starting a screen, some pass the notifier on, and some never
 * call it. logEvent is shared by several branches to record analytics.
 */
package com.alnovex.emkitmanager.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emvenue.EmvenueMaster
import com.alnovex.emvenue.R
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.logs.Logger
import kotlin.jvm.JvmStatic

object DeepLinks {

    /**
     * Path constants are compared by exact equality with Uri.path, which keeps the leading slash.
     * A trailing slash or different letter case means no match, so "/navigate/" does not select
     * NAV_PATH.
     */
    private const val NAV_PATH = "/navigate"
    private const val RS_PATH = "/rideshare"
    private const val NAV_NATIVE_PATH = "/navigate/native"
    private const val RS_NATIVE_PATH = "/rideshare/native"
    private const val RS_LYFT_PATH = "/rideshare/lyft"
    private const val RS_UBER_PATH = "/rideshare/uber"
    private const val NAV_WAZE_PATH = "/navigate/waze"
    private const val MOBILE_ORDER_PATH = "/mobileorder"
    private const val MOBILE_ORDER_PATH_REBRAND = "/buy/mobileorder"
    private const val MOBILE_WALLET_PATH = "/mobilewallet"
    /**
     * Host constants are compared with Uri.host, which has no scheme or slashes. The host string
     * alone picks the top-level branch in validateDeepLink.
     */
    private const val TRANSPORTATION_HOST = "transport"
    private const val MAPS_HOST = "maps"
    private const val MAP_HOST = "map"
    private const val WEB_URL_HOST = "weburl"
    private const val TICKETMASTER_HOST = "ticketmaster"
    private const val CARD_HOST = "card"
    private const val WALLET_HOST = "vzpay"
    private const val ORDER_HISTORY_HOST = "orderhistory"
    private const val ABOUT_HOST = "about"
    private const val PROXIMITY_HOST = "proximity"
    private const val OPENID_HOST = "oiclink"
    private const val NATIVELOGIN_HOST = "nativelogin_websso"
    private const val BUY_HOST = "buy"
    private const val IN_SEAT_ORDER_PATH = "/inseatorder"

    /**
     * ACCOUNT_MANAGER_HOST routes to handleTicketsLinks and PACIOLAN_HOST routes to
     * handlePaciolanLinks. The paths below are matched only inside handlePaciolanLinks.
     */
    private const val ACCOUNT_MANAGER_HOST = "accountmanager"
    private const val PACIOLAN_HOST = "paciolan"
    private const val PACIOLAN_TICKETS_PATH = "/tickets"
    private const val PACIOLAN_PATH = "/paciolan"
    private const val BUY_PACIOLAN_PARKING_PATH = "/paciolan/parking"
    private const val BUY_PACIOLAN_TICKETS_PATH = "/paciolan/tickets"
    private const val PACIOLAN_TICKETS_TRANSFER_PATH = "/tickets/transfer"
    private const val MEMBER_HOST = "member"


    /**
     * Method to validate deeplink
     *
     * @param deepLinkStr deeplink string
     * @param notifier deeplink Interface
     */
    @JvmStatic
    fun validateDeepLink(context: Context, deepLinkStr: String, notifier: EmkitDeeplinkNotifier?) {
        // Rewrites card_id links to the card host format
        var deepLink = deepLinkStr
        if (deepLinkStr.contains("card_id"))
            deepLink = deepLinkStr.replace("://", "://card?")
        if (deepLinkStr.contains("///"))
            deepLink = deepLinkStr.replace(":///", "://")
        Logger.d("FWK DeepLink: $deepLink")
        var deepLink1: Uri
        val host: String?
        try {
            deepLink1 = Uri.parse(deepLink)
            host = deepLink1.host
            println("notificationFlag deepLink :: $deepLink1")
            println("notificationFlag host :: $host")
            println("notificationFlag DeepLink :: $deepLink")

        } catch (e: NullPointerException) {
            // On a parse exception the notifier first gets an empty trace message id, then
            // NOT_SUPPORTED, and nothing else runs.
            notifier?.onTraceMessageId("")
            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            return
        }


        // Links with no host, or an empty one, cannot be routed and are rejected before the host
        // switch.
        if (TextUtils.isEmpty(host)) {
            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            return
        }
        when (host) {
            OPENID_HOST -> {
                // The query values read below may each be null and are passed to handleOicLink
                // unchanged.
                val uri =
                    Uri.parse(deepLink1.toString())
                val clientId: String? = uri.getQueryParameter("client_id")
                val scope: String? = uri.getQueryParameter("scope")
                val redirectUri: String? = uri.getQueryParameter("redirect_uri")
                EmkitMaster.getInstance(context).handleOicLink(clientId, scope, redirectUri, notifier);

            }
            TICKETMASTER_HOST -> {
                // TM module is launched as Fragment when configured in resources
                logEvent(
                    context, "Tickets", "AccountManager", "Ticketmaster"
                )
                // A resource flag chooses the launch style. In fragment mode the notifier goes to
                // openTicketMaster. Otherwise the module is opened and success is reported at once
                // with the link string and a null second argument.
                if (context.resources.getBoolean(R.bool.emvenue_tm_as_fragment)) {
                    EmkitMaster.getInstance(context).openTicketMaster(notifier, deepLink1)
                } else {
                    EmkitMaster.getInstance(context).openTicketMaster(deepLink1);
                    notifier?.onSuccess(deepLink1.toString(), null)
                }
            }
            WEB_URL_HOST -> {
                EmkitMaster.getInstance(context).openWebview(deepLink1.toString(), notifier)
            }
            PROXIMITY_HOST -> {
                Logger.d("Deeplink Value proximity")
                // The notifier is not passed here, so proximity links never report success or
                // failure.
                handleProximity(context, deepLink1)
            }
            ACCOUNT_MANAGER_HOST -> {
                handleTicketsLinks(context, deepLink1, notifier)
            }

            BUY_HOST -> {
                // The notifier is registered on EmkitMaster before the path switch. Paths other
                // than the three handled ones fall through silently, and the inner branches never
                // call the notifier directly.
                EmkitMaster.getInstance(context).setDeeplinkNotifier(notifier)
                when (deepLink1.path) {
                    MOBILE_ORDER_PATH -> {
                        Logger.d("Deeplink Value mobileorder")
                        // if query is not blank, then call handle mobile order SDK method
                        if (!deepLink1.query.isNullOrBlank()) {
                            EmvenueMaster.getInstance(context).handleMobileOrder(
                                context, deepLink1.toString(), notifier, deepLink1
                            )
                        }
                    }

                    MOBILE_ORDER_PATH_REBRAND -> {
                        Logger.d("Rebrand Deeplink Value mobileorder")
                        // if query is not blank, then call handle mobile order SDK method
                        if (!deepLink1.query.isNullOrBlank()) {
                            EmvenueMaster.getInstance(context).handleMobileOrder(
                                context, deepLink1.toString(), notifier, deepLink1
                            )
                        }
                    }

                    IN_SEAT_ORDER_PATH -> {
                        Logger.d("Deeplink Value inseatorder")
                        // In-seat orders are started whether or not there is a query, and the
                        // notifier is not passed.
                        EmvenueMaster.getInstance(context).handleInSeatOrder(context, deepLink1)

                    }
                }
            }

            MAP_HOST -> {
                handleMapLinks(context, deepLink1, notifier)
            }
            CARD_HOST -> {
                // The card_id value is produced either by the caller or by the rewrite at the top
                // of this method. A missing or blank value means nothing is fetched and the
                // notifier is not called.
                val cardId = deepLink1.getQueryParameter("card_id")
                if (!cardId.isNullOrBlank()) {
                    EmkitMaster.getInstance(context).getCardData(cardId)
                }
            }
            MAPS_HOST -> {
                handleMapLinks(context, deepLink1, notifier)
            }
            ABOUT_HOST ->{
                Logger.i("Deeplink Value About")
                // Success is reported straight after the about screen is requested, not after it
                // is shown.
                EmkitMaster.getInstance(context).openAbout()
                if (notifier != null) {
                    notifier.onSuccess(deepLink1.toString(), null)
                }
            }
            WALLET_HOST -> {
                // The notifier is registered before routing. A missing view value, or one other
                // than "app" or "sdk", matches no branch and calls nothing.
                EmkitMaster.getInstance(context).setDeeplinkNotifier(notifier)
                // For view=app, launch=ADDCARD or launch=PAY opens the pay-and-manage view, and
                // any other launch value (including none) opens the app wallet.
                when (deepLink1.getQueryParameter("view")) {
                    "app" -> {
                        //app handling starts
                        when (deepLink1.getQueryParameter("launch")) {
                            "ADDCARD" -> {
                                // Handle addcard link
                                EmkitMaster.getInstance(context).getPayAndManageView(
                                    deepLink1.toString(), notifier
                                )
                            }

                            "PAY" -> {
                                // Handle pay link
                                EmkitMaster.getInstance(context).getPayAndManageView(
                                    deepLink1.toString(), notifier
                                )
                            }

                            else -> {
                                // Manage Pay
                                EmkitMaster.getInstance(context).getAppWallet(
                                    deepLink1.toString(), notifier
                                )
                            }
                        }

                    }

                    "sdk" -> {
                        // For view=sdk, ADDCARD and PAY again share getPayAndManageView, and any
                        // other launch value opens the SDK wallet instead of the app wallet.
                        when (deepLink1.getQueryParameter("launch")) {
                            "ADDCARD" -> {
                                // Handle addcard link
                                EmkitMaster.getInstance(context).getPayAndManageView(
                                    deepLink1.toString(), notifier
                                )
                            }

                            "PAY" -> {
                                // Handle pay link
                                EmkitMaster.getInstance(context).getPayAndManageView(
                                    deepLink1.toString(), notifier
                                )
                            }

                            else -> {
                                // Manage Pay
                                EmkitMaster.getInstance(context).getSDKWallet(
                                    deepLink1.toString(), notifier
                                )
                            }
                        }

                    }
                }


            }
            ORDER_HISTORY_HOST -> {
                Logger.d("Deeplink Value orderhistory")
                // Order-history links are handled only when a notifier is supplied, because
                // handleOrderHistory needs a non-null one. With a null notifier the link is
                // ignored.
                if (notifier != null) {
                    handleOrderHistory(context, deepLink1, notifier)


                }

            }
            PACIOLAN_HOST ->
                handlePaciolanLinks(context, deepLink1, notifier)

            TRANSPORTATION_HOST -> {
                handleTransportLinks(context, deepLink1, notifier)
            }

            NATIVELOGIN_HOST -> {
                val url =
                    Uri.parse(deepLink1.toString()).getQueryParameter("weburl");
                // The weburl query value may be null and is passed through unchanged.
                EmkitMaster.getInstance(context).handleNativeWebSsoLink(url, notifier);
            }

            else -> notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
        }
    }

    /**
     * Builds the map request from the second path segment and the optional poi_id query value;
     * both "map" and "maps" hosts land here.
     */
    private fun handleMapLinks(
        context: Context, deepLink: Uri, notifier: EmkitDeeplinkNotifier?
    ) {
        Logger.d("", "Deeplink Value Maps")
        var location: String? = deepLink.getQueryParameter("poi_id");
        val mapId: Int? = deepLink.pathSegments.getOrNull(1)?.toIntOrNull()
        if (mapId == null) {
            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            return
        }
        // Without poi_id the map opens with the literal location "indoor". With poi_id=7 the
        // location becomes "poi/7", and the same mapId is used either way.
        if (location.isNullOrBlank()) {
            EmkitMaster.getInstance(context).getMap(notifier, deepLink.toString(), "indoor", mapId)
        } else {
            location = "poi/$location";
            EmkitMaster.getInstance(context)
                .getMap(notifier, deepLink.toString(), location, mapId)
        }
    }

    /**
     * Opens one of the transport screens chosen by path, all keyed by an event id. Branches that
     * start a screen report success right away, and an unknown path reports NOT_SUPPORTED.
     */
    private fun handleTransportLinks(
        context: Context, deepLink: Uri, notifier: EmkitDeeplinkNotifier?
    ) {
        var eventId = deepLink.getQueryParameter("eventId")
        if (eventId.isNullOrEmpty()) {
            // When eventId is missing or empty, a default comes from a string resource read
            // through EmvenueMaster.context, not through the context parameter.
            eventId = EmvenueMaster.context.resources.getString(R.string.emvenue_transport_event)
        }
        when (deepLink.path) {
            null, "" -> {
                Logger.i("Deeplink Value Transport")
                EmkitMaster.getInstance(context).openTransportOptions(eventId)
                if (notifier != null) {
                    notifier.onSuccess(deepLink.toString(), null)
                }
                logEvent(context, "Directions", "Menu", "Transport")
            }
            NAV_PATH -> {
                Logger.i("Deeplink Value navigate")
                logEvent(context, "Directions", "Menu", "Navigate")
                EmkitMaster.getInstance(context).openNavigateOptions(eventId)
                if (notifier != null) {
                    notifier.onSuccess(deepLink.toString(), null)
                }

            }
            // Both rideshare paths open the same rideshare options, so "/rideshare" and
            // "/rideshare/native" behave the same.
            RS_PATH, RS_NATIVE_PATH -> {
                Logger.i("Deeplink Value rideshare")
                logEvent(context, "Directions", "Menu", "Rideshare")
                EmkitMaster.getInstance(context).openRideshareOptions(eventId)
                if (notifier != null) {
                    notifier.onSuccess(deepLink.toString(), null)
                }
            }
            NAV_NATIVE_PATH -> {
                Logger.i("Deeplink Value Native :: ");
                // This branch logs with a different category and type than the other transport
                // branches.
                logEvent(context, "Transport", "Native", "Native")
                EmkitMaster.getInstance(context).openNativeMap(eventId)
                if (notifier != null) {
                    notifier.onSuccess(deepLink.toString(), null)
                }
            }
            RS_LYFT_PATH -> {
                Logger.i("Deeplink Value lyft");
                EmkitMaster.getInstance(context).openLyft(eventId)
                logEvent(context, "Directions", "Menu", "Lyft")
                if (notifier != null) {
                    notifier.onSuccess(deepLink.toString(), null)
                }
            }
            RS_UBER_PATH -> {
                Logger.i("Deeplink Value Uber :: ");
                EmkitMaster.getInstance(context).openUber(eventId)
                logEvent(context, "Directions", "Menu", "Uber")
                if (notifier != null) {
                    notifier.onSuccess(deepLink.toString(), null)
                }
            }
            NAV_WAZE_PATH -> {
                Logger.i("Deeplink Value Waze :: ");
                EmkitMaster.getInstance(context).openWaze(eventId)
                logEvent(context, "Directions", "Menu", "Waze")
                if (notifier != null) {
                    notifier.onSuccess(deepLink.toString(), null)
                }
            }
            else -> {
                notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            }
        }

    }

    /**
     * Chooses a ticket module either from the provider query value or, when there is no query,
     * from a configured integer resource.
     */
    private fun handleTicketsLinks(
        context: Context, deepLink: Uri, notifier: EmkitDeeplinkNotifier?
    ) {
        // With a query, provider picks the module and team_id is passed as the account id to the
        // modules that take one. Without a provider the link is rejected even if other query
        // values are present.
        if (!deepLink.query.isNullOrBlank()) {
            val provider: String? = deepLink.getQueryParameter("provider")
            val accountId: String? = deepLink.getQueryParameter("team_id")

            if (provider != null) {
                when (provider) {
                    "tm" -> {
                        logEvent(
                            context, "Tickets", "AccountManager", "Ticketmaster"
                        )
                        // This case passes the notifier on instead of reporting success here, so
                        // the callee decides when the notifier is called.
                        EmkitMaster.getInstance(context).openTicketMasterWithConfig(
                            notifier, accountId, deepLink
                        )
                    }
                    "paciolan" -> {
                        logEvent(
                            context, "Tickets", "AccountManager", "Paciolan"
                        )
                        EmkitMaster.getInstance(context).openExternalTicketModule()
                        if (notifier != null) {
                            notifier.onSuccess(deepLink.toString(), null)
                        }
                    }
                    "seatgeek" -> {
                        logEvent(
                            context, "Tickets", "AccountManager", "SeatGeek"
                        )
                        EmkitMaster.getInstance(context).openSeatGeek()
                        if (notifier != null) {
                            notifier.onSuccess(deepLink.toString(), null)
                        }

                    }
                    "axs" -> {
                        logEvent(
                            context, "Tickets", "AccountManager", "AXS"
                        )
                        EmkitMaster.getInstance(context).openAXSTicketModule(accountId)
                        if (notifier != null) {

                            notifier.onSuccess(deepLink.toString(), null)
                        }
                    }
                    else -> {
                        if (notifier != null) {
                            notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED)
                        }
                    }
                }
            } else {
                if (notifier != null) {
                    notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED)
                }
            }
        } else {
            // With no query at all, the integer resource decides: 1, 2 and 3 open a module and
            // report success. Any other value matches no branch and leaves the notifier uncalled.
            val accountType = context.resources.getInteger(
                com.alnovex.emkitmanager.R.integer.emvenue_accountmanager_type
            )
            when (accountType) {
                1 -> {
                    logEvent(
                        context, "Tickets", "AccountManager", "Ticketmaster"

                    )
                    EmkitMaster.getInstance(context).openTicketMaster(deepLink)
                    if (notifier != null) {

                        notifier.onSuccess(deepLink.toString(), null)
                    }
                }
                2 -> {
                    // SeatGeek is logged and opened here
                    logEvent(
                        context, "Tickets", "AccountManager", "SeatGeek"
                    )
                    EmkitMaster.getInstance(context).openSeatGeek()
                    if (notifier != null) {
                        notifier.onSuccess(deepLink.toString(), null)
                    }
                }
                3 -> {
                    logEvent(
                        context, "Tickets", "AccountManager", "Paciolan"
                    )
                    EmkitMaster.getInstance(context).openExternalTicketModule()
                    if (notifier != null) {

                        notifier.onSuccess(deepLink.toString(), null)
                    }
                }
            }
        }
    }


    /**
     * Dispatches on the exact path. None of these branches calls the notifier, and unknown paths
     * are ignored.
     */
    private fun handlePaciolanLinks(
        context: Context, deepLink: Uri, notifier: EmkitDeeplinkNotifier?
    ) {
        if (deepLink.path != null) {
            when (deepLink.path) {
                // The two buy paths are matched on purpose so that they fall into an empty branch
                // and do nothing.
                BUY_PACIOLAN_PARKING_PATH, BUY_PACIOLAN_TICKETS_PATH -> {

                }
                PACIOLAN_TICKETS_PATH -> {
                    // The ticket list is requested only when the wallet module is reported
                    // available. getInstance may return null, in which case the call is skipped.
                    if (EmkitUtility.getInstance(EmkitMaster.context)
                            .isWalletModuleAvailable
                    ) {
                        EmvenueExternalTicketMaster.getInstance(context)?.callMyTicketsListAPI()
                    }
                }
                PACIOLAN_TICKETS_TRANSFER_PATH -> {
                    val transferId = deepLink.getQueryParameter("transfer_id")
                    // A transfer link without transfer_id, or with a blank one, is ignored. Here
                    // EmkitMaster is obtained without a context argument.
                    if (!transferId.isNullOrBlank()) {
                        EmkitMaster.getInstance()
                            .displayTicketTransferDetails(transferId)

                    }
                }

            }

        } else {
            // When the Uri has no path, the link is treated as a patron link and saves patronId
            // only if it is non-blank.
            val patronId = deepLink.getQueryParameter("patronId")
            if (!patronId.isNullOrBlank()) {
                EmkitMaster.getInstance(context).savePatron(patronId)
            }
        }
    }

    /**
     * Opens the orders screen unless the provider is "tacit". Only a missing provider is replaced,
     * by "default", and only a missing view is replaced, by "sdk".
     */
    private fun handleOrderHistory(
        context: Context, link: Uri, notifier: EmkitDeeplinkNotifier
    ) {

        val nullCheck = "default"
        val nullCheckForviewParam = "sdk"

        val provider: String = link.getQueryParameter("provider") ?: nullCheck
        val orderID = link.getQueryParameter("orderId")
        val status = link.getQueryParameter("status")

        // The provider check is case-insensitive, so "TACIT" is skipped too. A missing provider
        // becomes "default" and passes.
        if (!TextUtils.isEmpty(provider) && !provider.equals("tacit", true)) {

            val view = link.getQueryParameter("view") ?: nullCheckForviewParam

            // retrieve tenantCode and tenantAccountID from EmKit deeplink
            val tenantCode = link.getQueryParameter("location")
            val tenantAccountId = link.getQueryParameter("tenantAccountId")
            // Nothing happens when the wallet module is unavailable, and in that case the notifier
            // is not called.
            if (EmkitUtility.getInstance(EmkitMaster.context)
                    .isWalletModuleAvailable
            ) {
                // view=app (any case) passes the notifier to openAppMyOrders. Every other view,
                // including the "sdk" default, opens the SDK list and reports success here.
                if (view.equals("app", true)) {
                    EmvenueMobileOrderMaster.getInstance(context)
                        ?.openAppMyOrders(
                            tenantCode, tenantAccountId, link.toString(), notifier
                        )
                } else {
                    // If getInstance returns null, the safe call skips opening the list, but
                    // success is still reported on the next lines.
                    EmvenueMobileOrderMaster.getInstance(context)
                        ?.openSDKMyOrders(tenantCode, tenantAccountId)
                    if (notifier != null) {
                        notifier.onSuccess(link.toString(), null)

                    }

                }

            }
        }
    }

    private fun handleProximity(context: Context, deepLink: Uri) {
        val nullCheck = "default"
        // Reads action and provider, using "default" when provider is missing.
        val action = deepLink.getQueryParameter("action")
        val provider = deepLink.getQueryParameter("provider") ?: nullCheck

        // No proximity provider is acted on yet
        provider.equals("radius", true)
    }

    /**
     * Converting the query string into map
     *
     * @param query : input query
     * @return map of query values
     */
    private fun getQueryMap(query: String): Map<String, String> {
        // Splits on "&" and drops trailing empty entries, so "a=1&b=2&" yields ["a=1","b=2"].
        val keyValues = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val data = HashMap<String, String>()
        for (each in keyValues) {
            val pairs =
                each.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() // String[] pairs
            // Each entry is split on "=" and the first two pieces become key and value. A repeated
            // key keeps its last value, so "a=1&a=2" maps a to "2".
            data[pairs[0]] = pairs[1]
        }
        return data
    }

    /**
     * Logs data to analytics manager
     *
     * @param context context
     * @param category Event Type
     * @param type Category Name
     * @param value Event Details
     */
    private fun logEvent(
        context: Context, category: String, type: String, value: String
    ) {
        val logData = LogEvent()
        // The user id is read from InitV2Utility on every call, so an event logs whatever id is
        // current at that moment.
        logData.emp2UserId = InitV2Utility.getInstance(context).getEmp2UserId()
        // The parameters cross over: type is stored as eventCategory and category as eventType.
        // logEvent(ctx, "Directions", "Menu", "Navigate") records category "Menu", type
        // "Directions", value "Navigate".
        logData.eventCategory = type
        logData.eventType = category
        logData.eventValue = value
        // Screen reference and session id are always logged as empty strings from this object.
        logData.screenReference = ""
        logData.sessionId = ""
        VzAnalyticsManager.logEventFwk(logData)
    }
}
