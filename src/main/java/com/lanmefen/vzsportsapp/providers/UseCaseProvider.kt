/*
 * Builds the app's use case objects by wiring each one to the repository, third-party service or
 * manager it needs, taken from the providers passed into UseCaseProvider. Most getters are
 * expression bodies that call a constructor, so every call returns a new instance. Only
 * cflGameBoxScoreUseCase and getLiveScoreUseCase are created once and reused. Bundle getters such
 * as getSplashUseCases and getGetNbaGameDetailsAllData call the single getters in turn, so each
 * bundle holds fresh objects of its own. The class keeps no mutable fields apart from the two lazy
 * values, so getters can be called in any order.
 */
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
 * The four constructor values are read again on every getter call. Dependencies are fetched
 * through provider properties such as repositoryProvider.sportRepository at build time, so whether
 * two use cases share a repository depends on how those properties are defined in the providers.
 */
class UseCaseProvider(
    private val context: Context,
    private val repositoryProvider: RepositoryProvider,
    private val thirdPartyProvider: ThirdPartyProvider,
    private val managerProvider: ManagerProvider
) {
    /**
     * Takes no dependencies, so it can be built without touching any provider.
     */
    fun getGetFCMTokenUseCase() = GetFCMTokenUseCase()
    fun getGetMenuUseCase() = GetMenuUseCase(thirdPartyProvider.emkitMaster)
    fun getAutoLoginUseCase() = AutoLoginUseCase(repositoryProvider.authorizationRepository)
    fun getGetUserProfileDataUseCase() = GetUserProfileDataUseCase(repositoryProvider.authorizationRepository)
    fun getUpdateEmkitInitDataUseCase() = UpdateEmkitInitDataUseCase(repositoryProvider.authorizationRepository)
    fun getAnonymousLoginUseCase() = AnonymousLoginUseCase(repositoryProvider.authorizationRepository)
    fun getGetAppRemoteConfigUseCase() = GetAppRemoteConfigUseCase(repositoryProvider.venueManagerRepository)
    /**
     * GetDefaultAppUseCase here and UpdateDefaultAppUseCase further down both receive
     * managerProvider.preferenceManager, so reading and updating the default app go through the
     * same manager property.
     */
    fun getGetDefaultAppUseCase() = GetDefaultAppUseCase(managerProvider.preferenceManager)
    fun getGetForceUpgradeConfigUseCase() = GetForceUpgradeConfigUseCase(repositoryProvider.venueManagerRepository)
    /**
     * VstUserManager is named with no constructor call. Every use case that takes it (this one,
     * the delete-user one and the identity-data one) therefore receives the same value rather than
     * a new one.
     */
    fun getUpdateLocalUserProfileDataUseCase() = UpdateLocalUserProfileUseCase(VstUserManager)
    fun getGetGamesUseCase() = GetGamesUseCase(repositoryProvider.sportRepository)
    /**
     * Stories, events, event details and story details all read from venueFwkRepository, while
     * games, players, standings and stats use sportRepository.
     */
    fun getGetStoriesUseCase() = GetStoriesUseCase(repositoryProvider.venueFwkRepository)
    fun getGetEventsUseCase() = GetEventsUseCase(repositoryProvider.venueFwkRepository)
    fun getLoginByTMUseCase() = LoginByTMUseCase(repositoryProvider.authorizationRepository)
    fun getForgotPasswordUseCase() = ForgotPasswordUseCase(repositoryProvider.authorizationRepository)
    fun getSignInUseCase() = SigInUseCase(repositoryProvider.authorizationRepository)
    fun getSignUpUseCase() = SignUpUseCase(repositoryProvider.authorizationRepository)
    /**
     * Needs both emkitMaster from the third-party provider and VstUserManager. The other auth use
     * cases built here take only authorizationRepository.
     */
    fun getDeleteUserUseCase() = DeleteUserUseCase(thirdPartyProvider.emkitMaster, VstUserManager)
    /**
     * The only getter that combines a repository with two managers. All three are pulled from the
     * providers each time it is called.
     */
    fun getLogoutUseCase() = LogoutUseCase(
        repositoryProvider.authorizationRepository,
        managerProvider.tmPrefs,
        managerProvider.igniteManager
    )
    /**
     * Context is handed only to this use case; no other getter passes it on.
     */
    fun getGetAboutInformationUseCase() = GetAboutInformationUseCase(thirdPartyProvider.emkitMaster, context)
    fun getGetEventDetailsUseCase() = GetEventDetailsUseCase(repositoryProvider.venueFwkRepository)
    fun getGameMatchStatsUseCase() = GetGameMatchStatsUseCase(repositoryProvider.sportRepository)
    fun getGetStoryDetailsUseCase() = GetStoryDetailsUseCase(repositoryProvider.venueFwkRepository)
    fun getGetUserIdentityDataUseCase() = GetUserIdentityDataUseCase(VstUserManager)
    fun getUpdateUserDataUseCase() = UpdateUserDataUseCase(repositoryProvider.authorizationRepository)
    fun getUpdateDefaultAppUseCase() = UpdateDefaultAppUseCase(managerProvider.preferenceManager)

    /**
     * The generic, NBA and NHL player detail getters build three separate types that all sit on
     * sportRepository.
     */
    fun getGetPlayerDetailsUseCase() = GetPlayerDetailsUseCase(repositoryProvider.sportRepository)
    fun getGetNbaPlayerDetailsUseCase() = GetNbaPlayerDetailsUseCase(repositoryProvider.sportRepository)
    fun getGetNhlPlayerDetailsUseCase() = GetNhlPlayerDetailsUseCase(repositoryProvider.sportRepository)


    fun getGetPlayersUseCase() = GetPlayersUseCase(repositoryProvider.sportRepository)
    fun getGetStaffUseCase() = GetStaffUseCase(repositoryProvider.sportRepository)
    fun getGetStandingsUseCase() = GetStandingsUseCase(repositoryProvider.sportRepository)

    fun getGetNbaStandingsUseCase() = GetNbaStandingsUseCase(repositoryProvider.sportRepository)
    fun getGetNhlStandingsUseCase() = GetNhlStandingsUseCase(repositoryProvider.sportRepository)
    fun getGetMlsStatisticsUseCase() = GetMlsTeamStatsUseCase(repositoryProvider.sportRepository)
    fun getGetCflStatisticsUseCase() = GetCflTeamStatsUseCase(repositoryProvider.sportRepository)

    /**
     * Bundles ten use cases for the splash flow by calling the single getters above, so each call
     * builds ten new objects. Arguments are positional and have to follow the SplashUseCases
     * constructor order.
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
    val cflGameBoxScoreUseCase by lazy { GetCflGameBoxScoreUseCase(repositoryProvider.sportRepository) }
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
     * instance. getGetNhaGameDetailsAllData hands out this same object, so every NHL bundle shares
     * it.
     */
    val getLiveScoreUseCase by lazy { GetLiveScoreUseCase(repositoryProvider.liveGameRepository) }

    /**
     * These CFL game use cases are built fresh on each call, whereas the CFL box score use case
     * above is the shared lazy instance.
     */
    fun getGetCflGameEventsUseCase() = GetCflGameEventsUseCase(repositoryProvider.sportRepository)
    fun getGetCflGamePlayerStatsUseCase() = GetCflGamePlayerStatsUseCase(repositoryProvider.sportRepository)
    fun getGetCflGameTeamStatsUseCase() = GetCflGameTeamStatsUseCase(repositoryProvider.sportRepository)
    fun getGetStatLeadersUseCase() = GetStatLeadersUseCase(repositoryProvider.sportRepository)
    fun getGetNbaTeamStatsUseCase() = GetNbaTeamStatsUseCase(repositoryProvider.sportRepository)
    fun getGetNbaLeagueRankingsStatsUseCase() = GetNbaLeagueRankingsStatsUseCase(repositoryProvider.sportRepository)
    fun getGetNbaGameDetailsUseCase() = GetNbaGameDetailsInfoUseCase(repositoryProvider.sportRepository)
    fun getGetNbaGameShotsUseCase() = GetNbaGameShotsUseCase(repositoryProvider.sportRepository)
    fun getGetNbaGameEventsUseCase() = GetNbaGameEventsUseCase(repositoryProvider.sportRepository)
    fun getGetNbaBoxScoreUseCase() = GetNbaBoxScoreUseCase(repositoryProvider.sportRepository)
    fun getGetNbaGameLeadersUseCase() = GetNbaGameLeadersUseCase(repositoryProvider.sportRepository)
    fun getGetNbaGameStatsCase() = GetNbaGameStatsUseCase(repositoryProvider.sportRepository)

    fun getGetNhlTeamStatsUseCase() = GetNhlTeamStatsUseCase(repositoryProvider.sportRepository)
    /**
     * Builds nine fresh use cases through the single getters, so two calls give two bundles that
     * share no use case objects. The stories use case reads venueFwkRepository, while the other
     * eight use sportRepository.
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
     * Builds the NHL bundle from ten use cases. Unlike the NBA bundle, most are constructed
     * directly here with sportRepository instead of through getters. Stories and games still come
     * from getGetStoriesUseCase and getGetGamesUseCase. Each call yields new objects except the
     * live-score use case, which is the same instance across calls.
     */
    fun getGetNhaGameDetailsAllData(): GetNhlGameDetailsAllData {
        val nhlGameShotsUseCase = GetNhlGameShotsUseCase(repositoryProvider.sportRepository)
        val nhlGameInfoUseCase = GetNhlGameInfoUseCase(repositoryProvider.sportRepository)
        val nhlGameTeamStatsUseCase = GetNhlGameTeamStatsUseCase(repositoryProvider.sportRepository)
        val nhlSeasonTeamStatsUseCase = GetNhlSeasonTeamStatsUseCase(repositoryProvider.sportRepository)
        // Same construction as getGetStatLeadersUseCase, written inline.
        val statLeadersUseCase = GetStatLeadersUseCase(repositoryProvider.sportRepository)
        val getStoriesUseCase = getGetStoriesUseCase()
        val nhlGameEventsUseCase = GetNhlGameEventsUseCase(repositoryProvider.sportRepository)
        val nhlBoxScoreUseCase = GetNhlBoxScoreUseCase(repositoryProvider.sportRepository)
        // Reading the lazy property creates GetLiveScoreUseCase with liveGameRepository on the
        // first access only; later calls get that same object back.
        val liveScoreUseCase = getLiveScoreUseCase
        val getGamesUseCase = getGetGamesUseCase()

        // Arguments are positional, so their order must follow the GetNhlGameDetailsAllData
        // constructor. Here the events use case is passed before the stories use case, the reverse
        // of the order the locals are declared in.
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
