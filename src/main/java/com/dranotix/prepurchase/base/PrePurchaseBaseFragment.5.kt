package com.dranotix.prepurchase.base

import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.utils.extractIDFromParameterURL
import com.dranotix.discoveryapi.utils.getPathValue
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.util.isInternational
import com.dranotix.prepurchase.util.setScrollBehavior
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import java.net.URL
import jp.wasabeef.glide.transformations.BlurTransformation
import timber.log.Timber

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {
    var clearHistory = false
    private lateinit var domain: String
    private var expandAppBar = false
    private var heroTarget: BitmapImageViewTarget? = null
    private var isPageLoading = false
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var artistID: String? = ""
    private var venueID: String? = ""
    /**
     * Default color passed to the artist and venue loaders.
     */
    private var brandColor: Int = Color.parseColor("#121212")

    private fun loadCategoryPage(category: Category) {
        binding.appbar.setExpanded(false, true)
        adjustTitleMargin(category.name)
        setUpCategoryHeroTarget(category)
        setUpCategoryHero(category)
        expandAppBar = true
        // substringAfter keeps everything after the first "<domain>/", so only the path is passed
        // on. If the URL does not contain it, the whole URL string is passed unchanged.
        loadDiscoveryInterceptedUrl(category.url.toString().substringAfter("${domain}/"))
    }

    private fun setUpCategoryHero(category: Category) {
        val categoryDrawable = viewModel.getCategoryDrawable(category.id.orEmpty())
        // The cast fails if heroTarget is still null, so setUpCategoryHeroTarget must run before
        // this.
        getGlide()
            .asBitmap()
            .load(categoryDrawable)
            .error(R.drawable.app_category_miscellaneous)
            .apply(RequestOptions.noTransformation())
            .into(heroTarget as BitmapImageViewTarget)
        getGlide()
            .setDefaultRequestOptions(RequestOptions().apply { transform(BlurTransformation(100)) })
            .load(categoryDrawable)
            .error(R.drawable.app_category_miscellaneous)
            .into(binding.collapsingHero.ivIgniteHeroImageBlur)
        with(binding.globalDetailLayout.toolbarTitle) {
            this.contentDescription = getString(R.string.title_description, category.name ?: "")
            text = category.name
        }
        with(binding.collapsingHero.tvHeroTitle) {
            this.contentDescription = getString(R.string.hero_title_description, category.name ?: "")
            text = category.name ?: ""
        }
        binding.setScrollBehavior(true)
        setWebViewTopMargin(0)
    }

    private fun setUpCategoryHeroTarget(category: Category) {
        heroTarget = object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                binding.collapsingHero.ivIgniteHeroImage.apply {
                    this.contentDescription = getString(R.string.image_description, category.name ?: "")
                    setImageBitmap(resource)
                }
            }
        }
    }

    private fun pageFinished(url: String) {
        Timber.i("XXX- Finished Loading URL: ${url}")
        updateMember()
        setTMLogoVisibility()
        checkIfNewId(url)
        checkIfCategoryPage(url)
        updateProgressBarVisibility(false)
        setWebViewVisibility(true)
        // URL(url) throws MalformedURLException unless the string is absolute with a known
        // protocol.
        viewModel.onPageComplete(URL(url))
        binding.discoveryLayout.discoveryWebView.trackURL(url)
        checkPointerDismissal()
        checkDialogDismissal()
        shouldClearHistory()
        shouldExpandHero()
        // This is cleared only after every post-load step above has run.
        isPageLoading = false
        // Counts finished loads across the SDK. On the discovery home screen, once the count
        // passes the limit, any pending location payload is pushed to the page. Blank payloads and
        // international markets are skipped.
        PrePurchaseSDK.pageLoadCount += 1
        if (PrePurchaseSDK.isDiscoveryHomeScreen && PrePurchaseSDK.pageLoadCount > PrePurchaseSDK.pageLoadCountLimit.count) {
            PrePurchaseSDK.currentLocationPayload?.let { currentLocationPayload ->
                Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished currentLocationPayload: ${currentLocationPayload}")
                if (currentLocationPayload.isNotBlank() && !PrePurchaseSDK.currentMarketDomain.isInternational()) {
                    binding.discoveryLayout.discoveryWebView.updateLocation(currentLocationPayload)
                    Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
                }
            }
            // The counter and payload are reset whether or not the payload was sent, so a skipped
            // payload is dropped rather than retried.
            PrePurchaseSDK.pageLoadCount = 0
            PrePurchaseSDK.currentLocationPayload = null
        }
    }

    private fun checkIfCategoryPage(url: String) {
        if (viewModel.currentPage == TMDiscoveryState.BrowsingCategoryPage) {
            binding.appbar.setExpanded(false, true)
            expandAppBar = true
            // Tracks the current category, if any, before the category is resolved from the URL.
            viewModel.category?.let { viewModel.trackCategory(it, url) }
            val category = viewModel.getCategory(url)
            if (category != null) {
                adjustTitleMargin(category.name)
                setUpCategoryHeroTarget(category)
                setUpCategoryHero(category)
            } else {
                viewModel.category?.let { viewModel.trackCategory(it, url) }
            }
        }
    }

    private fun interceptEvent(it: Pair<TMDiscoveryState, String>) {
        // A missing "/event/" segment yields "" and shows an error dialog instead of opening
        // details. The loading UI is cleared in both cases.
        val eventID = it.second.getPathValue("/event/").orEmpty()
        val event = EventDetail(eventID, PrePurchaseSDK.currentMarketDomain.name)
        setWebViewVisibility(true)
        updateProgressBarVisibility(false)
        if (eventID.isEmpty()) {
            displayErrorDialog(
                Pair(
                    Exception(getString(R.string.could_not_load_event_details)),
                    DiscoveryAPIError.EventDetails
                )
            )
        } else viewModel.openEventDetails(event)
    }

    private fun hideCountrySelector() {
        binding.countryPickerLayout.ivCountrySelector.isVisible = false
        binding.countryPickerLayout.pointerLayout.root.isVisible = false
    }

    private fun loadDiscoveryInterceptedUrl(interceptedPath: String) {
        binding.discoveryLayout.discoveryWebView.apply {
            // Falls back to InterceptUrl when no page state is set yet.
            loadICCPPage(interceptedPath, viewModel.currentPage ?: TMDiscoveryState.InterceptUrl)
        }
    }

    private fun setBrowsingView(title: String) {
        Timber.i("XXX-PrePurchaseFragment setBrowsingView")
        binding.appbar.setExpanded(false, true)
        binding.setScrollBehavior(false)
        with(binding.countryPickerLayout) {
            ivTmLogo.isVisible = false
            toolbarTitle.text = title
            toolbarTitle.isVisible = true
            hideCountrySelector()
        }
        cleanUpHero()
        viewModel.updateMenuVisibility(false)
        updateICCPHeaderVisibility(true)
    }

    /**
     * Nulling both ids makes the next checkIfNewId treat any venue or artist id as new.
     */
    private fun cleanUpHero() {
        artistID = null
        venueID = null
        binding.globalDetailLayout.toolbarTitle.text = null
        binding.collapsingHero.tvHeroTitle.text = null
        binding.collapsingHero.ivIgniteHeroImage.setImageDrawable(null)
        binding.appbar.setExpanded(false, true)
    }

    /**
     * expandAppBar is a one-shot flag set by the loaders. The hero expands only after the next
     * page finishes, and the flag is then cleared.
     */
    private fun shouldExpandHero() {
        if (expandAppBar) {
            setWebViewTopMargin(0)
            binding.setScrollBehavior(true)
            binding.appbar.setExpanded(expandAppBar, true)
            expandAppBar = false
        }
    }

    private fun shouldClearHistory() {
        if (clearHistory) {
            // The flag is reset first so history is cleared once per request.
            clearHistory = false
            binding.discoveryLayout.discoveryWebView.clearHistory()
        }
    }

    private fun setWebViewTopMargin(topMargin: Int) {
        (binding.discoveryLayout.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.topMargin = topMargin
            binding.discoveryLayout.root.layoutParams = this
        }
    }

    /***
     *
     * Takes the venue or artist ID from the intercepted URL and loads its details.
     *
     */
    private fun getLegacyID(it: Pair<TMDiscoveryState, String>) {
        // An empty URL is ignored. Any non-venue URL is treated as an artist URL.
        if (it.second.isNotEmpty()) {
            setDomain(PrePurchaseSDK.currentMarketDomain)
            if (it.second.isVenue()) {
                venueID = it.second.getPathValue("/venue/")?.extractIDFromParameterURL().orEmpty()
                artistID = null
                getDiscoveryDetails()
            } else {
                artistID = it.second.getPathValue("/artist/")?.extractIDFromParameterURL().orEmpty()
                venueID = null
                getDiscoveryDetails()
            }
        }
    }

    private fun checkIfNewId(url: String) {
        when {
            url.isVenue() -> {
                val id = url.getPathValue("/venue/")?.extractIDFromParameterURL().orEmpty()
                // Details are fetched only for a non-empty id that differs from the one already
                // shown. Clearing the other id means that returning to a previous artist or venue
                // later loads it again.
                if (id != venueID && id.isNotEmpty()) {
                    artistID = null
                    venueID = id
                    retrieveEntityDetails(id)
                }
            }
            url.isAttraction() -> {
                val id = url.getPathValue("/artist/")?.extractIDFromParameterURL().orEmpty()
                if (id != artistID && id.isNotEmpty()) {
                    venueID = null
                    artistID = id
                    retrieveEntityDetails(id)
                }
            }
        }
    }

    private fun retrieveEntityDetails(urlVenueID: String) {
        val entity = viewModel.getAbstractEntity(urlVenueID)
        binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.InterceptUrl)
        // A cached entity is reused only when it belongs to the current market domain. A missing
        // entity or one from another market triggers a fresh fetch.
        if (entity?.tmMarketDomain == PrePurchaseSDK.currentMarketDomain) {
            viewModel.updateCurrentAbstractEntity(entity)
        } else getDiscoveryDetails()
    }

    private fun loadDiscovery(abstractEntity: DiscoveryAbstractEntity) {
        binding.appbar.setExpanded(false, true)
        viewModel.setAbstractEntity(abstractEntity)
        setUpAbstractHero(abstractEntity)
        // Prefers hostID, falls back to discoveryID, and ends at "" when neither is set.
        val id: String = if (abstractEntity.hostID.isNullOrEmpty()) {
            abstractEntity.discoveryID ?: ""
        } else abstractEntity.hostID
            ?: tmPrePurchaseWebsiteConfiguration.abstractEntity?.hostID ?: ""

        expandAppBar = true

        when (abstractEntity) {
            is DiscoveryAttraction -> loadDiscoveryArtist(id, brandColor)
            else -> loadDiscoveryVenue(id, brandColor)
        }
    }

    private fun setUpAbstractHero(abstractEntity: DiscoveryAbstractEntity) {
        val entityImg = if (abstractEntity is DiscoveryAttraction) {
            // For attractions the Prismic image is used first, then the first metadata image.
            // Venues use the view model's image URL.
            abstractEntity.prismicImage ?: abstractEntity.imageMetadataList?.firstOrNull()?.url
        } else viewModel.getVenueImgSrcURL(requireContext())
        adjustTitleMargin(abstractEntity.name)
        setHeroGlideTarget(abstractEntity)
        getGlide()
            .asBitmap()
            .load(entityImg)
            .error(R.drawable.venue_img)
            .apply(RequestOptions.noTransformation())
            .into(heroTarget as BitmapImageViewTarget)
        getGlide()
            .setDefaultRequestOptions(RequestOptions().apply { transform(BlurTransformation(100)) })
            .load(entityImg)
            .error(R.drawable.venue_img)
            .into(binding.collapsingHero.ivIgniteHeroImageBlur)
        binding.globalDetailLayout.toolbarTitle.apply {
            contentDescription = getString(R.string.title_description, abstractEntity.name ?: "")
            text = abstractEntity.name
            // Starts fully transparent, while the name is also set on the hero title.
            alpha = 0f
        }
        binding.collapsingHero.tvHeroTitle.apply {
            contentDescription = getString(R.string.hero_title_description, abstractEntity.name ?: "")
            text = abstractEntity.name ?: ""
        }
        binding.setScrollBehavior(true)
        setWebViewTopMargin(0)
    }
}
