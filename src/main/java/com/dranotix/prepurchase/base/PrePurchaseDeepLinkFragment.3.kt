package com.dranotix.prepurchase.base

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.purchase.exception.TmInvalidConfigurationException
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import org.koin.core.parameter.parametersOf
import timber.log.Timber

internal class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    private var tmAuthenticationParams: TMAuthenticationParams? = null
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private lateinit var tmPrePurchase: TMPrePurchase
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private lateinit var domain: String

    private var brandColor: Int = Color.parseColor("#121212")
    private lateinit var brandName: String
    private var artistID: String? = ""
    private var venueID: String? = ""
    private var deepLinkPath: String? = null
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    private var statusBarInsets: Insets? = null
    private var homeActionDrawable: Int? = null

    private fun setFont() {
        // Custom fonts are only applied when not running inside the host app.
        if (!PrePurchaseSDK.checkIfTmApp(requireContext())) {
            val regularFont = Typeface.createFromAsset(resources.assets, "fonts/OpenSans-SemiBold.ttf")
            val subRegularFont = Typeface.createFromAsset(resources.assets, "fonts/OpenSans-Regular.ttf")
            binding.globalDetailLayout.toolbarTitle.typeface = subRegularFont
            binding.collapsingHero.tvHeroTitle.typeface = regularFont
        }
    }

    private fun shouldFitSystemUI(fit: Boolean) {
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK Should Window fit Decor: $fit")
        // Passing false lets content draw behind the system bars, which is what
        // adjustToFitSystemUI then pads for.
        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, fit) }
    }

    private fun adjustToFitSystemUI() {
        // Insets are applied to individual views rather than letting the window fit system bars,
        // and the listener returns CONSUMED so child views get no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarPrepurchase) { _, windows ->
            statusBarInsets = windows.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationsBarInsets = windows.getInsets(WindowInsetsCompat.Type.navigationBars())

            val toolbarPrepurchaseParams: ViewGroup.MarginLayoutParams = binding.toolbarPrepurchase.layoutParams as ViewGroup.MarginLayoutParams
            val webViewParams: ViewGroup.MarginLayoutParams =
                binding.discoveryLayout.discoveryWebView.layoutParams as ViewGroup.MarginLayoutParams
            val homePageParams: ViewGroup.LayoutParams = binding.discoveryLayout.iccpHomePageHeaderView.layoutParams

            // The HomePage header takes the same height as the Toolbar
            homePageParams.height = toolbarPrepurchaseParams.height
            binding.discoveryLayout.iccpHomePageHeaderView.layoutParams = homePageParams

            // Keeps the bottom of the web view clear of the navigation bar.
            webViewParams.bottomMargin = navigationsBarInsets.bottom
            binding.discoveryLayout.discoveryWebView.layoutParams = webViewParams

            // Status bar inset is stored in a field so it can be reused after this callback; if it
            // is absent the toolbar gets no top margin.
            toolbarPrepurchaseParams.topMargin = statusBarInsets?.top ?: 0
            binding.toolbarPrepurchase.layoutParams = toolbarPrepurchaseParams
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun getExtras() {
        // The purchase and website configurations are required: a missing parcel aborts setup with
        // TmInvalidConfigurationException before anything depends on them.
        requireArguments().getParcel<TMPrePurchase>(TMPrePurchase::class.java.name)?.let { tmPrePurchase = it }
            ?: throw TmInvalidConfigurationException()

        requireArguments().getParcel<TMPrePurchaseWebsiteConfiguration>(TMPrePurchaseWebsiteConfiguration::class.java.name)
            ?.let { tmPrePurchaseWebsiteConfiguration = it }
            ?: throw TmInvalidConfigurationException()

        // Must run after both required parcels are read, since the discovery API is built from the
        // API key and host type they carry.
        tmDiscoveryAPI = getKoin().inject<TMDiscoveryAPI> {
            parametersOf(tmPrePurchase.discoveryAPIKey, tmPrePurchaseWebsiteConfiguration.hostType)
        }.value

        tmAuthenticationParams =
            requireArguments().getParcel<TMAuthenticationParams>(TMAuthenticationParams::class.java.name)
        // Authentication is optional; without its params no builder is created and the field stays
        // null.
        if (tmAuthenticationParams != null) {
            tmAuthenticationBuilder = getKoin().get<TMAuthentication.Builder> { parametersOf(tmAuthenticationParams) }
        }

        // Set TMPrePurchaseCountryConfiguration - parse if found else returns null
        tmPrePurchaseCountryConfiguration =
            requireArguments().getParcel<TMPrePurchaseCountryConfiguration>(TMPrePurchaseCountryConfiguration::class.java.name)
        CountrySelectorUtils.setCountrySelectorConfiguration(tmPrePurchaseCountryConfiguration)

        // The entity type picks the starting page; no entity means general browsing. Its host ID
        // wins over its discovery ID when both exist.
        when (val abstractEntity = tmPrePurchaseWebsiteConfiguration.abstractEntity) {
            null -> viewModel.setCurrentPage(TMDiscoveryState.BrowsingDiscovery)
            is DiscoveryVenue -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingVenueDetailsPage)

                val entity = abstractEntity
                venueID = entity.hostID ?: entity.discoveryID
            }
            is DiscoveryAttraction -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingArtistDetailsPage)

                val attraction = abstractEntity
                artistID = attraction.hostID ?: attraction.discoveryID
            }
        }

        deepLinkPath = tmPrePurchaseWebsiteConfiguration.deepLinkPath
        setBrandColor(
            tmPrePurchase.brandColor ?: ResourcesCompat.getColor(resources, R.color.tm_rebrand_status_bar_color, null)
        )
        brandName = tmPrePurchaseWebsiteConfiguration.brandName ?: resources.getString(R.string.tm_app_name)
        homeActionDrawable = tmPrePurchase.brandToolBarActionIcon

        // Market and domain both derive from the same host type, so they always refer to the same
        // site.
        updateBrowsingMarket(tmPrePurchaseWebsiteConfiguration.hostType)
        domain = viewModel.getDiscoveryHost(tmPrePurchaseWebsiteConfiguration.hostType)
    }

    private fun setCollapsableListener() {
        offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            Timber.i("XXX-PrePurchaseBaseFragment SDK OnOffsetChanged invoked")

            // Fades the toolbar title in as the app bar collapses. verticalOffset runs from 0
            // (expanded) down to -totalScrollRange (collapsed), so the ratio goes 0 to 1; with a
            // range of 300 and an offset of -150 the alpha is 0.5. The clamp also absorbs NaN-free
            // edge values, but a zero scroll range gives 0/-0 and coerceIn cannot repair a NaN.
            val alpha = (verticalOffset.toFloat() / -binding.appbar.totalScrollRange).coerceIn(0f, 1f)
            binding.globalDetailLayout.toolbarTitle.alpha = alpha
        }

        binding.appbar.addOnOffsetChangedListener(offsetChangedListener)
    }

}
