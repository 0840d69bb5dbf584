/*
 * Utility extensions for the pre-purchase screens. The view helpers push visibility or width
 * changes into every constraint set of the parent MotionLayout, and the binding helper switches
 * the collapsing toolbar's scroll mode. The URL helpers classify a page by substring checks and
 * map it to a discovery state. The platform helpers check whether an intent can be handled,
 * whether a JSON event is a page view, and whether a market is outside CA and US.
 */
package com.dranotix.prepurchase.util

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.discoveryapi.utils.isReviewSuccessful
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import java.util.Locale
import org.json.JSONObject

/**
 * Requires the parent to be a MotionLayout, or the cast throws. Each stored constraint set gets
 * the new visibility and is applied right away, so the change survives later transitions between
 * states. Ids with no stored set are skipped.
 */
fun View.updateVisibility(visibility: Int) {
    val motionLayout = parent as MotionLayout
    val contains = motionLayout.constraintSetIds
    for (id in contains) {
        val constraintSet = motionLayout.getConstraintSet(id) ?: continue
        constraintSet.setVisibility(this.id, visibility)
        constraintSet.applyTo(motionLayout as ConstraintLayout)
    }
}

/**
 * Sets both the width and the max width to the same value in every constraint set. This pins the
 * view to that size in every MotionLayout state.
 */
fun View.updateMaxWidth(width: Int) {
    val motionLayout = parent as MotionLayout
    val contains = motionLayout.constraintSetIds
    for (id in contains) {
        val constraintSet = motionLayout.getConstraintSet(id) ?: continue
        constraintSet.constrainWidth(this.id, width)
        constraintSet.constrainMaxWidth(this.id, width)
        constraintSet.applyTo(motionLayout as ConstraintLayout)
        val dimen = constraintSet.getWidth(this.id)
    }
}

/**
 * A case-sensitive substring match, so any path containing "venue" or "artist" anywhere counts.
 */
fun String.isDetailPage(): Boolean {
    return this.contains("venue") || this.contains("artist")
}

fun String.isIdentity(): Boolean {
    return this.contains("identity")
}

/**
 * Only the exact root path matches; "" and "/home" do not.
 */
fun String.isHomePage(): Boolean {
    return this == "/"
}

fun String.isGuidePage(): Boolean {
    return this.contains("guide")
}

/**
 * Checks whether there is an application that is capable of handling the [intent].
 *
 * @return `true` if at least one activity resolves the [Intent]; `false` otherwise.
 */
fun PackageManager.isIntentAvailable(intent: Intent): Boolean {
    // API 33 and above needs the ResolveInfoFlags overload of queryIntentActivities. Older
    // versions use resolveActivity instead, which returns null when no activity matches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val resultResolveActivity: MutableList<ResolveInfo> = this.queryIntentActivities(
            intent,
            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
        )
        return resultResolveActivity.isNotEmpty()
    } else {
        val resultResolveActivity = intent.resolveActivity(this)
        return resultResolveActivity != null
    }
}

/**
 * Sets the scroll flags of the collapsing toolbar depending on [enabled] and enables or disables
 * nested scrolling on the `WebView` accordingly.
 */
fun FragmentDiscoveryWebViewBinding.setScrollBehavior(enabled: Boolean) {
    val collapsingToolbar = collapsingHero.collapsingToolbar
    val layoutParams = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
    // When enabled, the toolbar scrolls off, stops at its collapsed height, and re-enters as soon
    // as the user scrolls down. When disabled, only plain scrolling remains. Assigning
    // layoutParams back makes the new flags take effect.
    val scrolling = if (enabled) {
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    } else {
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
    }
    layoutParams.scrollFlags = scrolling
    collapsingToolbar.layoutParams = layoutParams

    val discoveryWebView = discoveryLayout.discoveryWebView
    discoveryWebView.isNestedScrollingEnabled = enabled
}

/**
 * Maps this URL to the [TMDiscoveryState] describing the page being displayed.
 */
fun String.getDiscoveryState(): TMDiscoveryState {
    // The first true branch wins, so the order matters. A URL that passes both isReviewSuccessful
    // and isReview maps to ReviewSuccessPage. Anything matching none of the checks falls through
    // to BrowsingResults.
    return when {
        this.isVenue() -> TMDiscoveryState.BrowsingVenueDetailsPage
        this.isAttraction() -> TMDiscoveryState.BrowsingArtistDetailsPage
        this.isEvent() -> TMDiscoveryState.DoNothing
        this.isReviewSuccessful() -> TMDiscoveryState.ReviewSuccessPage
        this.isReview() -> TMDiscoveryState.ReviewPage
        this.isMajorUrl() || this.isMinorUrl() -> TMDiscoveryState.BrowsingCategoryPage
        this.isSearch() -> TMDiscoveryState.BrowsingSearch
        else -> TMDiscoveryState.BrowsingResults
    }
}

fun String.extractTitle(): String {
    val uri = Uri.parse(this)
    val stringBuilder = StringBuilder()
    // Each path segment is title-cased and followed by a space
    uri.pathSegments.forEach { segment ->
        stringBuilder.append(segment.replaceFirstChar { it.titlecase(Locale.getDefault()) } + " ")
    }
    return stringBuilder.toString()
}

/**
 * opt returns null only when the key is absent. An explicit JSON null is stored as
 * JSONObject.NULL, so it still counts as a page view.
 */
fun JSONObject.isCCPPageView(): Boolean {
    return this.opt("page") != null
}

/**
 * @return if this [Uri] contains one of the "handled" paths and does not include the
 * `f_appviewglobal` param.
 */
fun Uri.isTMDesktop(): Boolean {
    // Only the presence of the parameter name is checked; its value is ignored.
    return DiscoveryUtils.doesUrlContainHandledPath(this) && !this.queryParameterNames.contains(
        "f_appviewglobal"
    )
}

/**
 * Compares enum names, so every market except CA and US is treated as international.
 */
fun TMMarketDomain.isInternational(): Boolean {
    return this.name != TMMarketDomain.CA.name && this.name != TMMarketDomain.US.name
}

/** The parcel stored under [key], or null. */
inline fun <reified T : android.os.Parcelable> android.os.Bundle.getParcel(key: String): T? =
    androidx.core.os.BundleCompat.getParcelable(this, key, T::class.java)
