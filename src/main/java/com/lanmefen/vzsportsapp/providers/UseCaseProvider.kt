package com.lanmefen.vzsportsapp.providers

import android.content.Context

import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.useCases.about.GetAboutInformationUseCase
import com.lanmefen.vzsportsapp.useCases.appSelection.GetDefaultAppUseCase
import com.lanmefen.vzsportsapp.useCases.appSelection.UpdateDefaultAppUseCase
import com.lanmefen.vzsportsapp.useCases.auth.DeleteUserUseCase
import com.lanmefen.vzsportsapp.useCases.auth.ForgotPasswordUseCase
import com.lanmefen.vzsportsapp.useCases.auth.GetFCMTokenUseCase
import com.lanmefen.vzsportsapp.useCases.auth.GetUserIdentityDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.LoginByTMUseCase
import com.lanmefen.vzsportsapp.useCases.auth.LogoutUseCase
import com.lanmefen.vzsportsapp.useCases.auth.SigInUseCase
import com.lanmefen.vzsportsapp.useCases.auth.SignUpUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateEmkitInitDataUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.vzsportsapp.useCases.auth.UpdateUserDataUseCase
import com.lanmefen.vzsportsapp.useCases.config.GetAppRemoteConfigUseCase
import com.lanmefen.vzsportsapp.useCases.config.GetForceUpgradeConfigUseCase
import com.lanmefen.vzsportsapp.useCases.events.GetEventDetailsUseCase
import com.lanmefen.vzsportsapp.useCases.events.GetEventsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetCflGameBoxScoreUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetCflGameEventsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetCflGamePlayerStatsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetCflGameTeamStatsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetGameMatchStatsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetGamesUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetLiveScoreUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetNbaBoxScoreUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetNbaGameDetailsAllData
import com.lanmefen.vzsportsapp.useCases.game.GetNbaGameDetailsInfoUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetNbaGameEventsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetNbaGameLeadersUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetNbaGameShotsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetNbaGameStatsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetNhlGameInfoUseCase
import com.lanmefen.vzsportsapp.useCases.game.nhl.GetNhlBoxScoreUseCase
import com.lanmefen.vzsportsapp.useCases.game.nhl.GetNhlGameDetailsAllData
import com.lanmefen.vzsportsapp.useCases.game.nhl.GetNhlGameEventsUseCase
import com.lanmefen.vzsportsapp.useCases.game.nhl.GetNhlGameShotsUseCase
import com.lanmefen.vzsportsapp.useCases.game.nhl.GetNhlGameTeamStatsUseCase
import com.lanmefen.vzsportsapp.useCases.game.nhl.GetNhlSeasonTeamStatsUseCase
import com.lanmefen.vzsportsapp.useCases.menu.GetMenuUseCase
import com.lanmefen.vzsportsapp.useCases.player.GetNbaPlayerDetailsUseCase
import com.lanmefen.vzsportsapp.useCases.player.GetNhlPlayerDetailsUseCase
import com.lanmefen.vzsportsapp.useCases.player.GetPlayerDetailsUseCase
import com.lanmefen.vzsportsapp.useCases.player.GetPlayersUseCase
import com.lanmefen.vzsportsapp.useCases.splash.AnonymousLoginUseCase
import com.lanmefen.vzsportsapp.useCases.splash.AutoLoginUseCase
import com.lanmefen.vzsportsapp.useCases.splash.SplashUseCases
import com.lanmefen.vzsportsapp.useCases.statLeaders.GetStatLeadersUseCase
import com.lanmefen.vzsportsapp.useCases.story.GetStoriesUseCase
import com.lanmefen.vzsportsapp.useCases.story.GetStoryDetailsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetCflTeamStatsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetMlsTeamStatsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetNbaLeagueRankingsStatsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetNbaStandingsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetNbaTeamStatsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetNhlStandingsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetNhlTeamStatsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetStaffUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetStandingsUseCase

/**
 * Factory for use cases. Each get* function builds a new instance on every call, so callers never
 * share state through these; only the lazy properties further down hand out one shared instance.
 */
class UseCaseProvider(
    private val context: Context,
    private val repositoryProvider: RepositoryProvider,
    private val thirdPartyProvider: ThirdPartyProvider,
    private val managerProvider: ManagerProvider
) {
    /**
     * Takes no dependencies, so it can be built without touching any of the providers.
     */
    fun getGetFCMTokenUseCase() = GetFCMTokenUseCase()
    fun getGetMenuUseCase() = GetMenuUseCase(thirdPartyProvider.getEmkitMaster())
    fun getAutoLoginUseCase() = AutoLoginUseCase(repositoryProvider.getAuthorizationRepository())
    fun getGetUserProfileDataUseCase() = GetUserProfileDataUseCase(repositoryProvider.getAuthorizationRepository())
    fun getUpdateEmkitInitDataUseCase() = UpdateEmkitInitDataUseCase(repositoryProvider.getAuthorizationRepository())
    fun getAnonymousLoginUseCase() = AnonymousLoginUseCase(repositoryProvider.getAuthorizationRepository())
    fun getGetAppRemoteConfigUseCase() = GetAppRemoteConfigUseCase(repositoryProvider.getVenueManagerRepository())
    fun getGetDefaultAppUseCase() = GetDefaultAppUseCase(managerProvider.getPreferenceManager())
    fun getGetForceUpgradeConfigUseCase() = GetForceUpgradeConfigUseCase(repositoryProvider.getVenueManagerRepository())
    /**
     * VstUserManager is passed as the object itself rather than built here, so every use case
     * given it works on the same user state.
     */
    fun getUpdateLocalUserProfileDataUseCase() = UpdateLocalUserProfileUseCase(VstUserManager)
    fun getGetGamesUseCase() = GetGamesUseCase(repositoryProvider.getSportRepository())
    fun getGetStoriesUseCase() = GetStoriesUseCase(repositoryProvider.getVenueFwkRepository())
    fun getGetEventsUseCase() = GetEventsUseCase(repositoryProvider.getVenueFwkRepository())
    fun getLoginByTMUseCase() = LoginByTMUseCase(repositoryProvider.getAuthorizationRepository())
    fun getForgotPasswordUseCase() = ForgotPasswordUseCase(repositoryProvider.getAuthorizationRepository())
    /**
     * Exposed as getSignInUseCase but returns SigInUseCase; callers use the getter name.
     */
    fun getSignInUseCase() = SigInUseCase(repositoryProvider.getAuthorizationRepository())
    fun getSignUpUseCase() = SignUpUseCase(repositoryProvider.getAuthorizationRepository())
    /**
     * Needs both the Emkit master and VstUserManager, unlike the other auth use cases that go
     * through the authorization repository.
     */
    fun getDeleteUserUseCase() = DeleteUserUseCase(thirdPartyProvider.getEmkitMaster(), VstUserManager)
    /**
     * Logout gets the TM preferences and the Ignite manager besides the repository, so changes to
     * what logout clears belong in those dependencies.
     */
    fun getLogoutUseCase() = LogoutUseCase(
        repositoryProvider.getAuthorizationRepository(),
        managerProvider.getTmPrefs(),
        managerProvider.getIgniteManager()
    )
    /**
     * The Context given to this provider is handed on as is, so the use case holds that same
     * Context for as long as it lives.
     */
    fun getGetAboutInformationUseCase() = GetAboutInformationUseCase(thirdPartyProvider.getEmkitMaster(), context)
    fun getGetEventDetailsUseCase() = GetEventDetailsUseCase(repositoryProvider.getVenueFwkRepository())
    fun getGameMatchStatsUseCase() = GetGameMatchStatsUseCase(repositoryProvider.getSportRepository())
    fun getGetStoryDetailsUseCase() = GetStoryDetailsUseCase(repositoryProvider.getVenueFwkRepository())
    fun getGetUserIdentityDataUseCase() = GetUserIdentityDataUseCase(VstUserManager)
    fun getUpdateUserDataUseCase() = UpdateUserDataUseCase(repositoryProvider.getAuthorizationRepository())
    fun getUpdateDefaultAppUseCase() = UpdateDefaultAppUseCase(managerProvider.getPreferenceManager())

    fun getGetPlayerDetailsUseCase() = GetPlayerDetailsUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaPlayerDetailsUseCase() = GetNbaPlayerDetailsUseCase(repositoryProvider.getSportRepository())
    fun getGetNhlPlayerDetailsUseCase() = GetNhlPlayerDetailsUseCase(repositoryProvider.getSportRepository())


    fun getGetPlayersUseCase() = GetPlayersUseCase(repositoryProvider.getSportRepository())
    fun getGetStaffUseCase() = GetStaffUseCase(repositoryProvider.getSportRepository())
    fun getGetStandingsUseCase() = GetStandingsUseCase(repositoryProvider.getSportRepository())

    fun getGetNbaStandingsUseCase() = GetNbaStandingsUseCase(repositoryProvider.getSportRepository())
    fun getGetNhlStandingsUseCase() = GetNhlStandingsUseCase(repositoryProvider.getSportRepository())
    fun getGetMlsStatisticsUseCase() = GetMlsTeamStatsUseCase(repositoryProvider.getSportRepository())
    fun getGetCflStatisticsUseCase() = GetCflTeamStatsUseCase(repositoryProvider.getSportRepository())

    /**
     * Arguments are positional and must follow the SplashUseCases constructor order. Every call
     * builds a fresh set of ten use cases through the getters above, so a change to one of those
     * getters also changes the splash flow.
     */
    fun getSplashUseCases() = SplashUseCases(
        getAutoLoginUseCase(),
        getGetFCMTokenUseCase(),
        getGetUserProfileDataUseCase(),
        getUpdateEmkitInitDataUseCase(),
        getAnonymousLoginUseCase(),
        getUpdateLocalUserProfileDataUseCase(),
        getGetAppRemoteConfigUseCase(),
        getGetMenuUseCase(),
        getGetDefaultAppUseCase(),
        getGetForceUpgradeConfigUseCase()
    )

    // Shared instances, created on first access
    val cflGameBoxScoreUseCase by lazy { GetCflGameBoxScoreUseCase(repositoryProvider.getSportRepository()) }
    /**
     * Shared by every caller, including each NHL details bundle, so any state it keeps is seen by
     * all of them.
     */
    val getLiveScoreUseCase by lazy { GetLiveScoreUseCase(repositoryProvider.getLiveGameRepository()) }

    fun getGetCflGameEventsUseCase() = GetCflGameEventsUseCase(repositoryProvider.getSportRepository())
    fun getGetCflGamePlayerStatsUseCase() = GetCflGamePlayerStatsUseCase(repositoryProvider.getSportRepository())
    fun getGetCflGameTeamStatsUseCase() = GetCflGameTeamStatsUseCase(repositoryProvider.getSportRepository())
    fun getGetStatLeadersUseCase() = GetStatLeadersUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaTeamStatsUseCase() = GetNbaTeamStatsUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaLeagueRankingsStatsUseCase() = GetNbaLeagueRankingsStatsUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaGameDetailsUseCase() = GetNbaGameDetailsInfoUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaGameShotsUseCase() = GetNbaGameShotsUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaGameEventsUseCase() = GetNbaGameEventsUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaBoxScoreUseCase() = GetNbaBoxScoreUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaGameLeadersUseCase() = GetNbaGameLeadersUseCase(repositoryProvider.getSportRepository())
    fun getGetNbaGameStatsCase() = GetNbaGameStatsUseCase(repositoryProvider.getSportRepository())

    fun getGetNhlTeamStatsUseCase() = GetNhlTeamStatsUseCase(repositoryProvider.getSportRepository())
    /**
     * Arguments are positional and must match the GetNbaGameDetailsAllData constructor order.
     * Stories sit fourth here but seventh in the NHL bundle, so check each constructor separately.
     * Every call yields new inner instances.
     */
    fun getGetNbaGameDetailsAllData() = GetNbaGameDetailsAllData(
        getGetNbaGameDetailsUseCase(),
        getGetStatLeadersUseCase(),
        getGetNbaLeagueRankingsStatsUseCase(),
        getGetStoriesUseCase(),
        getGetNbaGameShotsUseCase(),
        getGetNbaGameEventsUseCase(),
        getGetNbaBoxScoreUseCase(),
        getGetNbaGameLeadersUseCase(),
        getGetNbaGameStatsCase()
    )

    /**
     * The NHL pieces are built inline rather than through getters, so changing a dependency here
     * does not affect any other getter. Stat leaders is a new instance, not the one from
     * getGetStatLeadersUseCase.
     */
    fun getGetNhaGameDetailsAllData(): GetNhlGameDetailsAllData {
        val nhlGameShotsUseCase = GetNhlGameShotsUseCase(repositoryProvider.getSportRepository())
        val nhlGameInfoUseCase = GetNhlGameInfoUseCase(repositoryProvider.getSportRepository())
        val nhlGameTeamStatsUseCase = GetNhlGameTeamStatsUseCase(repositoryProvider.getSportRepository())
        val nhlSeasonTeamStatsUseCase = GetNhlSeasonTeamStatsUseCase(repositoryProvider.getSportRepository())
        // Same construction as getGetStatLeadersUseCase but a separate object, so nothing is
        // shared with the NBA bundle.
        val statLeadersUseCase = GetStatLeadersUseCase(repositoryProvider.getSportRepository())
        val getStoriesUseCase = getGetStoriesUseCase()
        val nhlGameEventsUseCase = GetNhlGameEventsUseCase(repositoryProvider.getSportRepository())
        val nhlBoxScoreUseCase = GetNhlBoxScoreUseCase(repositoryProvider.getSportRepository())
        // Unlike its neighbours this is not new: it is the lazy shared instance, created on first
        // use if nothing has read it yet.
        val liveScoreUseCase = getLiveScoreUseCase
        val getGamesUseCase = getGetGamesUseCase()

        // Order must match the GetNhlGameDetailsAllData constructor. Here events come before
        // stories, which differs from the local declaration order above.
        return GetNhlGameDetailsAllData(
            nhlGameShotsUseCase,
            nhlGameInfoUseCase,
            nhlGameTeamStatsUseCase,
            nhlSeasonTeamStatsUseCase,
            statLeadersUseCase,
            nhlGameEventsUseCase,
            getStoriesUseCase,
            nhlBoxScoreUseCase,
            liveScoreUseCase,
            getGamesUseCase
        )
    }
}
