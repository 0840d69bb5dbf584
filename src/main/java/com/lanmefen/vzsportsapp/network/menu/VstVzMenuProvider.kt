/*
 * Declares an abstraction for loading menus by fixed slot name, with one suspending getter per
 * slot that returns a list of VzMenuItem. Every getter has the same shape: a single Boolean
 * useCache parameter that defaults to true, and a List result, so callers pick per call between
 * the default and passing false. Nothing here fixes how the lists are fetched or cached;
 * implementations decide that.
 */
package com.lanmefen.vzsportsapp.network.menu

import com.lanmefen.vzsportsapp.models.VzMenuItem

/**
 * Default argument values declared here pass to overriding functions, which in Kotlin may not
 * restate them, so every implementation keeps a useCache default of true.
 */
interface VstVzMenuProvider {

    /**
     * Being suspend, this getter and every other one can only be called from a coroutine or
     * another suspend function.
     */
    suspend fun getAwayMatchCountdownUtilitiesMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getAwayMatchLiveUtilitiesMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getEventDayUtilitiesMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getFeedSponsor1Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getFeedSponsor2Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getHomePromoCarousel1Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getHomePromoCarousel2Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getHomePromoCarousel3Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getHomeSponsorBannerMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getLeadersSponsorBannerMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMatchCountdownUtilitiesMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMatchLiveUtilitiesMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMatchSponsorMenu(useCache: Boolean = true): List<VzMenuItem>
    /**
     * The More getters are numbered 1 to 10 and declared in string sort order, so More10 sits
     * between More1 and More2; declaration order has no effect on callers.
     */
    suspend fun getMore1Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore10Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore2Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore3Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore4Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore5Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore6Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore7Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore8Menu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getMore9Menu(useCache: Boolean = true): List<VzMenuItem>
    /**
     * A caller that omits the argument gets useCache = true, so passing false is the only way to
     * ask for the other behaviour.
     */
    suspend fun getNavbarMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getNonEventDayUtilitiesMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getPartnersMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getProfileHelpMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getProfileMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getProfilePreferencesMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getProfileSponsorMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getQuickBugMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getRosterSponsorMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getScheduleSponsorMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getShowTournamentControlTabMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getStaffSponsorMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getStandingsSponsorMenu(useCache: Boolean = true): List<VzMenuItem>
    suspend fun getStatsSponsorMenu(useCache: Boolean = true): List<VzMenuItem>
}
