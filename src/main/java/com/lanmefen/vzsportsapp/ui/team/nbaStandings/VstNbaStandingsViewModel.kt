/*
 * Builds the rows of a standings screen with Division, Conference and, optionally, Tournament
 * tabs. Loading fetches sponsors, a tournament-tab menu and the standings in parallel, then splits
 * the teams into east and west lists held as state. Rows for the current tab are built from those
 * two lists. A tab change rebuilds rows from the held lists without any request, and selecting the
 * fragment reloads only when no load has yet assigned them. Each row builder adds a conference
 * header only when that conference has rows, then table headers and team rows per group.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.models.mapper.toNbaStandingsTeamDataModelByConference
import com.lanmefen.vzsportsapp.models.mapper.toNbaStandingsTeamDataModelByDivision
import com.lanmefen.vzsportsapp.models.mapper.toNbaStandingsTeamDataModelByTournament
import com.lanmefen.vzsportsapp.models.dto.nbaStandings.NbaStandingsTeamDto
import com.lanmefen.vzsportsapp.ui.team.nbaStandings.VstNbaStandingsEvent.OnFragmentSelected
import com.lanmefen.vzsportsapp.ui.team.nbaStandings.VstNbaStandingsEvent.OnSponsorClicked
import com.lanmefen.vzsportsapp.ui.team.nbaStandings.VstNbaStandingsEvent.OnTabChanged
import com.lanmefen.vzsportsapp.useCases.team.GetNbaStandingsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class VstNbaStandingsViewModel(
    private val getStandingsUseCase: GetNbaStandingsUseCase,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * East teams from the last load that reached the filtering step. Null before then, and
     * afterwards at least an empty list, even when the standings request failed. Read by tab
     * changes and by the fragment-selection check.
     */
    private var eastConfTeams: List<NbaStandingsTeamDto>? = null

    /**
     * West counterpart of eastConfTeams, with the same null and empty rules.
     */
    private var westConfTeams: List<NbaStandingsTeamDto>? = null

    val viewStateHolder = VstNbaStandingsViewStateHolder()

    init {
        // Loading starts at construction, so the first tab's rows do not wait for any event.
        loadData()
    }

    /**
     * Sets both loading flags, awaits the three parallel requests, stores the split team lists,
     * the sponsor and the tab list, then builds rows and clears the flags only after all of that
     * has finished.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) =
        launchOnIODispatcher(::error) {
            viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
            viewStateHolder.isLoading = true

            // The three requests run at the same time, so the wait is about as long as the slowest
            // one, not the sum of all three.
            val sponsorsDeferred = async(Dispatchers.IO) { menuProvider.getStandingsSponsorMenu() }
            val showTournamentTabDeferred = async(Dispatchers.IO) { menuProvider.getShowTournamentControlTabMenu() }
            val standingsDeferred = async(Dispatchers.IO) {
                getStandingsUseCase(tryGetCurrentSportApp()?.sportLeagueId.orEmpty())
            }

            // getOrNull turns a failed standings result into null, which the next steps turn into
            // empty lists instead of ending the load.
            val standings = standingsDeferred.await().getOrNull()
            val showTournamentMenu = showTournamentTabDeferred.await()

            // The match ignores case, so "East" and "EAST" both count. Teams with a null or any
            // other conference value go into neither list and appear on no tab.
            eastConfTeams =
                standings?.teams?.filterNotNull()?.filter { it.conference?.equals("east", true) == true } ?: emptyList()
            westConfTeams =
                standings?.teams?.filterNotNull()?.filter { it.conference?.equals("west", true) == true } ?: emptyList()

            val sponsors = sponsorsDeferred.await()

            // Only the first sponsor is kept. An empty list leaves the sponsor null.
            viewStateHolder.sponsor = sponsors.firstOrNull()

            // Division and Conference are always added, in that order. Tournament is added third,
            // and only when its menu list is not empty.
            viewStateHolder.tabs = mutableListOf<VstNbaStandingsType>().apply {
                add(VstNbaStandingsType.Division)
                add(VstNbaStandingsType.Conference)

                if (showTournamentMenu.isNotEmpty()) {
                    add(VstNbaStandingsType.Tournament)
                }
            }

            // Rows follow the tab that is current, so a refresh keeps the user's selected tab.
            viewStateHolder.rows = prepareStandings(viewStateHolder.currentSegmentType, eastConfTeams, westConfTeams)
            viewStateHolder.isLoading = false
            viewStateHolder.isPullToRefreshLoadingVisible = false
        }

    fun handleEvent(event: VstNbaStandingsEvent) {
        launchOnMainDispatcher {
            when (event) {
                is OnSponsorClicked -> emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))

                is OnTabChanged -> {
                    viewStateHolder.apply {
                        // The tab index from the event is mapped to a type and kept alongside the
                        // raw id. Rows are then rebuilt from the held lists with no new request.
                        this.currentSegmentType = event.id.indexToNbaStandingsType()
                        this.currentSegmentId = event.id
                        rows = prepareStandings(currentSegmentType, eastConfTeams, westConfTeams)
                    }
                }

                OnFragmentSelected -> {
                    // Reloads only when no load has assigned the lists. A failed request still
                    // leaves them as empty lists, not null, so it does not trigger a reload here.
                    if (eastConfTeams == null || westConfTeams == null) {
                        // When the connectivity check returns true, the loading flag is set before
                        // the load starts. When it returns false, the flag is cleared.
                        if (checkInternetConnectionAndShowDialogIfNeeded()) {
                            viewStateHolder.isLoading = true
                            loadData()
                        } else viewStateHolder.isLoading = false
                    }
                }
            }
        }
    }

    private fun prepareStandings(
        type: VstNbaStandingsType,
        east: List<NbaStandingsTeamDto>?,
        west: List<NbaStandingsTeamDto>?
    ): List<VstNbaStandingsRow> {
        // Both lists can be null only before the first load assigns them, and then there are no
        // rows. After that, each list is non-null, though possibly empty.
        if (east == null && west == null) return emptyList()
        return when (type) {
            VstNbaStandingsType.Tournament -> prepareTournamentStandings(east ?: emptyList(), west ?: emptyList())
            VstNbaStandingsType.Division -> prepareDivisionStandings(east ?: emptyList(), west ?: emptyList())
            VstNbaStandingsType.Conference -> prepareConferenceStandings(east ?: emptyList(), west ?: emptyList())
        }
    }

    /**
     * Each conference is sorted by confRank parsed as an integer. Null keys sort first, so teams
     * with a missing or non-numeric rank lead the list. The first flag is true for indexes 0 to 9,
     * and the second is true only at index 9. For 15 teams, rows 1 to 10 get the first flag and
     * row 10 also gets the second.
     */
    private fun prepareConferenceStandings(east: List<NbaStandingsTeamDto>, west: List<NbaStandingsTeamDto>) =
        mutableListOf<VstNbaStandingsRow>().apply {
            if (east.isNotEmpty()) {
                add(VstNbaStandingsRow.Header(R.string.vst_eastern))
                // The conference table header carries empty text, unlike the named division
                // headers.
                add(VstNbaStandingsRow.TableHeader(""))
                addAll(
                    east.asSequence().sortedBy { it.confRank?.toIntOrNull() }.mapIndexed { index, team ->
                        VstNbaStandingsRow.Regular(
                            team.toNbaStandingsTeamDataModelByConference(),
                            index < 10,
                            index + 1 == 10
                        )
                    }
                )
            }

            if (west.isNotEmpty()) {
                add(VstNbaStandingsRow.Header(R.string.vst_western))
                add(VstNbaStandingsRow.TableHeader(""))
                addAll(
                    west.asSequence().sortedBy { it.confRank?.toIntOrNull() }.mapIndexed { index, team ->
                        VstNbaStandingsRow.Regular(
                            team.toNbaStandingsTeamDataModelByConference(),
                            index < 10,
                            index + 1 == 10
                        )
                    }
                )
            }
        }

    private fun prepareDivisionStandings(east: List<NbaStandingsTeamDto>, west: List<NbaStandingsTeamDto>) =
        mutableListOf<VstNbaStandingsRow>().apply {
            // East is split into central, atlantic and southeast, and west into southwest, pacific
            // and northwest, ignoring case. A team with any other or null division value is left
            // out of this tab.
            val centralDivision = east.filter { it.division?.equals("central", true) ?: false }
            val centralAtlantic = east.filter { it.division?.equals("atlantic", true) ?: false }
            val centralSouthEast = east.filter { it.division?.equals("southeast", true) ?: false }
            val pacificSouthWest = west.filter { it.division?.equals("southwest", true) ?: false }
            val pacificDivision = west.filter { it.division?.equals("pacific", true) ?: false }
            val pacificNorthWest = west.filter { it.division?.equals("northwest", true) ?: false }

            // The eastern header is added only when at least one of its three divisions has teams,
            // so a conference with no matched teams shows nothing.
            if (centralDivision.isNotEmpty() || centralAtlantic.isNotEmpty() || centralSouthEast.isNotEmpty()) {
                add(VstNbaStandingsRow.Header(R.string.vst_eastern))
            }
            if (centralDivision.isNotEmpty()) {
                add(VstNbaStandingsRow.TableHeader("CENTRAL"))
                // Teams are mapped first and then sorted by the orderNumber the mapper produced,
                // not by any field read here.
                addAll(
                    centralDivision
                        .map { team ->
                            VstNbaStandingsRow.Regular(team.toNbaStandingsTeamDataModelByDivision())
                        }.sortedBy {
                            it.data.orderNumber
                        }
                )
            }

            if (centralAtlantic.isNotEmpty()) {
                add(VstNbaStandingsRow.TableHeader("ATLANTIC"))
                addAll(
                    centralAtlantic
                        .map { team ->
                            VstNbaStandingsRow.Regular(team.toNbaStandingsTeamDataModelByDivision())
                        }.sortedBy {
                            it.data.orderNumber
                        }
                )
            }

            if (centralSouthEast.isNotEmpty()) {
                add(VstNbaStandingsRow.TableHeader("SOUTHEAST"))
                addAll(
                    centralSouthEast
                        .map { team ->
                            VstNbaStandingsRow.Regular(team.toNbaStandingsTeamDataModelByDivision())
                        }.sortedBy {
                            it.data.orderNumber
                        }
                )
            }

            // The western header follows the same rule as the eastern one.
            if (pacificSouthWest.isNotEmpty() || pacificNorthWest.isNotEmpty() || pacificDivision.isNotEmpty()) {
                add(VstNbaStandingsRow.Header(R.string.vst_western))
            }
            // Western sections always appear in the order Southwest, Pacific, Northwest, whatever
            // order the data arrives in.
            if (pacificSouthWest.isNotEmpty()) {
                add(VstNbaStandingsRow.TableHeader("SOUTHWEST"))
                addAll(
                    pacificSouthWest
                        .map { team ->
                            VstNbaStandingsRow.Regular(team.toNbaStandingsTeamDataModelByDivision())
                        }.sortedBy {
                            it.data.orderNumber
                        }
                )
            }
            if (pacificDivision.isNotEmpty()) {
                add(VstNbaStandingsRow.TableHeader("PACIFIC"))
                addAll(
                    pacificDivision
                        .map { team ->
                            VstNbaStandingsRow.Regular(team.toNbaStandingsTeamDataModelByDivision())
                        }.sortedBy {
                            it.data.orderNumber
                        }
                )
            }
            if (pacificNorthWest.isNotEmpty()) {
                add(VstNbaStandingsRow.TableHeader("NORTHWEST"))
                addAll(
                    pacificNorthWest
                        .map { team ->
                            VstNbaStandingsRow.Regular(team.toNbaStandingsTeamDataModelByDivision())
                        }.sortedBy {
                            it.data.orderNumber
                        }
                )
            }
        }

    private fun prepareTournamentStandings(east: List<NbaStandingsTeamDto>, west: List<NbaStandingsTeamDto>) =
        mutableListOf<VstNbaStandingsRow>().apply {
            // Teams are grouped by istGroup in lower case, so "Group A" and "group a" fall into
            // one group. The null-group key is dropped, and the groups are sorted alphabetically
            // by their lower-case key.
            val eastGroups = east.groupBy { it.istGroup?.lowercase() }
                .filter { it.key != null && it.value.isNotEmpty() }.toSortedMap(compareBy { it })
            val westGroups = west.groupBy { it.istGroup?.lowercase() }
                .filter { it.key != null && it.value.isNotEmpty() }.toSortedMap(compareBy { it })

            if (eastGroups.isNotEmpty()) {
                add(VstNbaStandingsRow.Header(R.string.vst_eastern))
                eastGroups.values.forEachIndexed { index, group ->
                    val groupName = group.firstOrNull()?.istGroup?.uppercase().orEmpty()
                    // The first group gets 10.dp of top padding and every later group gets 25.dp,
                    // which spaces out the sections that follow.
                    val paddingTop = if (index != 0) 25.dp else 10.dp
                    add(VstNbaStandingsRow.TableHeader(groupName, paddingTop))
                    addAll(
                        group.map { dto -> VstNbaStandingsRow.Regular(dto.toNbaStandingsTeamDataModelByTournament()) }
                            .sortedBy { it.data.orderNumber }
                    )
                }
            }

            // West groups repeat the east logic, with the same sorting, naming and padding rules.
            if (westGroups.isNotEmpty()) {
                add(VstNbaStandingsRow.Header(R.string.vst_western))
                westGroups.values.forEachIndexed { index, group ->
                    val groupName = group.firstOrNull()?.istGroup?.uppercase().orEmpty()
                    val paddingTop = if (index != 0) 25.dp else 10.dp
                    add(VstNbaStandingsRow.TableHeader(groupName, paddingTop))
                    addAll(
                        group.map { dto -> VstNbaStandingsRow.Regular(dto.toNbaStandingsTeamDataModelByTournament()) }
                            .sortedBy { it.data.orderNumber }
                    )
                }
            }
        }
}
