package com.dranotix.prepurchase.base

import android.graphics.Color
import android.os.Build
import android.os.Parcelable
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

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var domain: String? = null

    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private var tmAuthenticationParams: TMAuthenticationParams? = null
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    private lateinit var tmPrePurchase: TMPrePurchase
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    private var artistID = ""
    private var venueID = ""
    private var brandColor: Int = Color.parseColor("#121212")
    private var brandName: String? = null
    private var homeActionDrawable: Int? = null
    private var statusBarInsets: Insets? = null
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    private fun shouldFitSystemUI(shouldFit: Boolean) {
        Timber.i("XXX-PrePurchaseBaseFragment SDK Should Window fit Decor: $shouldFit")
        // Does nothing when the fragment has no activity or window.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, shouldFit)
        }
    }

    private fun adjustToFitSystemUI() {

        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarPrepurchase) { view, windowInsets ->
            statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val buyLayoutParams =
                binding.discoveryLayout.discoveryWebView.layoutParams as ViewGroup.MarginLayoutParams
            val toolbarParams =
                binding.toolbarPrepurchase.layoutParams as ViewGroup.MarginLayoutParams
            val headerParams =
                binding.discoveryLayout.iccpHomePageHeaderView.layoutParams
            // The header copies the toolbar's height so that page content starts just below the
            // toolbar.
            headerParams.height = toolbarParams.height
            binding.discoveryLayout.iccpHomePageHeaderView.layoutParams = headerParams


            // The bottom margin keeps the web view above the navigation bar when drawing edge to
            // edge.
            buyLayoutParams.bottomMargin = navigationBarInsets.bottom
            binding.discoveryLayout.discoveryWebView.layoutParams = buyLayoutParams
            // The top margin pushes the toolbar below the status bar. It is 0 when no status bar
            // inset is reported.
            toolbarParams.topMargin = statusBarInsets?.top ?: 0
            view.layoutParams = toolbarParams
            // The insets are consumed here, so views below the toolbar never receive them and
            // cannot apply the same margins a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Reads all configuration from the fragment arguments. requireArguments throws if none were
     * set.
     */
    private fun getExtras() {
        // On API 33 and later the typed lookup is used. Older versions use the untyped call with a
        // safe cast. In both cases a missing or wrongly typed value throws
        // TmInvalidConfigurationException.
        tmPrePurchase = (if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(
                TMPrePurchase::class.java.name,
                TMPrePurchase::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(TMPrePurchase::class.java.name) as? TMPrePurchase
        }) ?: throw TmInvalidConfigurationException()
        tmPrePurchaseWebsiteConfiguration = (if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(
                TMPrePurchaseWebsiteConfiguration::class.java.name,
                TMPrePurchaseWebsiteConfiguration::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(TMPrePurchaseWebsiteConfiguration::class.java.name) as? TMPrePurchaseWebsiteConfiguration
        }) ?: throw TmInvalidConfigurationException()

        // This needs tmPrePurchase and the website configuration, so it must run after both are
        // read. Reading .value resolves the instance right away.
        tmDiscoveryAPI = getKoin().inject<TMDiscoveryAPI> {
            parametersOf(tmPrePurchase.discoveryAPIKey, tmPrePurchaseWebsiteConfiguration.hostType)
        }.value
        tmDiscoveryAPI.setContext(requireContext())

        // Authentication params are optional. The builder is created only when they are present.
        tmAuthenticationParams = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(
                TMAuthenticationParams::class.java.name,
                TMAuthenticationParams::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(TMAuthenticationParams::class.java.name) as? TMAuthenticationParams
        }
        tmAuthenticationParams?.let {
            tmAuthenticationBuilder = getKoin().get<TMAuthentication.Builder> { parametersOf(it) }
        }
        tmPrePurchaseCountryConfiguration = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(
                TMPrePurchaseCountryConfiguration::class.java.name,
                TMPrePurchaseCountryConfiguration::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(TMPrePurchaseCountryConfiguration::class.java.name) as? TMPrePurchaseCountryConfiguration
        }
        // The country configuration may be null here.
        CountrySelectorUtils.setCountrySelectorConfiguration(tmPrePurchaseCountryConfiguration)

        // A missing entity is allowed only when checkIfTmApp is true; otherwise the fragment
        // refuses to start.
        when (val abstractEntity = tmPrePurchaseWebsiteConfiguration.abstractEntity) {
            null -> {
                if (!PrePurchaseSDK.checkIfTmApp(requireContext())) {
                    throw TmInvalidConfigurationException("Missing attraction or venue id. Please refer to the documentation.")
                } else {
                    viewModel.setCurrentPage(TMDiscoveryState.BrowsingDiscovery)
                }
            }

            is DiscoveryVenue -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingVenueDetailsPage)
                // hostID is preferred, and discoveryID is used when hostID is null.
                venueID = abstractEntity.hostID ?: abstractEntity.discoveryID
            }

            is DiscoveryAttraction -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingArtistDetailsPage)
                artistID = abstractEntity.hostID ?: abstractEntity.discoveryID
            }
        }

        // The brand color falls back to the status bar color resource when none is supplied.
        setBrandColor(tmPrePurchase.brandColor ?: ResourcesCompat.getColor(resources, R.color.tm_rebrand_status_bar_color, null))

        brandName = tmPrePurchaseWebsiteConfiguration.brandName
            ?: resources.getString(R.string.tm_app_name)
        homeActionDrawable = tmPrePurchase.brandToolBarActionIcon

        updateBrowsingMarket(tmPrePurchaseWebsiteConfiguration.hostType)
        domain = viewModel.getDiscoveryHost(tmPrePurchaseWebsiteConfiguration.hostType)
    }

    private fun setCollapsableListener() {
        offsetChangedListener =
            AppBarLayout.OnOffsetChangedListener { _: AppBarLayout, verticalOffset: Int ->
                Timber.i("XXX-PrePurchaseBaseFragment SDK OnOffsetChanged invoked")
                // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so the
                // title fades in as the bar collapses. With a range of 200 and an offset of -50
                // the alpha is 0.25, and the result is clamped to 0..1.
                val alphaPercentage =
                    (verticalOffset.toFloat() / -binding.appbar.totalScrollRange).coerceIn(
                        0f,
                        1f
                    )
                binding.globalDetailLayout.toolbarTitle.alpha = alphaPercentage
            }

        binding.appbar.addOnOffsetChangedListener(offsetChangedListener)
    }

}
