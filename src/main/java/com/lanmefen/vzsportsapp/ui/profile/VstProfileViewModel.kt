/*
 * Builds a profile screen's rows from menu data and the current user, and turns the screen's
 * events into analytics calls and one-off effects. loadData fetches a sponsor menu and three
 * section menus concurrently on the IO dispatcher and reads a user snapshot. prepareList then
 * assembles the rows and publishes them to profileViewState on the main dispatcher. Effects
 * specific to this screen go out on effectFlow, while menu actions and logout go through
 * emitBaseEffect. deleteAccount and logout both raise the loading flag and emit a logout effect,
 * and deleteAccount also runs the delete use case.
 */
package com.lanmefen.vzsportsapp.ui.profile

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.extensions.toUriSafe
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.user.IdentityUserObjectLocal
import com.lanmefen.vzsportsapp.useCases.auth.DeleteUserUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstProfileViewModel(
    private val userManager: VstUserManager,
    private val deleteUserUseCase: DeleteUserUseCase,
    networkConnectivityService: NetworkConnectivityService,
) : VstBaseViewModel(networkConnectivityService) {

    val profileViewState = VstProfileStateHolder()

    /**
     * Created with no replay or buffer, so an effect emitted while nothing is collecting is
     * dropped rather than delivered later.
     */
    private val _effectFlow = MutableSharedFlow<VstProfileEffect>()
    val effectFlow: SharedFlow<VstProfileEffect> = _effectFlow.asSharedFlow()

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher(
        onError = {
            error(it)
        },
    ) {
        // prepareList clears this flag again once the new rows are published.
        profileViewState.isPullToRefreshLoadingVisible = showPullToRefreshLoading

        // Started before the section fetches so that all four requests run at once; it is awaited
        // only after the sections finish.
        val sponsorMenuDeferred = async {
            menuProvider.getProfileSponsorMenu()
        }

        // Read once per load, so a later profile change is reflected only when UserDataChanged
        // triggers another load.
        val userData: IdentityUserObjectLocal? = userManager.profileDataFlow.value

        // The destructuring relies on awaitAll returning results in list order, so reordering
        // these async blocks would put menus under the wrong headers.
        val (profileItems, preferenceItems, helpPoliciesItems) = listOf(
            async {
                menuProvider.getProfileMenu(refresh)
            },
            async {
                menuProvider.getProfilePreferencesMenu(refresh)
            },
            async {
                menuProvider.getProfileHelpMenu(refresh)
            },
        ).awaitAll()

        // Only the first sponsor item is shown; an empty sponsor menu leaves sponsor null.
        profileViewState.sponsor = sponsorMenuDeferred.await().firstOrNull()
        prepareList(profileItems, preferenceItems, helpPoliciesItems, userData)
    }

    fun handleEvent(event: VstProfileEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstProfileEvent.MenuClicked -> {
                    // Every menu click is logged as both a settings event and a profile event.
                    VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.SettingsItemClicked(event.item))
                    VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.ProfileItemClicked(event.item))
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.ProfileMenuItemClicked(
                            VstAppManager.currentAppValue,
                            event.item,
                        ),
                    )

                    // Deep links pointing at account deletion ask for confirmation instead of being handled directly
                    if (listOf("deleteaccount", "accountdelete").any { host ->
                            event.item.deepLink?.toUriSafe()?.host.equals(host, true)
                        }) {
                        // This branch is taken when the deep link's host matches either name
                        // ignoring case, for example a host of "DeleteAccount". A missing deep
                        // link, or one with no host, gives a null host that compares unequal, so
                        // the item goes to the else branch.
                        _effectFlow.emit(VstProfileEffect.AskForDeleteAccount)
                    } else {
                        emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                    }
                }

                VstProfileEvent.UserActionClicked -> {
                    VstAnalyticsManager.logAnalytics(
                        VstAnalyticsManager.VstAnalyticsEvent.SettingsActionClicked(userManager.isLoggedIn()),
                    )

                    // A logged-out user is sent to authentication. A logged-in user only gets a
                    // confirmation effect here, and logging out is left to logout().
                    if (userManager.isLoggedIn().not())
                        _effectFlow.emit(VstProfileEffect.OpenAuthScreen)
                    else
                        askForLogout()
                }

                is VstProfileEvent.UserDataChanged -> {
                    // Reloading rereads profileDataFlow, which updates the user section's name and
                    // button text.
                    loadData()
                }

                is VstProfileEvent.SponsorClicked -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.BannerClicked(
                            screenName = "Profile",
                            bannerLocation = "Header",
                            menuItem = event.item,
                            appConfiguration = VstAppManager.currentAppValue,
                        ),
                    )
                    emitBaseEffect(
                        VstBaseEffect.HandleMenuItemAction(event.item),
                    )
                }
            }
        }
    }

    private fun askForLogout() {
        launchOnMainDispatcher(
            onError = {
                error(it)
            },
        ) {
            _effectFlow.emit(VstProfileEffect.AskForLogout)
        }
    }

    fun deleteAccount() {
        launchOnIODispatcher(
            onError = {
                error(it)
            },
        ) {
            profileViewState.isLoading = true

            // The logout effect is emitted before deletion runs, so it goes out whatever the
            // deletion result turns out to be.
            emitBaseEffect(VstBaseEffect.TmLogout)

            deleteUserUseCase.invoke().also {
                profileViewState.isLoading = false

                it.exceptionOrNull()?.also { t ->
                    error(t)
                }

                // Only success emits a result effect. On failure the throwable goes to error
                // instead, and no DeleteAccountResult is sent.
                if (it.isSuccess) {
                    _effectFlow.emit(VstProfileEffect.DeleteAccountResult(isSuccess = true))
                }
            }
        }
    }

    fun logout() {
        launchOnIODispatcher(
            onError = {
                error(it)
            },
        ) {
            // Nothing in this method clears the flag; the next prepareList run resets it.
            profileViewState.isLoading = true

            emitBaseEffect(VstBaseEffect.TmLogout)
        }
    }

    private fun prepareList(
        profileItems: List<VzMenuItem>,
        preferenceItems: List<VzMenuItem>,
        helpPoliciesItems: List<VzMenuItem>,
        userData: IdentityUserObjectLocal?,
    ) {
        // The user section always comes first, and each non-empty section follows under its own
        // header. For example, two profile items, no preference items and one help item give 6
        // rows: user, profile header, 2 items, help header, 1 item.
        mutableListOf<VstProfileRow>().apply {
            add(
                VstProfileRow.UserSection(
                    name = userData?.formattedUserName ?: "",
                    buttonTextRes = if (userData != null) {
                        R.string.vst_sign_out
                    } else {
                        R.string.vst_sign_in_up
                    },
                ),
            )

            if (profileItems.isNotEmpty()) {
                add(VstProfileRow.Header(R.string.vst_profile))
                addAll(profileItems.map { VstProfileRow.MenuItem(it) })
            }

            if (preferenceItems.isNotEmpty()) {
                add(VstProfileRow.Header(R.string.vst_preferences))
                addAll(preferenceItems.map { VstProfileRow.MenuItem(it) })
            }

            if (helpPoliciesItems.isNotEmpty()) {
                add(VstProfileRow.Header(R.string.vst_help_policies))
                addAll(helpPoliciesItems.map { VstProfileRow.MenuItem(it) })
            }
        }.also {
            // Rows and flags are written together on the main dispatcher once the list is
            // complete, so observers never see a partly built list.
            launchOnMainDispatcher {
                profileViewState.rows = it
                profileViewState.isLoading = false
                profileViewState.isPullToRefreshLoadingVisible = false
            }
        }
    }
}
