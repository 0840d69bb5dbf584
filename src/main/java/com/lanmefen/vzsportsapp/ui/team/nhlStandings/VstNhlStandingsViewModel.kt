/*
 * Loads NHL standings together with a sponsor menu item, splits the teams into eastern and western
 * lists, and turns them into table sections for the Division, Wild Card and Conference tabs.
 * loadData fetches both sources concurrently on the IO dispatcher, caches the two conference lists
 * in fields, then publishes the tabs and the sections for the current segment through
 * viewStateHolder. handleEvent runs on the main dispatcher; a tab change rebuilds the sections
 * from the cached lists without a network call, and fragment selection reloads only while the
 * lists are still null. Each prepare function returns western sections before eastern ones, and
 * names the conference only on the first section of each conference.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.dto.nhlStandings.NhlStandingsTeamDto
import com.lanmefen.vzsportsapp.models.mapper.toNhlStandingsTeamDataModelByConference
import com.lanmefen.vzsportsapp.models.mapper.toNhlStandingsTeamDataModelByDivision
import com.lanmefen.vzsportsapp.models.mapper.toNhlStandingsTeamDataModelByWildCard
import com.lanmefen.vzsportsapp.useCases.team.GetNhlStandingsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class VstNhlStandingsViewModel(
    private val getStandingsUseCase: GetNhlStandingsUseCase,
    networkConnectivityService: NetworkConnectivityService,
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Null means no load has reached the assignments below yet; once loadData gets there both
     * become non-null, empty on a failed fetch. OnFragmentSelected uses null as its only trigger
     * to reload.
     */
    private var eastConfTeams: List<NhlStandingsTeamDto>? = null
    private var westConfTeams: List<NhlStandingsTeamDto>? = null

    /**
     * Shared UI state written by both loadData and handleEvent; the screen reads tabs, segment,
     * sections, sponsor and loading flags from here.
     */
    val viewStateHolder = VstNhlStandingsViewStateHolder()

    /**
     * Starts the first fetch on construction, so the screen does not wait for an event to get
     * data.
     */
    init {
        loadData()
    }

    /**
     * Exceptions thrown inside the block go to error(it). The loading flags are set first so the
     * spinner or pull-to-refresh indicator shows for the whole fetch.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher({
        error(it)
    }) {
        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        viewStateHolder.isLoading = true

        // Both async calls are started before either await, so the sponsor menu and the standings
        // requests run at the same time.
        val sponsorDef = async(Dispatchers.IO) {
            menuProvider.getStandingsSponsorMenu()
        }
        // When no current sport app is available, empty strings are passed as league and team ids.
        val standingsDef = async(Dispatchers.IO) {
            getStandingsUseCase(
                tryGetCurrentSportApp()?.sportLeagueId ?: "",
                tryGetCurrentSportApp()?.teamId ?: ""
            )
        }
        // getOrNull turns a failed result into null; the elvis fallbacks below then store empty
        // lists, so a failed fetch still leaves both fields non-null.
        val nhlData = standingsDef.await().getOrNull()
        // Conference names match case-insensitively, and a team whose conference is neither value
        // lands in neither list.
        eastConfTeams = nhlData?.teams?.filter {
            it.conference.equals("eastern", true)
        } ?: emptyList()
        westConfTeams = nhlData?.teams?.filter {
            it.conference.equals("western", true)
        } ?: emptyList()

        // Takes the first menu item, or null when the menu is empty.
        viewStateHolder.sponsor = sponsorDef.await().firstOrNull()
        // Tab order is fixed; with isWildCardOn false the tabs are [Division, Conference], so a
        // tab index of 1 means Conference, not WildCard.
        val tabs = buildList {
            add(VstNhlStandingsType.Division)
            if (nhlData?.isWildCardOn == true) {
                add(VstNhlStandingsType.WildCard)
            }
            add(VstNhlStandingsType.Conference)
        }

        viewStateHolder.tabs = tabs
        // Uses the already selected segment, so a refresh keeps the user on the same tab.
        viewStateHolder.standingsTableDataList =
            prepareStandings(viewStateHolder.currentSegmentType, eastConfTeams, westConfTeams)
        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false
    }

    /**
     * Sponsor clicks are passed on as a base effect; other event types not listed fall to the else
     * branch and do nothing.
     */
    fun handleEvent(event: VstNhlStandingsEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstNhlStandingsEvent.OnSponsorClicked -> {
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }

                is VstNhlStandingsEvent.OnTabChanged -> {
                    // An index outside the tab list falls back to Division at index 0; with two
                    // tabs, index 2 yields Division and index 0.
                    val type = viewStateHolder.tabs.getOrNull(event.index)
                    viewStateHolder.currentSegmentType = type ?: VstNhlStandingsType.Division
                    viewStateHolder.currentSegmentIndex = if (type != null) event.index else 0

                    // Logs the resolved segment type, so a fallback logs Division rather than the
                    // requested tab.
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.StandingsToggle(
                            VstAppManager.currentAppValue,
                            viewStateHolder.currentSegmentType.analyticsName
                        )
                    )
                    // Rebuilt from the cached conference lists only; no data is fetched on a tab
                    // switch.
                    viewStateHolder.standingsTableDataList =
                        prepareStandings(viewStateHolder.currentSegmentType, eastConfTeams, westConfTeams)
                }

                VstNhlStandingsEvent.OnFragmentSelected -> {
                    // Only a screen whose data never loaded triggers a new fetch here.
                    if (eastConfTeams == null || westConfTeams == null) {
                        // When the connection check returns false the spinner is turned off
                        // instead of loading.
                        if (checkInternetConnectionAndShowDialogIfNeeded()) {
                            viewStateHolder.isLoading = true
                            loadData()
                        } else {
                            viewStateHolder.isLoading = false
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Returns no sections while both lists are null, i.e. before the first load completes;
     * otherwise a missing side is treated as an empty list.
     */
    private fun prepareStandings(
        type: VstNhlStandingsType,
        eastConfTeams: List<NhlStandingsTeamDto>?,
        westConfTeams: List<NhlStandingsTeamDto>?
    ): List<NhlStandingsTableData> {
        if (eastConfTeams == null && westConfTeams == null) return listOf()

        return when (type) {
            VstNhlStandingsType.Conference -> prepareConferenceStandings(eastConfTeams ?: listOf(), westConfTeams ?: listOf())
            VstNhlStandingsType.Division -> prepareDivisionStandings(eastConfTeams ?: listOf(), westConfTeams ?: listOf())
            VstNhlStandingsType.WildCard -> prepareWildCardStandings(eastConfTeams ?: listOf(), westConfTeams ?: listOf())
        }
    }

    /**
     * A team whose wildCard is null or negative stays in its division section; a value of 0 or
     * more moves it to its conference's wild card section. Example: wildCard null becomes -1, so
     * that team is listed under Atlantic or Metropolitan. Division sections here get no
     * highlighting.
     */
    fun prepareWildCardStandings(
        east: List<NhlStandingsTeamDto>,
        west: List<NhlStandingsTeamDto>
    ): List<NhlStandingsTableData> {
        // Teams holding a wild card position are listed in the wild card section instead of their division
        val eastAtlantic = east.filter {
            ((it.wildCard ?: -1) < 0) && it.division.equals("atlantic", true)
        }
        val eastMetropolitan = east.filter {
            ((it.wildCard ?: -1) < 0) && it.division.equals("metropolitan", true)
        }
        // These teams are not filtered by division, so any eastern team with a non-negative
        // wildCard appears here.
        val eastWildCard = east.filter {
            ((it.wildCard ?: -1) >= 0)
        }
        val westPacific = west.filter {
            ((it.wildCard ?: -1) < 0) && it.division.equals("pacific", true)
        }
        val westCentral = west.filter {
            ((it.wildCard ?: -1) < 0) && it.division.equals("central", true)
        }
        val westWildCard = west.filter {
            ((it.wildCard ?: -1) >= 0)
        }

        // Eastern sections are added Atlantic, Metropolitan, wild card; only the first section
        // added carries the Eastern label, later ones get the empty string resource.
        val eastConfStandings = mutableListOf<NhlStandingsTableData>()
        if (eastAtlantic.isNotEmpty()) {
            eastConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = R.string.vst_eastern,
                    divisionNameRes = R.string.vst_atlantic,
                    standings = eastAtlantic.sortedBy { it.divRank }.mapIndexed { _, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByDivision(),
                            highlightBackground = false,
                            showBoldSeparator = false
                        )
                    }
                )
            )
        }
        // The top margin is 10dp when Atlantic was empty and 25dp when an Atlantic section sits
        // above.
        if (eastMetropolitan.isNotEmpty()) {
            eastConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = if (eastConfStandings.isEmpty()) R.string.vst_eastern else R.string.vst_empty_str,
                    divisionNameRes = R.string.vst_metropolitan,
                    marginTop = if (eastAtlantic.isEmpty()) 10.dp else 25.dp,
                    standings = eastMetropolitan.sortedBy { it.divRank }.mapIndexed { _, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByDivision(),
                            highlightBackground = false,
                            showBoldSeparator = false
                        )
                    }
                )
            )
        }
        // The margin again depends only on whether Atlantic is empty, not on Metropolitan. Sorted
        // ascending by wildCard; the first two rows are highlighted and the bold separator goes
        // under the second row (index 1).
        if (eastWildCard.isNotEmpty()) {
            eastConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = if (eastConfStandings.isEmpty()) R.string.vst_eastern else R.string.vst_empty_str,
                    divisionNameRes = R.string.vst_wild_card,
                    marginTop = if (eastAtlantic.isEmpty()) 10.dp else 25.dp,
                    standings = eastWildCard.sortedBy { it.wildCard }.mapIndexed { index, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByWildCard(),
                            highlightBackground = index < 2,
                            showBoldSeparator = index + 1 == 2
                        )
                    }
                )
            )
        }

        // Western sections are added Central first, then Pacific, then wild card, with the same
        // first-section labeling rule as the east.
        val westConfStandings = mutableListOf<NhlStandingsTableData>()
        if (westCentral.isNotEmpty()) {
            westConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = R.string.vst_western,
                    divisionNameRes = R.string.vst_central,
                    standings = westCentral.sortedBy { it.divRank }.mapIndexed { _, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByDivision(),
                            highlightBackground = false,
                            showBoldSeparator = false
                        )
                    }
                )
            )
        }
        if (westPacific.isNotEmpty()) {
            westConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = if (westConfStandings.isEmpty()) R.string.vst_western else R.string.vst_empty_str,
                    divisionNameRes = R.string.vst_pacific,
                    marginTop = if (westCentral.isEmpty()) 10.dp else 25.dp,
                    standings = westPacific.sortedBy { it.divRank }.mapIndexed { _, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByDivision(),
                            highlightBackground = false,
                            showBoldSeparator = false
                        )
                    }
                )
            )
        }
        // Same rules as the eastern wild card: the first two rows highlighted, separator after
        // index 1, and margin chosen by whether Central is empty.
        if (westWildCard.isNotEmpty()) {
            westConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = if (westConfStandings.isEmpty()) R.string.vst_western else R.string.vst_empty_str,
                    divisionNameRes = R.string.vst_wild_card,
                    marginTop = if (westCentral.isEmpty()) 10.dp else 25.dp,
                    standings = westWildCard.sortedBy { it.wildCard }.mapIndexed { index, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByWildCard(),
                            highlightBackground = index < 2,
                            showBoldSeparator = index + 1 == 2
                        )
                    }
                )
            )
        }

        // Western sections come first in the returned list, followed by eastern ones.
        return (westConfStandings.toList() + eastConfStandings.toList()).toList()
    }

    /**
     * Always returns two sections, West then East, even when a list is empty. Rows sort by
     * confRank; the first eight are highlighted and the separator falls under index 7. Example:
     * with 16 western teams, indexes 0 to 7 are highlighted and index 7 carries the separator.
     */
    fun prepareConferenceStandings(
        east: List<NhlStandingsTeamDto>,
        west: List<NhlStandingsTeamDto>
    ): List<NhlStandingsTableData> {
        return listOf(
            NhlStandingsTableData(
                conferenceNameRes = R.string.vst_western,
                divisionNameRes = R.string.vst_empty_str,
                standings = west.sortedBy { it.confRank }.mapIndexed { index, team ->
                    NhlStandingData(
                        team.toNhlStandingsTeamDataModelByConference(),
                        highlightBackground = index < 8,
                        showBoldSeparator = index + 1 == 8
                    )
                }
            ),
            NhlStandingsTableData(
                conferenceNameRes = R.string.vst_eastern,
                divisionNameRes = R.string.vst_empty_str,
                standings = east.sortedBy { it.confRank }.mapIndexed { index, team ->
                    NhlStandingData(
                        team.toNhlStandingsTeamDataModelByConference(),
                        highlightBackground = index < 8,
                        showBoldSeparator = index + 1 == 8
                    )
                }
            ),
        )
    }

    /**
     * Groups teams by division name, case-insensitive; a team whose division matches none of the
     * four is left out. Within each division rows sort by divRank and the top three are
     * highlighted, with the bold separator under index 2.
     */
    fun prepareDivisionStandings(
        east: List<NhlStandingsTeamDto>,
        west: List<NhlStandingsTeamDto>
    ): List<NhlStandingsTableData> {
        val eastAtlantic = east.filter {
            it.division.equals("atlantic", true)
        }
        val eastMetropolitan = east.filter {
            it.division.equals("metropolitan", true)
        }
        val westPacific = west.filter {
            it.division.equals("pacific", true)
        }
        val westCentral = west.filter {
            it.division.equals("central", true)
        }
        // Atlantic precedes Metropolitan; the Eastern label goes only on whichever section is
        // added first.
        val eastConfStandings = mutableListOf<NhlStandingsTableData>()
        if (eastAtlantic.isNotEmpty()) {
            eastConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = R.string.vst_eastern,
                    divisionNameRes = R.string.vst_atlantic,
                    standings = eastAtlantic.sortedBy { it.divRank }.mapIndexed { index, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByDivision(),
                            highlightBackground = index < 3,
                            showBoldSeparator = index + 1 == 3
                        )
                    }
                )
            )
        }
        // Gets a 10dp top margin when there is no Atlantic section above it, 25dp otherwise.
        if (eastMetropolitan.isNotEmpty()) {
            eastConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = if (eastConfStandings.isEmpty()) R.string.vst_eastern else R.string.vst_empty_str,
                    divisionNameRes = R.string.vst_metropolitan,
                    marginTop = if (eastAtlantic.isEmpty()) 10.dp else 25.dp,
                    standings = eastMetropolitan.sortedBy { it.divRank }.mapIndexed { index, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByDivision(),
                            highlightBackground = index < 3,
                            showBoldSeparator = index + 1 == 3
                        )
                    }
                )
            )
        }

        // Central precedes Pacific, mirroring the eastern ordering and labeling rules.
        val westConfStandings = mutableListOf<NhlStandingsTableData>()
        if (westCentral.isNotEmpty()) {
            westConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = R.string.vst_western,
                    divisionNameRes = R.string.vst_central,
                    standings = westCentral.sortedBy { it.divRank }.mapIndexed { index, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByDivision(),
                            highlightBackground = index < 3,
                            showBoldSeparator = index + 1 == 3
                        )
                    }
                )
            )
        }
        if (westPacific.isNotEmpty()) {
            westConfStandings.add(
                NhlStandingsTableData(
                    conferenceNameRes = if (westConfStandings.isEmpty()) R.string.vst_western else R.string.vst_empty_str,
                    divisionNameRes = R.string.vst_pacific,
                    marginTop = if (westCentral.isEmpty()) 10.dp else 25.dp,
                    standings = westPacific.sortedBy { it.divRank }.mapIndexed { index, team ->
                        NhlStandingData(
                            team.toNhlStandingsTeamDataModelByDivision(),
                            highlightBackground = index < 3,
                            showBoldSeparator = index + 1 == 3
                        )
                    }
                )
            )
        }

        // West before East, matching the order used by the other two builders.
        return westConfStandings.toList() + eastConfStandings.toList()
    }
}
