/*
 * Extension functions on Fragment and FragmentActivity that open screens by building a route in
 * VstDeeplinkRoutes and passing it to handleRootDeepLink. Most functions that take an id return
 * early when that id is blank, so no route with an empty id is built. The Fragment versions of the
 * browser and authorization openers forward to the host activity, so they do nothing once the
 * fragment is detached. closeAuthFlow and goBack work directly on the root NavController and the
 * back-press dispatcher.
 */
package com.lanmefen.vzsportsapp.utils.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsframework.R

/**
 * Returns early when the fragment is not attached. The back press goes through the dispatcher, so
 * any registered callbacks run before the default back handling.
 */
internal fun Fragment.goBack() {
    if (!isAdded) return

    activity?.onBackPressedDispatcher?.onBackPressed()
}

/**
 * activity is null when the fragment is detached, and in that case the call is dropped silently.
 */
fun Fragment.openBrowserScreen(url: String) {
    activity?.openBrowserScreen(url)
}

fun FragmentActivity.openBrowserScreen(url: String) {
    // A blank url stops here, so no webview route is built with an empty url.
    if (url.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getBrowserScreenRoute(url = url))
}

fun Fragment.openAuthorizationScreen() {
    activity?.openAuthorizationScreen()
}

fun FragmentActivity.openAuthorizationScreen() {
    handleRootDeepLink(VstDeeplinkRoutes.authScreenRoute)
}

/**
 * Unlike the browser and authorization openers, these call handleRootDeepLink on the Fragment
 * itself.
 */
fun Fragment.openLoginScreen() {
    handleRootDeepLink(VstDeeplinkRoutes.loginInScreenRoute)
}

fun Fragment.openForgotPasswordScreen() {
    handleRootDeepLink(VstDeeplinkRoutes.forgotPasswordScreenRoute)
}

fun Fragment.openSignUpScreen() {
    handleRootDeepLink(VstDeeplinkRoutes.signUpScreenRoute)
}

/**
 * With inclusive set to true, the landing fragment is popped along with everything above it. If
 * that fragment is not on the back stack, the call pops nothing.
 */
fun Fragment.closeAuthFlow() {
    activity?.getRootNavController()?.popBackStack(R.id.vstAuthorizationLandingFragment, true)
}

fun Fragment.openHomeScreen() {
    // This is the only route here that also passes a popUpTo target, splashFragment, with
    // inclusive set.
    handleRootDeepLink(VstDeeplinkRoutes.homeRoute, popUpTo = R.id.splashFragment, popUpToInclusive = true)
}

fun Fragment.openProfileScreen() {
    handleRootDeepLink(VstDeeplinkRoutes.profileScreenRoute)
}

fun Fragment.openStoryDetailsScreen(story: StoryDataModel) {
    // The story id and its storyType.type become the id and type query values.
    handleRootDeepLink(VstDeeplinkRoutes.getStoryDetailsRoute(story.id, story.storyType.type))
}

fun Fragment.openGameDetails(id: String) {
    if (id.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getGameDetailsRoute(id))
}

fun FragmentActivity.openMlsGameDetails(id: String) {
    if (id.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getMlsGameDetailsRoute(id))
}

fun FragmentActivity.openCflGameDetails(teamId: String, gameId: String) {
    // Only gameId is checked, so a blank teamId is still sent in the route.
    if (gameId.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getCflGameDetailsDeeplink(teamId, gameId))
}

fun FragmentActivity.openNbaGameDetails(teamId: String, gameId: String) {
    if (gameId.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getNbaGameDetailsDeeplink(teamId, gameId))
}

fun FragmentActivity.openNhlGameDetails(teamId: String, gameId: String) {
    if (gameId.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getNhlGameDetailsDeeplink(teamId, gameId))
}

fun Fragment.openPlayerDetails(selectedPlayerId: String) {
    if (selectedPlayerId.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getPlayerDetailsRoute(selectedPlayerId))
}

fun Fragment.openEventDetails(id: String) {
    if (id.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getEventDetailsDeeplink(id))
}

fun Fragment.openStaffDetails(selectedStaffId: String) {
    if (selectedStaffId.isBlank()) return

    handleRootDeepLink(VstDeeplinkRoutes.getStaffDetailsRoute(selectedStaffId))
}

fun Fragment.openPersonalizedAppView() {
    handleRootDeepLink(VstDeeplinkRoutes.getPersonalizeAppViewDeeplink())
}

fun Fragment.openEventsScreen() {
    handleRootDeepLink(VstDeeplinkRoutes.getEventsDeeplink())
}

/**
 * tab is not checked, so even a blank tab produces a team route.
 */
fun FragmentActivity.openTeamTab(tab: String) {
    handleRootDeepLink(VstDeeplinkRoutes.getTeamDeeplink(tab))
}

