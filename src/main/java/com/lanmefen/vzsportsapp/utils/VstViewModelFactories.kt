/*
 * Supplies one ViewModelProvider.Factory per screen, each a viewModelFactory with a single
 * initializer for one view model class. An initializer runs only when the provider asked has no
 * instance of that class yet, so dependencies are fetched from Provider then, not when the factory
 * is built. Factories exposed as properties have getters, so each read builds a new factory
 * object, and the functions do the same on each call. Constructor arguments are positional, so
 * their order has to follow each view model's constructor.
 */
package com.lanmefen.vzsportsapp.utils

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.about.VstAboutViewModel
import com.lanmefen.vzsportsapp.ui.authorization.forgotPassword.VstForgotPasswordViewModel
import com.lanmefen.vzsportsapp.ui.authorization.landing.VstAuthorizationLandingViewModel
import com.lanmefen.vzsportsapp.ui.authorization.login.VstLoginViewModel
import com.lanmefen.vzsportsapp.ui.authorization.signUp.VstSignUpViewModel
import com.lanmefen.vzsportsapp.ui.eventDetails.VstEventDetailsViewModel
import com.lanmefen.vzsportsapp.ui.events.VstEventsViewModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.VstCflGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.VstGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.home.VstHomeViewModel
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivityViewModel
import com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts.VstManage3rdPartyAccountsViewModel
import com.lanmefen.vzsportsapp.ui.myInfo.VstMyInfoViewModel
import com.lanmefen.vzsportsapp.ui.partners.VstPartnersViewModel
import com.lanmefen.vzsportsapp.ui.personalizedAppView.VstPersonalizedAppViewViewModel
import com.lanmefen.vzsportsapp.ui.playerDetails.VstPlayerDetailsViewModel
import com.lanmefen.vzsportsapp.ui.profile.VstProfileViewModel
import com.lanmefen.vzsportsapp.ui.schedule.ScheduleViewModel
import com.lanmefen.vzsportsapp.ui.splash.VstSplashViewModel
import com.lanmefen.vzsportsapp.ui.staffDetails.VstStaffDetailsViewModel
import com.lanmefen.vzsportsapp.ui.team.nbaStandings.VstNbaStandingsViewModel
import com.lanmefen.vzsportsapp.ui.team.nbaTeamStats.VstNbaTeamStatsViewModel
import com.lanmefen.vzsportsapp.ui.team.nhlStandings.VstNhlStandingsViewModel
import com.lanmefen.vzsportsapp.ui.team.nhlTeamStats.VstNhlTeamStatsViewModel
import com.lanmefen.vzsportsapp.ui.team.roster.VstRosterViewModel
import com.lanmefen.vzsportsapp.ui.team.staff.VstStaffViewModel
import com.lanmefen.vzsportsapp.ui.team.standings.VstStandingsViewModel
import com.lanmefen.vzsportsapp.ui.team.statLeaders.VstStatLeadersViewModel
import com.lanmefen.vzsportsapp.ui.team.statistics.VstStatisticsViewModel

/*
 * The view model factories of the screens: each builds its screen's view model from Provider's
 * use cases and managers (and the SavedStateHandle holding the screen's arguments where it takes one).
 */

val eventDetailsViewModelFactory: ViewModelProvider.Factory
    get() = viewModelFactory {
        // Called only when the store holds no VstEventDetailsViewModel yet. A retained one is
        // returned without touching Provider again.
        initializer {
            // createSavedStateHandle needs the saved state owner and the view model store owner in
            // the creation extras, which a fragment's provider supplies. Without them it throws.
            val h = createSavedStateHandle()
            VstEventDetailsViewModel(h, Provider.useCaseProvider.getGetEventDetailsUseCase(), Provider.managerProvider.connectivityService)
        }
    }

/**
 * A getter, not a stored value: every read builds a fresh factory. The view model instance lives
 * in the provider's store, not in the factory.
 */
val eventsViewModelFactory: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // The events list takes no screen arguments, only the events use case and the
            // connectivity service.
            VstEventsViewModel(Provider.useCaseProvider.getGetEventsUseCase(), Provider.managerProvider.connectivityService)
        }
    }

val forgotPasswordViewModelFactory: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // The forgot-password use case goes first and the connectivity service second.
            VstForgotPasswordViewModel(Provider.useCaseProvider.getForgotPasswordUseCase(), Provider.managerProvider.connectivityService)
        }
    }

fun getAboutViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // The about screen takes only the about-information use case, with no connectivity
        // service.
        VstAboutViewModel(Provider.useCaseProvider.getGetAboutInformationUseCase())
    }
}

fun getAuthorizationViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Passes, in this order: the TM login use case, the local profile update use case, the
        // profile fetch use case, tmPrefs and the connectivity service.
        VstAuthorizationLandingViewModel(Provider.useCaseProvider.getLoginByTMUseCase(), Provider.useCaseProvider.getUpdateLocalUserProfileDataUseCase(), Provider.useCaseProvider.getGetUserProfileDataUseCase(), Provider.managerProvider.tmPrefs, Provider.managerProvider.connectivityService)
    }
}

fun getManager3rdPartyAccountsViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Only the connectivity service is passed to this view model.
        VstManage3rdPartyAccountsViewModel(Provider.managerProvider.connectivityService)
    }
}

fun getMyInfoViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Passes three user data use cases: update, identity fetch and local profile update. There
        // is no connectivity service here.
        VstMyInfoViewModel(Provider.useCaseProvider.getUpdateUserDataUseCase(), Provider.useCaseProvider.getGetUserIdentityDataUseCase(), Provider.useCaseProvider.getUpdateLocalUserProfileDataUseCase())
    }
}

fun getNbaTeamStatisticsViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Unlike most factories here, connectivity comes first, followed by the team stats and the
        // league rankings use cases.
        VstNbaTeamStatsViewModel(Provider.managerProvider.connectivityService, Provider.useCaseProvider.getGetNbaTeamStatsUseCase(), Provider.useCaseProvider.getGetNbaLeagueRankingsStatsUseCase())
    }
}

fun getNhlTeamStatisticsViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // After connectivity, the stat leaders use case comes before the NHL team stats use case.
        VstNhlTeamStatsViewModel(Provider.managerProvider.connectivityService, Provider.useCaseProvider.getGetStatLeadersUseCase(), Provider.useCaseProvider.getGetNhlTeamStatsUseCase())
    }
}

fun getProfileViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Passes userManager from managerProvider, the delete-user use case and the connectivity
        // service.
        VstProfileViewModel(Provider.managerProvider.userManager, Provider.useCaseProvider.getDeleteUserUseCase(), Provider.managerProvider.connectivityService)
    }
}

fun getRosterViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Passes the players use case and the connectivity service.
        VstRosterViewModel(Provider.useCaseProvider.getGetPlayersUseCase(), Provider.managerProvider.connectivityService)
    }
}

fun getScheduleViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Combines the games use case with liveGameManager. The home, main activity, MLS and NHL
        // game details factories also pass liveGameManager.
        ScheduleViewModel(Provider.useCaseProvider.getGetGamesUseCase(), Provider.managerProvider.liveGameManager, Provider.managerProvider.connectivityService)
    }
}

fun getSignInViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Passes the sign-in use case, then the profile fetch and local profile update use cases.
        // This pair is in the reverse order of the landing screen's.
        VstLoginViewModel(Provider.useCaseProvider.getSignInUseCase(), Provider.useCaseProvider.getGetUserProfileDataUseCase(), Provider.useCaseProvider.getUpdateLocalUserProfileDataUseCase(), Provider.managerProvider.connectivityService)
    }
}

fun getSplashViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Passes connectivity first, then whatever getSplashUseCases returns as a single argument.
        VstSplashViewModel(Provider.managerProvider.connectivityService, Provider.useCaseProvider.getSplashUseCases())
    }
}

fun getStaffViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Uses the same getGetStaffUseCase call as the staff details factory.
        VstStaffViewModel(Provider.useCaseProvider.getGetStaffUseCase(), Provider.managerProvider.connectivityService)
    }
}

fun getStatisticsViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Passes only the connectivity service.
        VstStatisticsViewModel(Provider.managerProvider.connectivityService)
    }
}

fun getVstCflGameDetailsViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Here the handle goes second, after connectivity, whereas the event details factory
        // passes it first.
        val h = createSavedStateHandle()
        // cflGameBoxScoreUseCase and getLiveScoreUseCase are read as useCaseProvider properties,
        // while the other five use cases come from get calls. All nine arguments are matched by
        // position.
        VstCflGameDetailsViewModel(Provider.managerProvider.connectivityService, h, Provider.useCaseProvider.cflGameBoxScoreUseCase, Provider.useCaseProvider.getGameMatchStatsUseCase(), Provider.useCaseProvider.getLiveScoreUseCase, Provider.useCaseProvider.getGetStoriesUseCase(), Provider.useCaseProvider.getGetCflGameEventsUseCase(), Provider.useCaseProvider.getGetCflGamePlayerStatsUseCase(), Provider.useCaseProvider.getGetCflGameTeamStatsUseCase())
    }
}

fun getVstNbaGameDetailsViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        val h = createSavedStateHandle()
        // Passes only connectivity, the handle and the result of getGetNbaGameDetailsAllData.
        NbaGameDetailsViewModel(Provider.managerProvider.connectivityService, h, Provider.useCaseProvider.getGetNbaGameDetailsAllData())
    }
}

fun getVstNbaStandingsViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // The standings use case goes first and connectivity last.
        VstNbaStandingsViewModel(Provider.useCaseProvider.getGetNbaStandingsUseCase(), Provider.managerProvider.connectivityService)
    }
}

fun getVstNhlGameDetailsViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        val h = createSavedStateHandle()
        // Adds liveGameManager between the handle and the result of getGetNhaGameDetailsAllData.
        NhlGameDetailsViewModel(Provider.managerProvider.connectivityService, h, Provider.managerProvider.liveGameManager, Provider.useCaseProvider.getGetNhaGameDetailsAllData())
    }
}

fun getVstNhlStandingsViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    initializer {
        // Uses the same argument order as the NBA standings factory.
        VstNhlStandingsViewModel(Provider.useCaseProvider.getGetNhlStandingsUseCase(), Provider.managerProvider.connectivityService)
    }
}

val homeViewModelFactory: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // Combines the games, stories and events use cases with liveGameManager and
            // connectivity.
            VstHomeViewModel(Provider.useCaseProvider.getGetGamesUseCase(), Provider.useCaseProvider.getGetStoriesUseCase(), Provider.useCaseProvider.getGetEventsUseCase(), Provider.managerProvider.liveGameManager, Provider.managerProvider.connectivityService)
        }
    }

val mainActivityViewModelProvider: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // The main activity's view model takes only liveGameManager.
            VstMainActivityViewModel(Provider.managerProvider.liveGameManager)
        }
    }

val mlsGameDetailsViewModelFactory: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            val h = createSavedStateHandle()
            // The handle goes third, after liveGameManager and the match stats use case, with
            // connectivity last.
            VstGameDetailsViewModel(Provider.managerProvider.liveGameManager, Provider.useCaseProvider.getGameMatchStatsUseCase(), h, Provider.managerProvider.connectivityService)
        }
    }

val personalizedAppViewModelProvider: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // Passes the update and get default app use cases, with no connectivity service.
            VstPersonalizedAppViewViewModel(Provider.useCaseProvider.getUpdateDefaultAppUseCase(), Provider.useCaseProvider.getGetDefaultAppUseCase())
        }
    }

val playerDetailsViewModelProvider: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            val h = createSavedStateHandle()
            // Passes, in this order: the handle, a general, an NBA and an NHL player details use
            // case, the players use case and connectivity.
            VstPlayerDetailsViewModel(h, Provider.useCaseProvider.getGetPlayerDetailsUseCase(), Provider.useCaseProvider.getGetNbaPlayerDetailsUseCase(), Provider.useCaseProvider.getGetNhlPlayerDetailsUseCase(), Provider.useCaseProvider.getGetPlayersUseCase(), Provider.managerProvider.connectivityService)
        }
    }

val signUpViewModelFactory: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // After the sign-up use case, passes the same trailing three dependencies as the
            // sign-in factory.
            VstSignUpViewModel(Provider.useCaseProvider.getSignUpUseCase(), Provider.useCaseProvider.getGetUserProfileDataUseCase(), Provider.useCaseProvider.getUpdateLocalUserProfileDataUseCase(), Provider.managerProvider.connectivityService)
        }
    }

val staffDetailsViewModelProvider: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            val h = createSavedStateHandle()
            // Pairs the handle with the staff use case and connectivity.
            VstStaffDetailsViewModel(h, Provider.useCaseProvider.getGetStaffUseCase(), Provider.managerProvider.connectivityService)
        }
    }

val standingsViewModelProvider: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // Passes the standings use case and connectivity.
            VstStandingsViewModel(Provider.useCaseProvider.getGetStandingsUseCase(), Provider.managerProvider.connectivityService)
        }
    }

val statLeadersViewModelProvider: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // Connectivity goes first, then the stat leaders use case, which the NHL team stats
            // factory also passes.
            VstStatLeadersViewModel(Provider.managerProvider.connectivityService, Provider.useCaseProvider.getGetStatLeadersUseCase())
        }
    }

val vstPartnersViewModelProvider: ViewModelProvider.Factory
    get() = viewModelFactory {
        initializer {
            // Passes only the connectivity service.
            VstPartnersViewModel(Provider.managerProvider.connectivityService)
        }
    }
