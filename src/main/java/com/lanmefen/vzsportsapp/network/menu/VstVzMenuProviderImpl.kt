/*
 * Resolves each named menu slot of the app to a list of menu items. It pairs the current app's
 * venue id with the numeric menu id that the contextual menu config assigns to that slot, then
 * hands both, with the caller's cache flag, to the injected menu use case. Beyond that use case
 * the class holds no state: every call reads VstAppManager.currentAppValue afresh, so results
 * follow whichever app is current at call time. With no current app or no id for a slot, the call
 * still goes through with an empty venue id and menu id 0. The methods are independent and may be
 * called in any order.
 */
package com.lanmefen.vzsportsapp.network.menu

import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.appRemoteConfig.ContextualMenu
import com.lanmefen.vzsportsapp.useCases.menu.GetMenuUseCase

/**
 * All fetching, and whatever the useCache flag controls, happens inside getMenuUseCase. Each
 * override here only chooses the arguments for it and returns its list unchanged.
 */
class VstVzMenuProviderImpl (
        val getMenuUseCase: GetMenuUseCase
) : VstVzMenuProvider {

    /**
     * Yields null when there is no current app or its menuConfig is null. Each caller then turns
     * the missing id into 0 with its own elvis fallback.
     */
    private fun getMenuConfig(): ContextualMenu? = VstAppManager.currentAppValue?.menuConfig

    /**
     * Example: with venueId "v1" and homePromoCarousel 12, this calls getMenuUseCase("v1", 12,
     * useCache). With no current app it calls getMenuUseCase("", 0, useCache). The three carousel
     * methods differ only in the config field that supplies the id.
     */
    override suspend fun getHomePromoCarousel1Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.homePromoCarousel ?: 0, useCache)

    override suspend fun getHomePromoCarousel2Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.homePromoCarousel2 ?: 0, useCache)

    override suspend fun getHomePromoCarousel3Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.homePromoCarousel3 ?: 0, useCache)

    /**
     * Method names do not always match config field names: this one reads homeQuickBug. Find a
     * slot's id by the field used, not by the method name.
     */
    override suspend fun getQuickBugMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.homeQuickBug ?: 0, useCache)

    override suspend fun getHomeSponsorBannerMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.homeSponsorBanner ?: 0, useCache)

    /**
     * Home and away match utilities are four separate slots, each with its own id, split between
     * countdown and live.
     */
    override suspend fun getMatchCountdownUtilitiesMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.matchCountdownUtilities ?: 0, useCache)
    override suspend fun getMatchLiveUtilitiesMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.matchLiveUtilities ?: 0, useCache)
    /**
     * The away variants read matchAwayCountdownUtilities and matchAwayLiveUtilities, whose word
     * order differs from the method names.
     */
    override suspend fun getAwayMatchCountdownUtilitiesMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.matchAwayCountdownUtilities ?: 0, useCache)
    override suspend fun getAwayMatchLiveUtilitiesMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.matchAwayLiveUtilities ?: 0, useCache)
    /**
     * The match sponsor slot reads matchSponsor and follows the same fallback rules as every other
     * slot.
     */
    override suspend fun getMatchSponsorMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.matchSponsor ?: 0, useCache)


    /**
     * The ten More menus map one to one onto moreMenu1 through moreMenu10. Any new More slot needs
     * its own config field and its own interface method before it can be overridden here.
     */
    override suspend fun getMore1Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu1 ?: 0, useCache)
    override suspend fun getMore2Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu2 ?: 0, useCache)
    override suspend fun getMore3Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu3 ?: 0, useCache)
    override suspend fun getMore4Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu4 ?: 0, useCache)
    override suspend fun getMore5Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu5 ?: 0, useCache)
    override suspend fun getMore6Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu6 ?: 0, useCache)
    override suspend fun getMore7Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu7 ?: 0, useCache)
    override suspend fun getMore8Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu8 ?: 0, useCache)
    override suspend fun getMore9Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu9 ?: 0, useCache)
    override suspend fun getMore10Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.moreMenu10 ?: 0, useCache)

    /**
     * The profile, profile help and profile preferences menus read three separate fields: profile,
     * profileHelp and profilePreferences.
     */
    override suspend fun getProfileMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.profile ?: 0, useCache)
    override suspend fun getProfileHelpMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.profileHelp ?: 0, useCache)
    override suspend fun getProfilePreferencesMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.profilePreferences ?: 0, useCache)

    /**
     * The navigation bar menu reads navBar, the only field here spelled with a capital B.
     */
    override suspend fun getNavbarMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.navBar ?: 0, useCache)
    /**
     * The section sponsor slots each read their own sponsor field, so two sections show the same
     * items only if the config gives them the same id.
     */
    override suspend fun getRosterSponsorMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.rosterSponsor ?: 0, useCache)
    override suspend fun getScheduleSponsorMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.scheduleSponsor ?: 0, useCache)
    override suspend fun getStaffSponsorMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.staffSponsor ?: 0, useCache)
    override suspend fun getStandingsSponsorMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.standingsSponsor ?: 0, useCache)
    override suspend fun getStatsSponsorMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.statsSponsor ?: 0, useCache)
    /**
     * Event day and non event day utilities are separate ids. Nothing in this class picks one over
     * the other; the caller decides which method to invoke.
     */
    override suspend fun getEventDayUtilitiesMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.eventDayUtilities ?: 0, useCache)
    override suspend fun getNonEventDayUtilitiesMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.nonEventDayUtilities ?: 0, useCache)
    /**
     * isTournamentControlTab is used here as a numeric menu id like every other field, with 0 when
     * it or the config is absent.
     */
    override suspend fun getShowTournamentControlTabMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.isTournamentControlTab ?: 0, useCache)
    override suspend fun getLeadersSponsorBannerMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.leadersSponsorBanner ?: 0, useCache)
    override suspend fun getProfileSponsorMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.profileSponsor ?: 0, useCache)
    /**
     * The partners slot reads partners and is passed to getMenuUseCase the same way as the sponsor
     * slots.
     */
    override suspend fun getPartnersMenu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.partners ?: 0, useCache)
    override suspend fun getFeedSponsor1Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.feedSponsor1 ?: 0, useCache)
    /**
     * feedSponsor1 and feedSponsor2 are read independently. A missing one becomes 0 without
     * affecting the other, and useCache is passed through unchanged as in every method.
     */
    override suspend fun getFeedSponsor2Menu(useCache: Boolean): List<VzMenuItem> = getMenuUseCase(VstAppManager.currentAppValue?.venueId
            ?: "", getMenuConfig()?.feedSponsor2 ?: 0, useCache)

}
