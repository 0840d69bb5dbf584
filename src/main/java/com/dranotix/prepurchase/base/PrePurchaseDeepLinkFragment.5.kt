package com.dranotix.prepurchase.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.view.MenuProvider
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.noTransformation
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
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.currentLocationPayload
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.currentMarketDomain
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.isDiscoveryHomeScreen
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.pageLoadCount
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.pageLoadCountLimit
import java.net.URL
import jp.wasabeef.glide.transformations.BlurTransformation
import timber.log.Timber

@SuppressLint("ResourceType")
internal class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate,
	MenuProvider {

	internal var clearHistory = false

	private lateinit var domain: String

	private var heroTarget: BitmapImageViewTarget? = null

	private var expandAppBar = false

	private var isPageLoading = false

	private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration

	private var artistID: String? = ""

	private var venueID: String? = ""

	@ColorInt
	private var brandColor: Int = Color.parseColor("#121212")

	private fun loadCategoryPage(category: Category) {
		getBinding().appbar.setExpanded(false, true)
		adjustTitleMargin(category.name)
		setUpCategoryHeroTarget(category)
		setUpCategoryHero(category)
		expandAppBar = true
		loadDiscoveryInterceptedUrl("${category.url}".substringAfter("$domain/"))
	}

	private fun setUpCategoryHero(category: Category) {
		// The sharp image and the blurred backdrop load the same drawable separately. The blurred
		// request sets default options on the shared Glide manager, so later loads through it also
		// blur unless they override that, as the sharp load does with noTransformation.
		getGlide().asBitmap().load(getViewModel().getCategoryDrawable(category.id ?: ""))
			.error(R.drawable.app_category_miscellaneous)
			.apply(noTransformation())
			.into(heroTarget as BitmapImageViewTarget)

		// Blur radius 100 makes the backdrop an unreadable color wash behind the sharp hero.
		getGlide().setDefaultRequestOptions(RequestOptions().transform(BlurTransformation(100)))
			.load(getViewModel().getCategoryDrawable(category.id ?: ""))
			.error(R.drawable.app_category_miscellaneous)
			.into(getBinding().collapsingHero.ivIgniteHeroImageBlur)

		getBinding().globalDetailLayout.toolbarTitle.apply {
			contentDescription =
				getString(R.string.title_description, category.name ?: "")
			text = category.name
		}

		getBinding().collapsingHero.tvHeroTitle.apply {
			contentDescription =
				getString(R.string.hero_title_description, category.name ?: "")
			text = category.name ?: ""
		}
		setScrollBehavior(getBinding(), true)
		setWebViewTopMargin(0)
	}

	private fun setUpCategoryHeroTarget(category: Category) {
		// The target has to be rebuilt for each category so the content description names that
		// category. The hero load casts heroTarget, so this must run before setUpCategoryHero.
		heroTarget =
			object : BitmapImageViewTarget(getBinding().collapsingHero.ivIgniteHeroImage) {
				override fun onResourceReady(
					resource: Bitmap,
					transition: Transition<in Bitmap>?
				) {
					super.onResourceReady(resource, transition)
					getBinding().collapsingHero.ivIgniteHeroImage.apply {
						contentDescription =
							getString(R.string.image_description, category.name ?: "")
						setImageBitmap(resource)
					}
				}
			}
	}

	private fun pageFinished(url: String) {
		Timber.i("XXX- Finished Loading URL: $url")
		updateMember()
		setTMLogoVisibility()

		// Must run before checkIfCategoryPage and before the hero is expanded, so that a new venue
		// or artist ID in the finished URL resets the hero state first.
		checkIfNewId(url)
		checkIfCategoryPage(url)
		updateProgressBarVisibility(false)
		// set the visibility of the web view
		setWebViewVisibility(true)
		// URL(url) throws MalformedURLException if the finished URL cannot be parsed.
		getViewModel().onPageComplete(URL(url))
		getBinding().discoveryLayout.discoveryWebView.trackURL(url)
		checkPointerDismissal()
		checkDialogDismissal()
		shouldClearHistory()
		shouldExpandHero()
		isPageLoading = false
		pageLoadCount++
		// Once enough pages have loaded on the home screen, push any pending location to the web view
		if (isDiscoveryHomeScreen && pageLoadCount > pageLoadCountLimit.count) {
			currentLocationPayload?.let { payload ->
				Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished currentLocationPayload: $payload")
				if (payload.isNotBlank() && !currentMarketDomain.isInternational()) {
					getBinding().discoveryLayout.discoveryWebView.updateLocation(payload)
					Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished marketDomain: $currentMarketDomain")
				}
			}
			pageLoadCount = 0
			currentLocationPayload = null
		}
	}

	private fun checkIfCategoryPage(url: String) {
		if (getViewModel().currentPage == TMDiscoveryState.BrowsingCategoryPage) {
			getBinding().appbar.setExpanded(false, true)
			expandAppBar = true
			getViewModel().category?.apply {
				getViewModel().trackCategory(this, url)
			}
			// Prefers the category matched from the URL to rebuild the hero. If none matches, the
			// stored category is tracked again instead, so the hero keeps its previous content.
			getViewModel().getCategory(url)?.apply {
				adjustTitleMargin(name)
				setUpCategoryHeroTarget(this)
				setUpCategoryHero(this)
			} ?: getViewModel().category?.apply {
				getViewModel().trackCategory(this, url)
			}

		}
	}

	private fun interceptEvent(message: Pair<TMDiscoveryState, String>) {
		// A URL with no "/event/" segment yields an empty ID, which shows the event-details error
		// dialog instead of opening details.
		val eventID = getPathValue(message.second, "/event/") ?: ""
		val event = EventDetail(
			eventID, currentMarketDomain.name
		)
		setWebViewVisibility(true)
		updateProgressBarVisibility(false)
		if (eventID.isNotEmpty()) {
			getViewModel().openEventDetails(
				event
			)
		} else {
			displayErrorDialog(
				Pair(
					Exception(getString(R.string.could_not_load_event_details)),
					DiscoveryAPIError.EventDetails
				)
			)
		}
	}

	private fun hideCountrySelector() {
		getBinding().countryPickerLayout.ivCountrySelector.visibility = View.GONE
		getBinding().countryPickerLayout.pointerLayout.root.visibility = View.GONE
	}

	private fun loadDiscoveryInterceptedUrl(interceptedPath: String) {
		getBinding().discoveryLayout
			.discoveryWebView.loadICCPPage(
				interceptedPath, getViewModel().currentPage ?: TMDiscoveryState.InterceptUrl
			)
	}

	private fun setBrowsingView(title: String?) {
		getBinding().appbar.setExpanded(false, true)
		setScrollBehavior(getBinding(), false)
		getBinding().countryPickerLayout.ivTmLogo.visibility = View.GONE
		getBinding().countryPickerLayout.toolbarTitle.apply {
			text = title
			visibility = View.VISIBLE
		}
		hideCountrySelector()
		cleanUpHero()
		getViewModel().updateMenuVisibility(false)
		Timber.i("XXX-PrePurchaseDeepLinkFragment setBrowsingView")
		updateICCPHeaderVisibility(
			isVisible = true
		)
	}

	/**
	 * Nulling both IDs makes the next venue or artist URL count as new in checkIfNewId, so its
	 * details are fetched again.
	 */
	private fun cleanUpHero() {
		artistID = null
		venueID = null
		getBinding().globalDetailLayout.toolbarTitle.text = null
		getBinding().collapsingHero.tvHeroTitle.text = null
		getBinding().collapsingHero.ivIgniteHeroImage.setImageDrawable(null)
		getBinding().appbar.setExpanded(false, true)
	}

	/**
	 * This is a one-shot flag: it is set by hero setup and consumed after the page finishes, so
	 * the app bar expands only once per hero load.
	 */
	private fun shouldExpandHero() {
		if (expandAppBar) {
			setWebViewTopMargin(0)
			setScrollBehavior(getBinding(), true)
			getBinding().appbar.setExpanded(expandAppBar, true)
			expandAppBar = false
		}
	}

	/**
	 * The flag is reset before clearing, so the history is cleared only once, after the next
	 * finished page.
	 */
	private fun shouldClearHistory() {
		if (clearHistory) {
			clearHistory = false
			getBinding().discoveryLayout.discoveryWebView.clearHistory()
		}
	}

	private fun setWebViewTopMargin(topMargin: Int) {
		(getBinding().discoveryLayout.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
			this.topMargin = topMargin
			getBinding().discoveryLayout.root.layoutParams = this
		}
	}

	private fun getLegacyID(message: Pair<TMDiscoveryState, String>) {
		// Empty messages are ignored. Venue URLs are checked first; any other URL is treated as an
		// artist, even without "/artist/", in which case the ID becomes empty.
		if (message.second.isNotEmpty()) {
			setDomain(currentMarketDomain)
			if (isVenue(message.second)) {
				venueID = getPathValue(message.second, "/venue/")?.let {
					extractIDFromParameterURL(it)
				} ?: ""
				artistID = null
				getDiscoveryDetails()
			} else {
				artistID = getPathValue(message.second, "/artist/")?.let {
					extractIDFromParameterURL(it)
				} ?: ""
				venueID = null
				getDiscoveryDetails()
			}
		}
	}

	private fun checkIfNewId(url: String) {
		if (isVenue(url)) {
			val urlVenueID = getPathValue(url, "/venue/")?.let {
				extractIDFromParameterURL(it)
			} ?: ""
			// Only a non-empty ID that differs from the stored one triggers a fetch. Reloading the
			// same venue page does not refetch, and setting venueID first prevents repeat fetches
			// on later page finishes.
			if (urlVenueID != venueID && urlVenueID.isNotEmpty()) {
				artistID = null
				venueID = urlVenueID
				retrieveEntityDetails(urlVenueID)
			}
		} else if (isAttraction(url)) {
			val urlArtistID = getPathValue(url, "/artist/")?.let {
				extractIDFromParameterURL(it)
			} ?: ""
			if (urlArtistID != artistID && urlArtistID.isNotEmpty()) {
				venueID = null
				artistID = urlArtistID
				retrieveEntityDetails(urlArtistID)
			}
		}
	}

	private fun retrieveEntityDetails(urlVenueID: String) {
		val entity = getViewModel().getAbstractEntity(urlVenueID)
		getBinding().discoveryLayout.discoveryWebView.setCustomDomain(
			domain, TMDiscoveryState.InterceptUrl
		)
		// A cached entity is reused only when it belongs to the current market domain. A missing
		// entity (null) or one from another market falls back to a fresh discovery lookup.
		if (entity?.tmMarketDomain == currentMarketDomain) {
			getViewModel().updateCurrentAbstractEntity(entity)
		} else {
			getDiscoveryDetails()
		}
	}

	private fun loadDiscovery(discoveryAbstractEntity: DiscoveryAbstractEntity) {
		getBinding().appbar.setExpanded(false, true)
		getViewModel().setAbstractEntity(discoveryAbstractEntity)
		setUpAbstractHero(discoveryAbstractEntity)
		// When hostID is non-empty it takes precedence over discoveryID. The configuration's
		// hostID fallback can only apply if hostID becomes null between the check and the read.
		val discoveryID = if (!discoveryAbstractEntity.hostID.isNullOrEmpty()) {
			discoveryAbstractEntity.hostID ?: tmPrePurchaseWebsiteConfiguration.abstractEntity?.hostID ?: ""
		} else {
			discoveryAbstractEntity.discoveryID ?: ""
		}

		expandAppBar = true
		if (discoveryAbstractEntity is DiscoveryAttraction) {
			loadDiscoveryArtist(discoveryID, brandColor)
		} else {
			loadDiscoveryVenue(discoveryID, brandColor)
		}
	}

	private fun setUpAbstractHero(discoveryAbstractEntity: DiscoveryAbstractEntity) {
		val imgSrc = when (discoveryAbstractEntity) {
			is DiscoveryAttraction -> {
				// The prismic image is preferred; otherwise the first metadata image is used. If
				// both are null, Glide shows the venue_img error drawable.
				discoveryAbstractEntity.prismicImage
					?: discoveryAbstractEntity.imageMetadataList?.firstOrNull()?.url
			}

			else -> {
				// Venue images come from the view model rather than the entity.
				getViewModel().getVenueImgSrcURL(requireContext())
			}
		}
		adjustTitleMargin(discoveryAbstractEntity.name)
		setHeroGlideTarget(discoveryAbstractEntity)
		getGlide().asBitmap().load(imgSrc).error(R.drawable.venue_img)
			.apply(noTransformation()).into(heroTarget as BitmapImageViewTarget)
		getGlide().setDefaultRequestOptions(RequestOptions().transform(BlurTransformation(100)))
			.load(imgSrc).error(R.drawable.venue_img)
			.into(getBinding().collapsingHero.ivIgniteHeroImageBlur)

		getBinding().globalDetailLayout.toolbarTitle.apply {
			contentDescription =
				getString(R.string.title_description, discoveryAbstractEntity.name ?: "")
			text = discoveryAbstractEntity.name
		}
		getBinding().collapsingHero.tvHeroTitle.apply {
			contentDescription =
				getString(R.string.hero_title_description, discoveryAbstractEntity.name ?: "")
			text = discoveryAbstractEntity.name ?: ""
		}
		setScrollBehavior(getBinding(), true)
		setWebViewTopMargin(0)
	}
}
